// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package standin;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.bukkit.Color;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.PotionMeta;

// The meta of every stack: name, lore, custom model data, flags, enchantments and potion colour.
public class StandInItemMeta implements PotionMeta {
    private String displayName;
    private List<String> lore;
    private Integer customModelData;
    private final Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    /**
     * Every meta here is a PotionMeta, whereas Bukkit gives that type only to potion items.
     */
    private Color color;

    public StandInItemMeta copy() {
        StandInItemMeta copy = new StandInItemMeta();
        copy.displayName = displayName;
        copy.lore = lore == null ? null : new ArrayList<>(lore);
        copy.customModelData = customModelData;
        copy.flags.addAll(flags);
        copy.enchants.putAll(enchants);
        copy.color = color;
        return copy;
    }

    public boolean isEmpty() {
        return equals(new StandInItemMeta());
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    @Override
    public int getCustomModelData() {
        if (customModelData == null) {
            throw new IllegalStateException("No custom model data");
        }
        return customModelData;
    }

    @Override
    public void setCustomModelData(Integer data) {
        customModelData = data;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        // The ignoreLevelRestriction argument is ignored, so any level is stored and the result
        // only says whether the level changed; Bukkit returns false and stores nothing for a level
        // outside the enchantment's start and max levels unless that argument is true.
        return !Objects.equals(enchants.put(ench, level), level);
    }

    @Override
    public boolean removeEnchant(Enchantment ench) {
        return enchants.remove(ench) != null;
    }

    @Override
    public int getEnchantLevel(Enchantment ench) {
        return enchants.getOrDefault(ench, 0);
    }

    @Override
    public Map<Enchantment, Integer> getEnchants() {
        return new LinkedHashMap<>(enchants);
    }

    @Override
    public Color getColor() {
        return color;
    }

    @Override
    public void setColor(Color color) {
        this.color = color;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StandInItemMeta m && Objects.equals(displayName, m.displayName) && Objects.equals(lore, m.lore)
                && Objects.equals(customModelData, m.customModelData) && flags.equals(m.flags)
                && enchants.equals(m.enchants) && Objects.equals(color, m.color);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, customModelData, enchants);
    }

    @Override
    public String toString() {
        String name = displayName == null ? "" : "\"" + displayName.replaceAll("\u00A7.", "") + "\"";
        return (name + (customModelData == null ? "" : " model " + customModelData)
                + (enchants.isEmpty() ? "" : " " + enchants)).trim();
    }
}
