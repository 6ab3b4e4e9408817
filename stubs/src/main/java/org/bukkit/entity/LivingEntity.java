// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Health, damage and attribute calls are declared directly here. Bukkit's LivingEntity inherits
 * them from Damageable and Attributable, which this stub lacks.
 */
public interface LivingEntity extends Entity, ProjectileSource {
    double getHealth();

    void setHealth(double health);

    void damage(double amount);

    void heal(double amount);

    double getAbsorptionAmount();

    void setAbsorptionAmount(double amount);

    AttributeInstance getAttribute(Attribute attribute);

    Location getEyeLocation();

    boolean addPotionEffect(PotionEffect effect);

    void removePotionEffect(PotionEffectType type);

    PotionEffect getPotionEffect(PotionEffectType type);

    Collection<PotionEffect> getActivePotionEffects();

    void setSwimming(boolean swimming);

    boolean isSwimming();
}
