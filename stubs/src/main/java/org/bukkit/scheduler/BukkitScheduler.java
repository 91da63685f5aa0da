// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task once, on the main thread, at the next tick. */
    BukkitTask runTask(Plugin plugin, Runnable task);

    /** Runs the task once, on the main thread, after delay ticks. */
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);

    /** Runs the task on the main thread after delay ticks, then every period ticks. */
    int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
