/*
 * Builds the shaped recipe for EffectItemStacks.FROST and registers it on construction; disable
 * removes it by the key it was built with, and enable adds that same recipe back.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class FrostItem {
    ShapedRecipe frostItemRec;
    public FrostItem() {
        //Recipe for the frost item
        ItemStack frostItem = EffectItemStacks.FROST;
        frostItemRec = new ShapedRecipe(frostItem);
        // Blue ice fills the corners, powder snow buckets sit top and bottom middle, tide trim
        // templates go left and right, and a conduit sits in the centre.
        frostItemRec.shape("IPI", "ARA", "IPI");
        frostItemRec.setIngredient('I', Material.BLUE_ICE);
        frostItemRec.setIngredient('P', Material.POWDER_SNOW_BUCKET);
        frostItemRec.setIngredient('A', Material.TIDE_ARMOR_TRIM_SMITHING_TEMPLATE);
        frostItemRec.setIngredient('R', Material.CONDUIT);
        Bukkit.getServer().addRecipe(frostItemRec);
    }

    public void disable() {
        NamespacedKey key = frostItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(frostItemRec);
    }
}
