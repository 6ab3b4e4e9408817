// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit;

public final class Color {
    public static final Color BLACK = fromRGB(0, 0, 0);
    public static final Color SILVER = fromRGB(192, 192, 192);
    public static final Color RED = fromRGB(255, 0, 0);
    public static final Color MAROON = fromRGB(128, 0, 0);
    public static final Color YELLOW = fromRGB(255, 255, 0);
    public static final Color LIME = fromRGB(0, 255, 0);
    public static final Color AQUA = fromRGB(0, 255, 255);
    public static final Color NAVY = fromRGB(0, 0, 128);
    public static final Color ORANGE = fromRGB(255, 165, 0);

    /**
     * Only red, green and blue are kept. Bukkit's Color also stores alpha, so this stub's equals
     * and hashCode never compare it.
     */
    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255) {
            throw new IllegalArgumentException("Colour channels run from 0 to 255");
        }
        return new Color(red, green, blue);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color c && c.red == red && c.green == green && c.blue == blue;
    }

    @Override
    public int hashCode() {
        return (red << 16) | (green << 8) | blue;
    }
}
