package dijon.infuserevamp.commands;

import dijon.infuserevamp.InfuseRevamp;
import dijon.infuserevamp.handlers.ActivationHandler;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Activates the sender's secondary spark through ActivationHandler.
 */
public class secondary implements CommandExecutor {
    InfuseRevamp plugin;

    public secondary(InfuseRevamp plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Only players have effects, so other senders get no reply.
        if (sender instanceof Player p) {
            ActivationHandler.onSecondaryActivateCommand(p);
        }
        return true;
    }
}
