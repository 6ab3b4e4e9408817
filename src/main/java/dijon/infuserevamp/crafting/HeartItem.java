/*
 * Builds the shaped recipe for EffectItemStacks.HEART and registers it on construction; disable
 * removes it by its key and enable re-adds that same object.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class HeartItem {
    ShapedRecipe heartItemRec;
    public HeartItem() {
        //Recipe for the heart item
        ItemStack heartItem = EffectItemStacks.HEART;
        heartItemRec = new ShapedRecipe(heartItem);
        // Totems of undying fill the corners, diamond blocks the four edges and an enchanted
        // golden apple the centre.
        heartItemRec.shape("TDT", "DGD", "TDT");
        heartItemRec.setIngredient('T', Material.TOTEM_OF_UNDYING);
        heartItemRec.setIngredient('D', Material.DIAMOND_BLOCK);
        heartItemRec.setIngredient('G', Material.ENCHANTED_GOLDEN_APPLE);
        Bukkit.getServer().addRecipe(heartItemRec);
    }

    public void disable() {
        NamespacedKey key = heartItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(heartItemRec);
    }
}
