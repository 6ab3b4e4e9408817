// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getItemInMainHand();

    @Deprecated
    ItemStack getItemInHand();

    int getHeldItemSlot();

    void setHeldItemSlot(int slot);
}
