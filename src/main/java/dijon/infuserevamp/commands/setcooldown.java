package dijon.infuserevamp.commands;

import dijon.infuserevamp.filemanagers.InfuseEffect;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Op-only: sets how many seconds an effect's spark cools down, counted from its activation.
 */
public class setcooldown implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-ops get no reply, as with /crafting.
        if (sender instanceof Player && sender.isOp()) {
            InfuseEffect effect = setduration.parseEffect(sender, args, "/setcooldown strength 90");
            if (effect != null) {
                effect.setCooldown(Integer.parseInt(args[1]));
                sender.sendMessage(ChatColor.GREEN + "Cooldown of " + effect.getName() + " set to §l" + args[1] + " seconds");
            }
        }
        return true;
    }
}
