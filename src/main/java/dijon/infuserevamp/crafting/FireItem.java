/*
 * Builds the shaped recipe for EffectItemStacks.FIRE and registers it on construction; disable
 * removes it by its key and enable registers the same object again.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class FireItem {
    ShapedRecipe fireItemRec;
    public FireItem() {
        //Recipe for the fire item
        ItemStack fireItem = EffectItemStacks.FIRE;
        fireItemRec = new ShapedRecipe(fireItem);
        // Magma cream fills the four corners, fire charges the four edges and crying obsidian the
        // centre.
        fireItemRec.shape("MFM", "FCF", "MFM");
        fireItemRec.setIngredient('M', Material.MAGMA_CREAM);
        fireItemRec.setIngredient('F', Material.FIRE_CHARGE);
        fireItemRec.setIngredient('C', Material.CRYING_OBSIDIAN);
        Bukkit.getServer().addRecipe(fireItemRec);
    }

    public void disable() {
        NamespacedKey key = fireItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(fireItemRec);
    }
}
