// Stand-in of ProtocolLib's ProtocolLibrary: its manager is the running stand-in server's.
package com.comphenix.protocol;

import org.bukkit.Bukkit;

public class ProtocolLibrary {
    public static ProtocolManager getProtocolManager() {
        return Bukkit.getServer().protocolManager;
    }
}
