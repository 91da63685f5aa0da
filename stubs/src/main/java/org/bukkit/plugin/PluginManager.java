// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;

public interface PluginManager {
    void registerEvents(Listener listener, Plugin plugin);

    /** The plugin of that name, or null. */
    Plugin getPlugin(String name);
}
