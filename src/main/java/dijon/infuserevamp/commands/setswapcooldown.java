/*
 * Operator command that sets the single swap cooldown in EffectFileManager from a whole number of
 * seconds.
 */
package dijon.infuserevamp.commands;

import dijon.infuserevamp.filemanagers.EffectFileManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class setswapcooldown implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player && sender.isOp()) {
            long duration;
            if (args.length != 1) {
                sender.sendMessage(ChatColor.RED + "Incorrect usage: Ex. /setswapcooldown 30");
                return true;
            }
            try {
                // Only whole numbers parse; input such as 1.5 or text gets the usage message.
                duration = Long.parseLong(args[0]);
            } catch (NumberFormatException e) {
                sender.sendMessage(ChatColor.RED + "Incorrect usage: Ex. /setswapcooldown 30");
                return true;
            } catch (NullPointerException e) {
                sender.sendMessage(ChatColor.RED + "Incorrect usage: Ex. /setswapcooldown 30");
                return true;
            }
            // The value is stored in milliseconds: /setswapcooldown 30 stores 30000 in a static
            // field that every reader of EffectFileManager.swapCool shares.
            EffectFileManager.swapCool = duration * 1000;
            // The reply echoes the raw argument, so an input of 030 is shown as 030 while 30000 is
            // stored.
            sender.sendMessage(ChatColor.GREEN + "Swap cooldown set to §l" + args[0] + " seconds");
        } else {
            // Non-op players and the console both get this reply.
            sender.sendMessage(ChatColor.RED + "You aren't opped!! Loser!! L!!");
            return true;
        }
        return true;
    }
}
