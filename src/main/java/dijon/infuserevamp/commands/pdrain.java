/*
 * Turns a player's primary effect back into an item. The effect must be set, its duration must be
 * over, and both its cooldown and swap cooldown must have ended. Only then is the item returned,
 * the slot set to NONE and abilities reset through AbilityManager. APOPHIS is the one effect
 * cleared without giving any item back.
 */
package dijon.infuserevamp.commands;

import dijon.infuserevamp.filemanagers.EffectFileManager;
import dijon.infuserevamp.filemanagers.InfuseEffect;
import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.filemanagers.PlayerSave;
import dijon.infuserevamp.itemsparticles.EffectItemStacks;
import dijon.infuserevamp.tick.AbilityManager;
import dijon.infuserevamp.tick.HUDController;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class pdrain implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (sender instanceof Player) {
            Player player = (Player) sender;

            InfuseEffect effect = EffectFileManager.getPrimary(player.getUniqueId().toString());
            PlayerSave save = EffectFileManager.getPlayerData().get(player.getUniqueId().toString());

            // This runs before the save is used, so a player with nothing equipped only gets this
            // message.
            if (effect.equals(InfuseEffects.NONE)) {
                sender.sendMessage(ChatColor.RED + "Incorrect Usage: You have no primary effect equipped!");
                return true;
            }

            // Draining is blocked while the effect's duration is still running.
            if (!(save.isPrimaryDurationOver())) {
                sender.sendMessage(ChatColor.RED + "You can't drain your effect while it's active!");
                return true;
            }

            if (!(save.isPrimarySwapCooldownOver() && save.isPrimaryCooldownOver())) {
                // Shows the longer of the two waits, because both must end. With 40000 left on the
                // swap cooldown and 90000 on the cooldown, the player sees the 90000 figure
                // formatted by HUDController.toMinutes.
                long bigTime = Math.max(save.getPrimarySwapCooldownLeft(), save.getPrimaryCooldownLeft());

                player.sendMessage(ChatColor.RED + "You can drain your effect in " + HUDController.toMinutes(bigTime));
                return true;
            }


            // APOPHIS is removed with no item, sound or log line, so draining never gives it back
            // as an item.
            if (effect.equals(InfuseEffects.APOPHIS)) {
                EffectFileManager.setPrimary(player.getUniqueId().toString(), InfuseEffects.NONE);
                AbilityManager.abilityResetter(player);
                return true;
            }

            // Effect ids start at 1 in this lookup, so id 5 reads index 4.
            ItemStack effectItem = EffectItemStacks.getItemList().get(effect.getId() - 1);

            Bukkit.getLogger().info("Draining " + effect.getName() + " with id " + effect.getId() + " And CBM " + effectItem.getItemMeta().getCustomModelData());

            // firstEmpty returns -1 only when no slot is free. In that case the item is dropped
            // even if it could have stacked onto an existing partial stack.
            if (player.getInventory().firstEmpty() == -1) {
                //Drops the item if their inventory is full
                player.getWorld().dropItemNaturally(player.getLocation(), effectItem);
            } else {
                player.getInventory().addItem(effectItem);
            }

            player.playSound(player.getLocation(), Sound.BLOCK_BREWING_STAND_BREW, 1, 0.9F);
            // The slot is cleared and abilities are reset only after the item has been handed out.
            EffectFileManager.setPrimary(player.getUniqueId().toString(), InfuseEffects.NONE);
            AbilityManager.abilityResetter(player);
            return true;
        }
        return true;
    }
}
