// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package org.bukkit.scheduler;

public interface BukkitTask {
    int getTaskId();

    boolean isCancelled();

    void cancel();
}
