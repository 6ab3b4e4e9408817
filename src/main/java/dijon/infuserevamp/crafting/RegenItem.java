/*
 * Builds the shaped recipe for EffectItemStacks.REGEN and registers it on construction; disable
 * removes it by its key and enable puts that same recipe back.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class RegenItem {
    ShapedRecipe regenItemRec;
    public RegenItem() {
        //Recipe for the regeneration item
        ItemStack regenItem = EffectItemStacks.REGEN;
        regenItemRec = new ShapedRecipe(regenItem);
        // This grid is mirrored rather than symmetric. Golden apples go top-left and bottom-right,
        // and totems top-right and bottom-left. Honey bottles sit top and bottom middle,
        // suspicious stews left and right, and a cake in the centre.
        regenItemRec.shape("GHT", "SCS", "THG");
        regenItemRec.setIngredient('G', Material.GOLDEN_APPLE);
        regenItemRec.setIngredient('H', Material.HONEY_BOTTLE);
        regenItemRec.setIngredient('T', Material.TOTEM_OF_UNDYING);
        regenItemRec.setIngredient('S', Material.SUSPICIOUS_STEW);
        regenItemRec.setIngredient('C', Material.CAKE);
        Bukkit.getServer().addRecipe(regenItemRec);
    }

    public void disable() {
        NamespacedKey key = regenItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(regenItemRec);
    }
}
