// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    String getName();

    File getDataFolder();

    void onEnable();

    void onDisable();
}
