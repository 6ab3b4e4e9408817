// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityDamageEvent extends EntityEvent implements Cancellable {
    private final DamageCause cause;
    private double damage;

    public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
        super(damagee);
        this.cause = cause;
        this.damage = damage;
    }

    public DamageCause getCause() {
        return cause;
    }

    public double getDamage() {
        return damage;
    }

    /**
     * Only the stored number changes here; Bukkit's setDamage also rescales the damage modifiers
     * to match.
     */
    public void setDamage(double damage) {
        this.damage = damage;
    }

    public enum DamageCause {
        ENTITY_ATTACK, PROJECTILE, FALL, FLY_INTO_WALL, LIGHTNING, FIRE, FIRE_TICK, LAVA,
        BLOCK_EXPLOSION, ENTITY_EXPLOSION, MAGIC, CUSTOM
    }
}
