// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.potion;

public class PotionEffect {
    public static final int INFINITE_DURATION = -1;

    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    /**
     * Nothing checks for a null type here, unlike Bukkit's constructor, which rejects one.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() {
        return type;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    public boolean isInfinite() {
        return duration == INFINITE_DURATION;
    }

    @Override
    public String toString() {
        return type + " " + (amplifier + 1) + " (" + (isInfinite() ? "infinite" : duration + " ticks") + ")";
    }
}
