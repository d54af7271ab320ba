// Stand-in of ProtocolLib's ProtocolManager: it hands client packets to the listeners.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerDigType;

import org.bukkit.entity.Player;

/**
 * Received packets reach only the listeners here; ProtocolLib would also pass an uncancelled
 * packet on to the server.
 */
public class ProtocolManager {
    private final List<PacketAdapter> listeners = new ArrayList<>();

    public void addPacketListener(PacketAdapter listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(adapter -> adapter.priority));
    }

    /** True when a listener cancelled the packet. */
    public boolean receiveClientPacket(Player player, PacketType type, PlayerDigType... digTypes) {
        PacketEvent event = new PacketEvent(player, new PacketContainer(digTypes));
        for (PacketAdapter listener : listeners) {
            if (listener.types.contains(type)) {
                listener.onPacketReceiving(event);
            }
        }
        return event.isCancelled();
    }
}
