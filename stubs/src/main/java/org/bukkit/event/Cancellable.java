// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
