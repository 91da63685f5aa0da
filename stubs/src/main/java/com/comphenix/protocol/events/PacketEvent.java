// Stand-in of the ProtocolLib plugin (see README): a client packet with its text.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

import com.comphenix.protocol.PacketType;

public class PacketEvent extends CancellableEvent {
    private final Player player;
    private final PacketType type;
    private final String text;

    public PacketEvent(Player player, PacketType type, String text) {
        this.player = player;
        this.type = type;
        this.text = text;
    }

    public Player getPlayer() {
        return player;
    }

    public PacketType getPacketType() {
        return type;
    }

    /** The text the client sent: for a tab-complete, what was typed so far. */
    public String getText() {
        return text;
    }
}
