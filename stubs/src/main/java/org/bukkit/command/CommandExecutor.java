// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
