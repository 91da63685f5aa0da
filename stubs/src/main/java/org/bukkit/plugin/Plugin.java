// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    boolean isEnabled();

    File getDataFolder();

    PluginDescriptionFile getDescription();
}
