// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, ITEM, AREA_EFFECT_CLOUD, END_CRYSTAL, LIGHTNING_BOLT, ARROW, ENDER_PEARL, WIND_CHARGE,
    ARMOR_STAND, ZOMBIE, WARDEN
}
