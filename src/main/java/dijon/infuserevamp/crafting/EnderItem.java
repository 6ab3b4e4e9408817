/*
 * Builds the shaped recipe for EffectItemStacks.ENDER and registers it as soon as it is
 * constructed; disable removes it by the key it got then, and enable re-adds that same recipe.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class EnderItem {
    ShapedRecipe enderItemRec;
    public EnderItem() {
        //Recipe for the ender item
        ItemStack enderItem = EffectItemStacks.ENDER;
        enderItemRec = new ShapedRecipe(enderItem);
        // Dragon breath fills the four corners, the dragon head sits top middle, ender eyes go
        // left and right of the centre, the dragon egg sits in the centre and the elytra bottom
        // middle.
        enderItemRec.shape("BHB", "EGE", "BWB");
        enderItemRec.setIngredient('B', Material.DRAGON_BREATH);
        enderItemRec.setIngredient('H', Material.DRAGON_HEAD);
        enderItemRec.setIngredient('E', Material.ENDER_EYE);
        enderItemRec.setIngredient('G', Material.DRAGON_EGG);
        enderItemRec.setIngredient('W', Material.ELYTRA);
        Bukkit.getServer().addRecipe(enderItemRec);
    }

    public void disable() {
        NamespacedKey key = enderItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(enderItemRec);
    }
}
