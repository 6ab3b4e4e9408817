// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe {
    private final NamespacedKey key;
    private final ItemStack output;
    private String[] rows;
    private final Map<Character, Material> ingredients = new HashMap<>();

    // Without a key of its own the recipe gets a random one, as the deprecated constructor does.
    @Deprecated
    public ShapedRecipe(ItemStack result) {
        this(new NamespacedKey("bukkit", UUID.randomUUID().toString()), result);
    }

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.output = result.clone();
    }

    public NamespacedKey getKey() {
        return key;
    }

    public ShapedRecipe shape(String... shape) {
        rows = shape.clone();
        return this;
    }

    public String[] getShape() {
        return rows.clone();
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    public Map<Character, ItemStack> getIngredientMap() {
        Map<Character, ItemStack> result = new HashMap<>();
        ingredients.forEach((c, m) -> result.put(c, new ItemStack(m)));
        return result;
    }

    @Override
    public ItemStack getResult() {
        return output.clone();
    }
}
