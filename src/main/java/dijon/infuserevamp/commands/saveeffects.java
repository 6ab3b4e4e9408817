package dijon.infuserevamp.commands;

import dijon.infuserevamp.filemanagers.EffectFileManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Op-only: saves every player's effects to playereffects.yml.
 */
public class saveeffects implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-ops get no reply, as with /crafting.
        if (sender.isOp()) {
            EffectFileManager.saveEffects();
            sender.sendMessage(ChatColor.GREEN + "Effects saved");
        }
        return true;
    }
}
