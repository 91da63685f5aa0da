// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {
    String getDisplayName();

    InetSocketAddress getAddress();

    Location getLocation();

    void setFlying(boolean value);

    void setGameMode(GameMode mode);

    boolean isOp();

    void setOp(boolean value);
}
