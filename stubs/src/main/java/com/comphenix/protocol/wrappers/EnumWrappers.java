// Stand-in of ProtocolLib's EnumWrappers: the actions a dig packet carries.
package com.comphenix.protocol.wrappers;

public class EnumWrappers {
    public enum PlayerDigType {
        DROP_ALL_ITEMS, DROP_ITEM, SWAP_HELD_ITEMS
    }
}
