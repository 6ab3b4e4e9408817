/*
 * Builds the shaped recipe for EffectItemStacks.HASTE and registers it on construction; disable
 * takes it off the server by its key and enable adds the same recipe object back.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class HasteItem {
    ShapedRecipe hasteItemRec;
    public HasteItem() {
        //Recipe for the haste item
        ItemStack hasteItem = EffectItemStacks.HASTE;
        hasteItemRec = new ShapedRecipe(hasteItem);
        // Diamond blocks fill the corners, a netherite pickaxe sits top middle, gold blocks go
        // left and right, a beacon sits in the centre and a dune trim template bottom middle.
        hasteItemRec.shape("DED", "GBG", "DTD");
        hasteItemRec.setIngredient('D', Material.DIAMOND_BLOCK);
        hasteItemRec.setIngredient('E', Material.NETHERITE_PICKAXE);
        hasteItemRec.setIngredient('G', Material.GOLD_BLOCK);
        hasteItemRec.setIngredient('B', Material.BEACON);
        hasteItemRec.setIngredient('T', Material.DUNE_ARMOR_TRIM_SMITHING_TEMPLATE);
        Bukkit.getServer().addRecipe(hasteItemRec);
    }

    public void disable() {
        NamespacedKey key = hasteItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(hasteItemRec);
    }
}
