// Stand-in of the ProtocolLib plugin (see README): a listener for one type of client packet.
package com.comphenix.protocol.events;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

public abstract class PacketAdapter {
    private final PacketType type;

    /** A listener of the plugin for packets of the type. */
    public PacketAdapter(Plugin plugin, PacketType type) {
        this.type = type;
    }

    public PacketType getPacketType() {
        return type;
    }

    public abstract void onPacketReceiving(PacketEvent event);
}
