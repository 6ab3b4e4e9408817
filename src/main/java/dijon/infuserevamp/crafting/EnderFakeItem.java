/*
 * Builds the shaped recipe for EffectItemStacks.ENDERFAKE and registers it when constructed;
 * disable removes it by its key and enable adds the same object back.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class EnderFakeItem {
    ShapedRecipe enderFakeItemRec;
    public EnderFakeItem() {
        //Recipe for the fake ender item
        ItemStack enderFakeItem = EffectItemStacks.ENDERFAKE;
        enderFakeItemRec = new ShapedRecipe(enderFakeItem);
        // Eight dirt surround one purple dye. The shape must be set before the ingredients, since
        // setIngredient rejects a symbol the shape does not contain.
        enderFakeItemRec.shape("DDD", "DPD", "DDD");
        enderFakeItemRec.setIngredient('D', Material.DIRT);
        enderFakeItemRec.setIngredient('P', Material.PURPLE_DYE);
        Bukkit.getServer().addRecipe(enderFakeItemRec);
    }

    public void disable() {
        NamespacedKey key = enderFakeItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(enderFakeItemRec);
    }
}
