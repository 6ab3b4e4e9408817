// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
