// Stand-in of the MCStats metrics helper (see README): it sends nothing, it only says it started.
package org.mcstats;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
    private final Plugin plugin;

    public Metrics(Plugin plugin) throws IOException {
        this.plugin = plugin;
    }

    public boolean start() {
        System.out.println("[Metrics] started for " + plugin.getDescription().getName() + " (the stand-in sends no data)");
        return true;
    }
}
