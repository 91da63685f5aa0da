// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.event;

public interface Listener {
}
