/*
 * Builds the shaped recipe for EffectItemStacks.INVIS and registers it on construction; disable
 * removes it by its key and enable registers the same object again.
 */
package dijon.infuserevamp.crafting;

import dijon.infuserevamp.itemsparticles.EffectItemStacks;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class InvisItem {
    ShapedRecipe invisItemRec;
    public InvisItem() {
        //Recipe for the invisibility item
        ItemStack invisItem = EffectItemStacks.INVIS;
        invisItemRec = new ShapedRecipe(invisItem);
        // Ender eyes fill the corners, sculk shriekers the four edges and a recovery compass the
        // centre.
        invisItemRec.shape("ESE", "SLS", "ESE");
        invisItemRec.setIngredient('E', Material.ENDER_EYE);
        invisItemRec.setIngredient('S', Material.SCULK_SHRIEKER);
        invisItemRec.setIngredient('L', Material.RECOVERY_COMPASS);
        Bukkit.getServer().addRecipe(invisItemRec);
    }

    public void disable() {
        NamespacedKey key = invisItemRec.getKey();
        Bukkit.getServer().removeRecipe(key);
    }

    public void enable() {
        Bukkit.getServer().addRecipe(invisItemRec);
    }
}
