/*
 * Builds the shaped recipe for EffectItemStacks.SPEED and registers it on construction; disable
 * removes it by its key and enable registers the same object again.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class SpeedItem {
    ShapedRecipe speedItemRec;
    public SpeedItem() {
        //Recipe for the speed item
        ItemStack speedItem = EffectItemStacks.SPEED;
        speedItemRec = new ShapedRecipe(speedItem);
        // Sugar fills the corners, amethyst shards the four edges and a rabbit foot the centre.
        speedItemRec.shape("SAS", "ARA", "SAS");
        speedItemRec.setIngredient('S', Material.SUGAR);
        speedItemRec.setIngredient('A', Material.AMETHYST_SHARD);
        speedItemRec.setIngredient('R', Material.RABBIT_FOOT);
        Bukkit.getServer().addRecipe(speedItemRec);
    }

    public void disable() {
        NamespacedKey key = speedItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(speedItemRec);
    }
}
