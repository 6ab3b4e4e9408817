// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
