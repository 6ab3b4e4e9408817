/*
 * Operator-only command that turns global crafting on or off through GlobalCraftingManager; any
 * other sender, console included, is ignored without a reply.
 */
package dijon.infuserevamp.commands;

import dijon.infuserevamp.InfuseRevamp;
import dijon.infuserevamp.crafting.GlobalCraftingManager;

import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class crafting implements CommandExecutor {
    InfuseRevamp plugin;

    public crafting(InfuseRevamp plugin) {
        this.plugin = plugin;

    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (sender instanceof Player && sender.isOp()) {
            if (args.length != 1) {

                sender.sendMessage(ChatColor.RED + "Incorrect usage: Ex. /crafting <true/false>");
                return true;
            }


            // Only the exact lowercase words true or false get past this check.
            // Boolean.parseBoolean would read TRUE as true, but such input is rejected here first
            // with the usage message.
            if (Objects.equals(args[0], "true") || Objects.equals(args[0], "false")){}
            else {
                sender.sendMessage(ChatColor.RED + "Incorrect usage: Ex. /crafting <true/false>");
                return true;
            }

            // By this point the argument is exactly "true" or "false", so enabled is true only for
            // "true".
            boolean enabled = Boolean.parseBoolean(args[0]);


            if (enabled) {
                GlobalCraftingManager.enableCrafting();

                sender.sendMessage(ChatColor.GREEN + "Crafting enabled");
            } else {
                GlobalCraftingManager.disableCrafting();
                sender.sendMessage(ChatColor.GREEN + "Crafting disabled");
            }


        } else {
            // Non-players and non-ops get no feedback; returning true still keeps Bukkit from
            // printing its usage text.
            return true;
        }
        return true;
    }
}
