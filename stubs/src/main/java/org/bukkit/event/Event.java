// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.event;

// The cancelled flag lives here; only events that implement Cancellable are read for it.
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
