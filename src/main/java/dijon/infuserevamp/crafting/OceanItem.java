/*
 * Builds the shaped recipe for EffectItemStacks.OCEAN and registers it on construction; disable
 * removes it by its key and enable registers the same object again.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class OceanItem {
    ShapedRecipe oceanItemRec;
    public OceanItem() {
        //Recipe for the ocean item
        ItemStack oceanItem = EffectItemStacks.OCEAN;
        oceanItemRec = new ShapedRecipe(oceanItem);
        // Prismarine shards fill the corners, sea lanterns the four edges and a heart of the sea
        // the centre.
        oceanItemRec.shape("PSP", "SHS", "PSP");
        oceanItemRec.setIngredient('P', Material.PRISMARINE_SHARD);
        oceanItemRec.setIngredient('S', Material.SEA_LANTERN);
        oceanItemRec.setIngredient('H', Material.HEART_OF_THE_SEA);
        Bukkit.getServer().addRecipe(oceanItemRec);
    }

    public void disable() {
        NamespacedKey key = oceanItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(oceanItemRec);
    }
}
