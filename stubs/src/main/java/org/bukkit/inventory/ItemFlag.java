// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_ENCHANTS, HIDE_ATTRIBUTES, HIDE_STORED_ENCHANTS
}
