// Stand-in of the ProtocolLib plugin (see README).
package com.comphenix.protocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

public class ProtocolManager {
    private final List<PacketAdapter> listeners = new CopyOnWriteArrayList<>();

    public void addPacketListener(PacketAdapter listener) {
        listeners.add(listener);
    }

    /** Hands a packet a client sent to the listeners of its type; the event tells if one cancelled it. */
    public PacketEvent receive(PacketEvent event) {
        for (PacketAdapter listener : listeners) {
            if (listener.getPacketType() == event.getPacketType()) {
                listener.onPacketReceiving(event);
            }
        }
        return event;
    }
}
