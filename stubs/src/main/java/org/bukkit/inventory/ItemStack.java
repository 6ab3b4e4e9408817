// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

import standin.StandInItemMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    private StandInItemMeta meta;

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
        this.meta = type == Material.AIR ? null : new StandInItemMeta();
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        if (meta == null && type != Material.AIR) {
            meta = new StandInItemMeta();
        }
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    // A copy: changes show only once it is set back.
    public ItemMeta getItemMeta() {
        return meta == null ? null : meta.copy();
    }

    public boolean hasItemMeta() {
        return meta != null && !meta.isEmpty();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        if (type == Material.AIR) {
            return false;
        }
        meta = itemMeta == null ? new StandInItemMeta() : ((StandInItemMeta) itemMeta).copy();
        return true;
    }

    public Map<Enchantment, Integer> getEnchantments() {
        return meta == null ? Map.of() : meta.getEnchants();
    }

    /**
     * On an AIR stack meta is null, so this throws a NullPointerException; Bukkit's ItemStack
     * skips the enchantment instead.
     */
    public void addUnsafeEnchantment(Enchantment ench, int level) {
        meta.addEnchant(ench, level, true);
    }

    public int removeEnchantment(Enchantment ench) {
        int level = meta == null ? 0 : meta.getEnchantLevel(ench);
        if (meta != null) {
            meta.removeEnchant(ench);
        }
        return level;
    }

    // Same type and meta; the amount is not compared.
    public boolean isSimilar(ItemStack stack) {
        return stack != null && stack.type == type && Objects.equals(stack.meta, meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount);
        copy.meta = meta == null ? null : meta.copy();
        return copy;
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta == null || meta.isEmpty() ? "" : " " + meta);
    }
}
