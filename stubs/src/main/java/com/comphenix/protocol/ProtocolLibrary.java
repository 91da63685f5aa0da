// Stand-in of the ProtocolLib plugin (see README): the real one reaches into the real server's
// internals and cannot load here. This one hands the stand-in server's client packets (only
// tab-completes) to the listeners added to its manager.
package com.comphenix.protocol;

import org.bukkit.plugin.java.JavaPlugin;

public class ProtocolLibrary extends JavaPlugin {
    private static final ProtocolManager MANAGER = new ProtocolManager();

    public static ProtocolManager getProtocolManager() {
        return MANAGER;
    }
}
