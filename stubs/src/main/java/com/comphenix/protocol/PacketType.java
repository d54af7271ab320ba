// Stand-in of ProtocolLib's PacketType: the client packets of a spear's use.
package com.comphenix.protocol;

public class PacketType {
    public static class Play {
        public static class Client {
            public static final PacketType ARM_ANIMATION = new PacketType();
            public static final PacketType USE_ENTITY = new PacketType();
            public static final PacketType USE_ITEM = new PacketType();
            public static final PacketType USE_ITEM_ON = new PacketType();
            public static final PacketType BLOCK_DIG = new PacketType();
        }
    }
}
