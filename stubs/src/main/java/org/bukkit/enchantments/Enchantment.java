// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.enchantments;

public abstract class Enchantment {
    public static final Enchantment BINDING_CURSE = of("binding_curse");
    public static final Enchantment FIRE_ASPECT = of("fire_aspect");
    public static final Enchantment FLAME = of("flame");
    public static final Enchantment FORTUNE = of("fortune");
    public static final Enchantment LOOTING = of("looting");

    private final String name;

    protected Enchantment(String name) {
        this.name = name;
    }

    private static Enchantment of(String name) {
        return new Enchantment(name) {
        };
    }

    @Override
    public String toString() {
        return name;
    }
}
