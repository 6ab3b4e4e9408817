// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class PlayerItemMendEvent extends PlayerEvent implements Cancellable {
    private int repairAmount;

    public PlayerItemMendEvent(Player who, ItemStack item, int repairAmount) {
        super(who);
        this.repairAmount = repairAmount;
    }

    public int getRepairAmount() {
        return repairAmount;
    }

    public void setRepairAmount(int amount) {
        repairAmount = amount;
    }
}
