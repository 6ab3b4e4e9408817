/*
 * Sorts the effect list into a primary and a secondary pool, then, for each online player, draws
 * one effect from each pool at random and adds both matching items to the inventory, followed by a
 * chat line naming them. The pools are built once per command, and every draw is independent, so
 * two players can get the same effect.
 */
package dijon.infuserevamp.commands;

import dijon.infuserevamp.filemanagers.InfuseEffect;
import dijon.infuserevamp.filemanagers.InfuseEffects;
import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Op-only: starts the game by giving every online player the item of one random primary and one
 * random secondary effect.
 */
public class start implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Non-ops get no reply, as with /crafting.
        if (sender instanceof Player && sender.isOp()) {
            // Filled fresh on each /start, so changes to the effect list take effect on the next
            // run.
            ArrayList<InfuseEffect> primaries = new ArrayList<>();
            ArrayList<InfuseEffect> secondaries = new ArrayList<>();
            for (InfuseEffect effect : InfuseEffects.getEffectList()) {
                // none, enderfake and apophis are never handed out.
                if (effect.equals(InfuseEffects.NONE) || effect.equals(InfuseEffects.ENDERFAKE) || effect.equals(InfuseEffects.APOPHIS)) {
                    continue;
                }
                if (effect.isPrimary()) {
                    primaries.add(effect);
                } else {
                    secondaries.add(effect);
                }
            }
            for (Player player : Bukkit.getOnlinePlayers()) {
                // Math.random() is in [0, 1), so the index runs from 0 to size - 1; with 6
                // entries, 0.999 gives (int) 5.994 = 5. Each pool needs at least one effect, since
                // get(0) on an empty list throws IndexOutOfBoundsException.
                InfuseEffect primary = primaries.get((int) (Math.random() * primaries.size()));
                InfuseEffect secondary = secondaries.get((int) (Math.random() * secondaries.size()));
                // Item list index is id - 1.
                player.getInventory().addItem(EffectItemStacks.getItemList().get(primary.getId() - 1));
                player.getInventory().addItem(EffectItemStacks.getItemList().get(secondary.getId() - 1));
                // §r ends the bold primary name before the green " and ".
                player.sendMessage(ChatColor.GREEN + "You got " + primary.getColor() + "§l" + primary.getName() + "§r"
                        + ChatColor.GREEN + " and " + secondary.getColor() + "§l" + secondary.getName());
            }
        }
        return true;
    }
}
