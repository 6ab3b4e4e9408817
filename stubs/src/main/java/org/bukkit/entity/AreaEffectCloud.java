// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Particle;
import org.bukkit.potion.PotionType;

public interface AreaEffectCloud extends Entity {
    int getDuration();

    void setDuration(int duration);

    void setRadius(float radius);

    void setRadiusPerTick(float radius);

    void setRadiusOnUse(float radius);

    void setReapplicationDelay(int delay);

    void setParticle(Particle particle);

    boolean clearCustomEffects();

    PotionType getBasePotionType();

    void setBasePotionType(PotionType type);

    UUID getOwnerUniqueId();

    void setOwnerUniqueId(UUID ownerUuid);
}
