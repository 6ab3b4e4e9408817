/*
 * Builds the shaped recipe for EffectItemStacks.THUNDER and registers it on construction; disable
 * removes it by its key and enable adds that same recipe back.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class ThunderItem {
    ShapedRecipe thunderItemRec;
    public ThunderItem() {
        //Recipe for the thunder item
        ItemStack thunderItem = EffectItemStacks.THUNDER;
        thunderItemRec = new ShapedRecipe(thunderItem);
        // Lightning rods fill the corners, silence trim templates sit top and bottom middle,
        // tridents go left and right, and a creeper head sits in the centre.
        thunderItemRec.shape("CSC", "THT", "CSC");
        thunderItemRec.setIngredient('C', Material.LIGHTNING_ROD);
        thunderItemRec.setIngredient('S', Material.SILENCE_ARMOR_TRIM_SMITHING_TEMPLATE);
        thunderItemRec.setIngredient('T', Material.TRIDENT);
        thunderItemRec.setIngredient('H', Material.CREEPER_HEAD);
        Bukkit.getServer().addRecipe(thunderItemRec);
    }

    public void disable() {
        NamespacedKey key = thunderItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(thunderItemRec);
    }
}
