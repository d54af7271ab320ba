// Stand-in of ProtocolLib's PacketAdapter: a listener for some packet types.
package com.comphenix.protocol.events;

import java.util.List;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
    public final ListenerPriority priority;
    public final List<PacketType> types;

    /**
     * The plugin argument is dropped; ProtocolLib's PacketAdapter keeps it.
     */
    public PacketAdapter(Plugin plugin, ListenerPriority priority, PacketType... types) {
        this.priority = priority;
        this.types = List.of(types);
    }

    public void onPacketReceiving(PacketEvent event) {
    }
}
