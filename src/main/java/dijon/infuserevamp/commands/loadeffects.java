package dijon.infuserevamp.commands;

import dijon.infuserevamp.filemanagers.EffectFileManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Op-only: loads every player's effects from playereffects.yml.
 */
public class loadeffects implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-ops get no reply, as with /crafting.
        if (sender.isOp()) {
            EffectFileManager.loadEffects();
            sender.sendMessage(ChatColor.GREEN + "Effects loaded");
        }
        return true;
    }
}
