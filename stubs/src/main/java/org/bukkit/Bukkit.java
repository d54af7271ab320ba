// Stand-in of Bukkit's static facade: it hands each call on to the stand-in server that runs.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.lanlador.standin.StandInServer;

public final class Bukkit {
    private static StandInServer server;

    public static StandInServer getServer() {
        return server;
    }

    public static void setServer(StandInServer server) {
        Bukkit.server = server;
    }

    public static BukkitScheduler getScheduler() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    /**
     * Always false here; Bukkit reports the server's online-mode setting.
     */
    public static boolean getOnlineMode() {
        return false;
    }

    /**
     * Fixed text, not a real server version.
     */
    public static String getVersion() {
        return "stand-in";
    }

    public static String getName() {
        return "StandInServer";
    }
}
