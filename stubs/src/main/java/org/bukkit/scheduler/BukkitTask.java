// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.scheduler;

public interface BukkitTask {
}
