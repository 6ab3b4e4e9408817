// Part of the stand-in for the Paper server (stubs/): written from the plug-in's own calls.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

// Runs tasks by server tick; a delay under 1 means the next tick.
public class StandInScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private final Logger logger;
    private long currentTick;
    private int nextId = 1;

    public StandInScheduler(Logger logger) {
        this.logger = logger;
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task t = new Task(nextId++, task, currentTick + Math.max(1, delay), period);
        tasks.add(t);
        return t;
    }

    // Runs what is due; tasks added meanwhile wait for a later tick.
    void tick() {
        currentTick++;
        for (Task t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.next > currentTick) {
                continue;
            }
            try {
                t.runnable.run();
            } catch (RuntimeException e) {
                logger.log(Level.WARNING, "Task #" + t.id + " threw an exception", e);
            }
            // A period of 0 or less runs the task only once in this stub; CraftBukkit's
            // runTaskTimer treats a period of 0 as 1 and repeats the task every tick.
            if (t.period > 0) {
                t.next = currentTick + t.period;
            } else {
                t.cancelled = true;
            }
        }
        tasks.removeIf(t -> t.cancelled);
    }

    private static final class Task implements BukkitTask {
        private final int id;
        private final Runnable runnable;
        private final long period;
        private long next;
        private boolean cancelled;

        Task(int id, Runnable runnable, long next, long period) {
            this.id = id;
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
