// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();

    String getName();

    boolean isBanned();

    boolean hasPlayedBefore();
}
