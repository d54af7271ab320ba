// Stand-in of ProtocolLib's PacketContainer: the fields of a packet that the plug-in reads.
package com.comphenix.protocol.events;

import com.comphenix.protocol.reflect.StructureModifier;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerDigType;

public record PacketContainer(PlayerDigType... digTypes) {
    public StructureModifier<PlayerDigType> getPlayerDigTypes() {
        return new StructureModifier<>(digTypes);
    }
}
