/*
 * Builds the shaped recipe for EffectItemStacks.STRENGTH and registers it on construction; disable
 * removes it by its key and enable adds that same recipe back.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class StrengthItem {
    ShapedRecipe strengthItemRec;
    public StrengthItem() {
        //Recipe for the strength item
        ItemStack strengthItem = EffectItemStacks.STRENGTH;
        strengthItemRec = new ShapedRecipe(strengthItem);
        // Nether wart fills the corners, wither skeleton skulls sit top and bottom middle,
        // netherite swords go left and right, and a lodestone sits in the centre.
        strengthItemRec.shape("NWN", "SLS", "NWN");
        strengthItemRec.setIngredient('N', Material.NETHER_WART);
        strengthItemRec.setIngredient('W', Material.WITHER_SKELETON_SKULL);
        strengthItemRec.setIngredient('L', Material.LODESTONE);
        strengthItemRec.setIngredient('S', Material.NETHERITE_SWORD);
        Bukkit.getServer().addRecipe(strengthItemRec);
    }

    public void disable() {
        NamespacedKey key = strengthItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(strengthItemRec);
    }
}
