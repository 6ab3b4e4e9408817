/*
 * Executor for the hunt command that stores the plugin instance but does nothing, returning true
 * so Bukkit never prints a usage message.
 */
package dijon.infuserevamp.commands;

import dijon.infuserevamp.InfuseRevamp;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class hunt implements CommandExecutor {
    InfuseRevamp plugin;

    public hunt(InfuseRevamp plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return true;
    }
}
