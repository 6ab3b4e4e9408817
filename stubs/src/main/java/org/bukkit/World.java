// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LightningStrike;
import org.bukkit.inventory.ItemStack;

public interface World {
    String getName();

    Environment getEnvironment();

    Block getBlockAt(int x, int y, int z);

    Block getHighestBlockAt(int x, int z);

    Item dropItemNaturally(Location location, ItemStack item);

    Entity spawnEntity(Location location, EntityType type);

    LightningStrike strikeLightning(Location location);

    boolean hasStorm();

    void setStorm(boolean hasStorm);

    boolean isClearWeather();

    void playSound(Entity entity, Sound sound, float volume, float pitch);

    void spawnParticle(Particle particle, Location location, int count);

    <T> void spawnParticle(Particle particle, Location location, int count, T data);

    void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra);

    /**
     * Bukkit's Environment also has CUSTOM. This stub lists only three worlds, so a switch over it
     * sees only those cases.
     */
    enum Environment {
        NORMAL, NETHER, THE_END
    }
}
