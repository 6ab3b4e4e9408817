/*
 * Secondary-slot version of the primary drain. It checks the secondary effect, its duration and
 * both secondary cooldowns, gives the effect's item to the inventory or drops it on the ground,
 * then clears the slot and resets abilities. Unlike the primary drain it has no APOPHIS case and
 * writes no log line.
 */
package dijon.infuserevamp.commands;

import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.InfuseEffect;
import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.filemanagers.PlayerSave;
import dijon.infuserevamp.itemsparticles.EffectItemStacks;
import dijon.infuserevamp.tick.AbilityManager;
import dijon.infuserevamp.tick.HUDController;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class sdrain implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player) sender;

            InfuseEffect effect = EffectFileManager.getSecondary(player.getUniqueId().toString());
            // The save is looked up by the same UUID string used to fetch the effect.
            PlayerSave save = EffectFileManager.getPlayerData().get(player.getUniqueId().toString());

            if (effect.equals(InfuseEffects.NONE)) {
                sender.sendMessage(ChatColor.RED + "Incorrect Usage: You have no secondary effect equipped!");
                return true;
            }

            if (!(save.isSecondaryDurationOver())) {
                sender.sendMessage(ChatColor.RED + "You can't drain your effect while it's active!");
                return true;
            }

            // Both the cooldown and the swap cooldown must be over; the message shows whichever
            // has more time left.
            if (!(save.isSecondarySwapCooldownOver() && save.isSecondaryCooldownOver())) {
                long bigTime = Math.max(save.getSecondarySwapCooldownLeft(), save.getSecondaryCooldownLeft());

                player.sendMessage(ChatColor.RED + "You can drain your effect in " + HUDController.toMinutes(bigTime));
                return true;
            }


            // Effect ids are offset by one against the list, the same as in the primary drain.
            ItemStack effectItem = EffectItemStacks.getItemList().get(effect.getId() - 1);

            if (player.getInventory().firstEmpty() == -1) {
                //Drops the item if their inventory is full
                player.getWorld().dropItemNaturally(player.getLocation(), effectItem);
            } else {
                player.getInventory().addItem(effectItem);
            }

            player.playSound(player.getLocation(), Sound.BLOCK_BREWING_STAND_BREW, 1, 0.9F);
            // The slot is cleared after the item is given, and the ability reset follows, in the
            // same order as the primary drain.
            EffectFileManager.setSecondary(player.getUniqueId().toString(), InfuseEffects.NONE);
            AbilityManager.abilityResetter(player);
            return true;
        }
        return true;
    }
}
