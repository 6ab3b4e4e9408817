// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.potion;

public abstract class PotionEffectType {
    public static final PotionEffectType SPEED = of("speed");
    public static final PotionEffectType HASTE = of("haste");
    public static final PotionEffectType MINING_FATIGUE = of("mining_fatigue");
    public static final PotionEffectType LEVITATION = of("levitation");
    public static final PotionEffectType SLOW_FALLING = of("slow_falling");
    public static final PotionEffectType REGENERATION = of("regeneration");
    public static final PotionEffectType RESISTANCE = of("resistance");
    public static final PotionEffectType FIRE_RESISTANCE = of("fire_resistance");
    public static final PotionEffectType INVISIBILITY = of("invisibility");
    public static final PotionEffectType BLINDNESS = of("blindness");
    public static final PotionEffectType DARKNESS = of("darkness");
    public static final PotionEffectType GLOWING = of("glowing");
    public static final PotionEffectType CONDUIT_POWER = of("conduit_power");
    public static final PotionEffectType DOLPHINS_GRACE = of("dolphins_grace");
    public static final PotionEffectType HERO_OF_THE_VILLAGE = of("hero_of_the_village");

    private final String name;

    protected PotionEffectType(String name) {
        this.name = name;
    }

    private static PotionEffectType of(String name) {
        return new PotionEffectType(name) {
        };
    }

    /**
     * Gives back the lowercase name passed to of, whereas Bukkit's getName returns an upper-case
     * name.
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
