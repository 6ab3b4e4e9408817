/*
 * Gives effect items by name. An operator who is a player names one effect and receives the
 * matching item from EffectItemStacks, found at the effect's id minus one. The apophis item comes
 * only from the second branch, for senders who fail the op check but whose name is one of four
 * fixed names. Everyone else is ignored without a message.
 */
package dijon.infuserevamp.commands;

import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class infusegive implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        ItemStack custom;

        if (sender instanceof Player && sender.isOp()) {
            Player player = (Player) sender;
            if (args.length != 1) {
                sender.sendMessage(ChatColor.RED + "Incorrect usage: Ex. /infusegive fire");
                return true;
            }
            // The default is the strength item, so an unknown name such as foo still gives
            // strength instead of an error.
            custom = EffectItemStacks.getItemList().get(InfuseEffects.STRENGTH.getId() - 1);
            // The item list starts at index zero while the ids here are offset by one: an effect
            // with id 3 is read from index 2.
            switch (args[0]) {
                case "strength":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.STRENGTH.getId() - 1); break;
                case "heart":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.HEART.getId() - 1); break;
                case "haste":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.HASTE.getId() - 1); break;
                case "invis":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.INVIS.getId() - 1); break;
                case "feather":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.FEATHER.getId() - 1); break;
                case "frost":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.FROST.getId() - 1); break;
                case "thunder":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.THUNDER.getId() - 1); break;
                case "regen":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.REGEN.getId() - 1); break;
                case "ocean":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.OCEAN.getId() - 1); break;
                case "fire":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.FIRE.getId() - 1); break;
                case "emerald":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.EMERALD.getId() - 1); break;
                case "speed":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.SPEED.getId() - 1); break;
                case "ender":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.ENDER.getId() - 1); break;
                // enderfake has its own entry, separate from ender.
                case "enderfake":
                    custom = EffectItemStacks.getItemList().get(InfuseEffects.ENDERFAKE.getId() - 1); break;
            }
            // The item goes straight into the sender's inventory, and no message confirms it.
            player.getInventory().addItem(custom);
        } else {
            // This branch is reached by non-op players and by non-player senders. It continues
            // only if the sender's name is one of four fixed names, and the cast below treats that
            // sender as a player.
            if (sender.getName().equals("PlayerOne") || sender.getName().equals("PlayerTwo") || sender.getName().equals("PlayerThree") || sender.getName().equals("PlayerFour")) {
                Player player = (Player) sender;
                if (args.length != 1) {
                    sender.sendMessage(ChatColor.RED + "Incorrect usage: Ex. /infusegive fire");
                    return true;
                }
                // Any argument other than apophis is accepted silently and gives nothing.
                if (args[0].equals("apophis")) {
                    player.getInventory().addItem(EffectItemStacks.getItemList().get(InfuseEffects.APOPHIS.getId() - 1));
                }
            } else {
                return true;
            }
        }
        return true;
    }
}
