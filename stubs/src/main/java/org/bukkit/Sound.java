// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit;

public enum Sound {
    BLOCK_BEACON_POWER_SELECT, BLOCK_BREWING_STAND_BREW, ENCHANT_THORNS_HIT, ENTITY_ENDER_DRAGON_SHOOT,
    ENTITY_PLAYER_HURT_ON_FIRE, ITEM_MACE_SMASH_GROUND_HEAVY
}
