// Stand-in of the Bukkit host API (see README): only the members EvneNoMod calls.
package org.bukkit.event.server;

import java.net.InetAddress;

import org.bukkit.event.Event;

public class ServerListPingEvent extends Event {
    private final InetAddress address;
    private String motd;
    private int maxPlayers;

    /**
     * Bukkit's event also carries the online player count; this stub omits it.
     */
    public ServerListPingEvent(InetAddress address, String motd, int maxPlayers) {
        this.address = address;
        this.motd = motd;
        this.maxPlayers = maxPlayers;
    }

    public InetAddress getAddress() {
        return address;
    }

    public String getMotd() {
        return motd;
    }

    public void setMotd(String motd) {
        this.motd = motd;
    }

    public int getMaxPlayers() {
        return maxPlayers;
    }

    public void setMaxPlayers(int maxPlayers) {
        this.maxPlayers = maxPlayers;
    }
}
