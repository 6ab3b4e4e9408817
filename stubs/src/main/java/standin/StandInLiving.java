// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

// A mob or player: health within 0..max health, absorption, attributes and potion effects.
public class StandInLiving extends StandInEntity implements LivingEntity {
    private final Map<Attribute, Attr> attributes = new EnumMap<>(Attribute.class);
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private double health = 20;
    private double absorption;
    private boolean swimming;

    public StandInLiving(StandInServer server, UUID uuid, EntityType type, Location location) {
        super(server, uuid, type, location);
        attributes.put(Attribute.GENERIC_MAX_HEALTH, new Attr(20));
        attributes.put(Attribute.GENERIC_ATTACK_DAMAGE, new Attr(1));
        attributes.put(Attribute.GENERIC_MOVEMENT_SPEED, new Attr(0.1));
    }

    // Effects count down one tick; infinite ones (-1) stay.
    @Override
    void tick() {
        super.tick();
        // This tick only counts effects down and applies none of them, while the server's tick
        // also makes each effect act.
        for (PotionEffect e : new ArrayList<>(effects.values())) {
            if (e.isInfinite()) {
                continue;
            }
            if (e.getDuration() <= 1) {
                effects.remove(e.getType());
            } else {
                effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier()));
            }
        }
    }

    private double maxHealth() {
        return attributes.get(Attribute.GENERIC_MAX_HEALTH).getValue();
    }

    @Override
    public double getHealth() {
        return Math.min(health, maxHealth());
    }

    @Override
    public void setHealth(double health) {
        if (health < 0 || health > maxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth() + " (" + health + ")");
        }
        this.health = health;
    }

    // Absorption takes the damage first, then health.
    @Override
    public void damage(double amount) {
        // Unlike Bukkit's damage, this fires no damage event and applies no armour.
        double absorbed = Math.min(absorption, amount);
        absorption -= absorbed;
        health = Math.max(0, getHealth() - (amount - absorbed));
    }

    @Override
    public void heal(double amount) {
        health = Math.min(maxHealth(), getHealth() + amount);
    }

    @Override
    public boolean isDead() {
        return getHealth() <= 0;
    }

    @Override
    public double getAbsorptionAmount() {
        return absorption;
    }

    @Override
    public void setAbsorptionAmount(double amount) {
        absorption = amount;
    }

    @Override
    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    @Override
    public Location getEyeLocation() {
        // Every entity gets a standing player's eye height here; the server uses the height for
        // the entity's type and pose.
        return getLocation().add(0, 1.62, 0);
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect) {
        // Any current effect of this type is replaced outright; the server may keep a stronger
        // existing one.
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    @Override
    public void setSwimming(boolean swimming) {
        this.swimming = swimming;
    }

    @Override
    public boolean isSwimming() {
        return swimming;
    }

    // An attribute with no modifiers: its value is its base value.
    private static final class Attr implements AttributeInstance {
        private double base;

        Attr(double base) {
            this.base = base;
        }

        @Override
        public double getBaseValue() {
            return base;
        }

        @Override
        public void setBaseValue(double value) {
            base = value;
        }

        @Override
        public double getValue() {
            return base;
        }
    }
}
