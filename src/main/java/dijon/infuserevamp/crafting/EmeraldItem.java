/*
 * Builds the shaped recipe that yields EffectItemStacks.EMERALD and registers it with the server
 * on construction; disable and enable then remove and re-add that same recipe object by its key.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class EmeraldItem {
    ShapedRecipe emeraldItemRec;
    public EmeraldItem() {
        //Recipe for the emerald item
        ItemStack emeraldItem = EffectItemStacks.EMERALD;
        emeraldItemRec = new ShapedRecipe(emeraldItem);
        // Rows run top to bottom: emerald blocks in the four corners, bells on the four edges and
        // an end crystal in the centre.
        emeraldItemRec.shape("EBE", "BCB", "EBE");
        emeraldItemRec.setIngredient('E', Material.EMERALD_BLOCK);
        emeraldItemRec.setIngredient('B', Material.BELL);
        emeraldItemRec.setIngredient('C', Material.END_CRYSTAL);
        Bukkit.getServer().addRecipe(emeraldItemRec);
    }

    public void disable() {
        NamespacedKey key = emeraldItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(emeraldItemRec);
    }
}
