// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

// Slots of live stacks; a stack whose amount falls to 0 leaves its slot empty.
public class StandInInventory implements PlayerInventory {
    private final InventoryType type;
    private final ItemStack[] slots;
    private int held;

    public StandInInventory(InventoryType type, int size) {
        this.type = type;
        this.slots = new ItemStack[size];
    }

    @Override
    public InventoryType getType() {
        return type;
    }

    @Override
    public int getSize() {
        return slots.length;
    }

    @Override
    public ItemStack getItem(int index) {
        ItemStack s = slots[index];
        if (s != null && (s.getAmount() <= 0 || s.getType() == Material.AIR)) {
            slots[index] = null;
        }
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null ? null : item.clone();
    }

    // Copies merge into similar stacks up to the max stack size, then fill empty slots; what
    // does not fit comes back by argument index.
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            int max = items[i].getMaxStackSize();
            for (int s = 0; s < slots.length && left > 0; s++) {
                ItemStack slot = getItem(s);
                if (slot != null && slot.isSimilar(items[i]) && slot.getAmount() < max) {
                    int moved = Math.min(left, max - slot.getAmount());
                    slot.setAmount(slot.getAmount() + moved);
                    left -= moved;
                }
            }
            for (int s = 0; s < slots.length && left > 0; s++) {
                if (getItem(s) == null) {
                    slots[s] = items[i].clone();
                    slots[s].setAmount(Math.min(left, max));
                    left -= slots[s].getAmount();
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    @Override
    public int firstEmpty() {
        for (int s = 0; s < slots.length; s++) {
            if (getItem(s) == null) {
                return s;
            }
        }
        return -1;
    }

    @Override
    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int s = 0; s < slots.length; s++) {
            contents[s] = getItem(s);
        }
        return contents;
    }

    // The held stack itself, or an empty AIR stack.
    @Override
    public ItemStack getItemInMainHand() {
        ItemStack s = getItem(held);
        return s == null ? new ItemStack(Material.AIR, 0) : s;
    }

    @Override
    public ItemStack getItemInHand() {
        return getItemInMainHand();
    }

    @Override
    public int getHeldItemSlot() {
        return held;
    }

    @Override
    public void setHeldItemSlot(int slot) {
        // No range check here: Bukkit rejects a slot outside the hotbar, 0 to 8, with
        // IllegalArgumentException, while this takes any int, and a slot outside the inventory
        // only fails later, when getItemInMainHand indexes the array.
        held = slot;
    }
}
