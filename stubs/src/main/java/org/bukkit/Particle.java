// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit;

public enum Particle {
    DRAGON_BREATH, DUST, LAVA, POOF;

    public static class DustOptions {
        private final Color color;
        private final float size;

        public DustOptions(Color color, float size) {
            this.color = color;
            this.size = size;
        }
    }
}
