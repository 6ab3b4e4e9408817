// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.inventory.PlayerInventory;

public interface HumanEntity extends LivingEntity {
    String getName();

    PlayerInventory getInventory();

    GameMode getGameMode();

    void setGameMode(GameMode mode);

    int getCooldown(Material material);

    void setCooldown(Material material, int ticks);
}
