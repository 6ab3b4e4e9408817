// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class BlockReceiveGameEvent extends Event implements Cancellable {
    private final Entity entity;

    public BlockReceiveGameEvent(Block block, Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
