/*
 * Builds the shaped recipe for EffectItemStacks.FEATHER and registers it on construction; disable
 * and enable take that one recipe object off the server and put it back.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class FeatherItem {
    ShapedRecipe featherItemRec;
    public FeatherItem() {
        //Recipe for the feather item
        ItemStack featherItem = EffectItemStacks.FEATHER;
        featherItemRec = new ShapedRecipe(featherItem);
        // Feathers fill the corners, goat horns sit top and bottom middle, vex trim templates go
        // left and right, and a trident sits in the centre; each letter here needs its own
        // setIngredient below.
        featherItemRec.shape("FGF", "VTV", "FGF");
        featherItemRec.setIngredient('F', Material.FEATHER);
        featherItemRec.setIngredient('G', Material.GOAT_HORN);
        featherItemRec.setIngredient('T', Material.TRIDENT);
        featherItemRec.setIngredient('V', Material.VEX_ARMOR_TRIM_SMITHING_TEMPLATE);
        Bukkit.getServer().addRecipe(featherItemRec);
    }

    public void disable() {
        NamespacedKey key = featherItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(featherItemRec);

    }
}
