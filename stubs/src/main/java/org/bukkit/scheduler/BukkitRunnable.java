// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {

    public BukkitTask runTaskTimer(Plugin plugin, long delay, long period) {
        // A second call schedules it again here; Bukkit throws IllegalStateException.
        Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, delay, period);
        return new BukkitTask() { };
    }
}
