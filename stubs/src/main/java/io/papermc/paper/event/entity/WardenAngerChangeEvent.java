// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package io.papermc.paper.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.entity.EntityEvent;

public class WardenAngerChangeEvent extends EntityEvent implements Cancellable {
    private final Entity target;
    private int newAnger;

    public WardenAngerChangeEvent(Entity warden, Entity target, int oldAnger, int newAnger) {
        super(warden);
        this.target = target;
        this.newAnger = newAnger;
    }

    public Entity getTarget() {
        return target;
    }

    public int getNewAnger() {
        return newAnger;
    }

    public void setNewAnger(int newAnger) {
        this.newAnger = newAnger;
    }
}
