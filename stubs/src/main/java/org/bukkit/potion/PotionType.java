// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.potion;

public enum PotionType {
    WATER, HARMING, HEALING, POISON
}
