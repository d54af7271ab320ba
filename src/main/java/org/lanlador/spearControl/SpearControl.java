/*
 * Plugin entry point. On enable it writes the bundled default config if none exists, starts bStats
 * metrics, registers the three listeners and binds the command executor. Each listener and the
 * command gets the plugin instance and reads its config at the time of use.
 */
package org.lanlador.spearControl;

// The jar's shading relocates bStats to org.lanlador.spearControl.bstats.
import org.bstats.bukkit.Metrics;
import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.lanlador.spearControl.Commands.SpearControlCommand;
import org.lanlador.spearControl.Listeners.LungeListener;
import org.lanlador.spearControl.Listeners.SpearCraftListener;
import org.lanlador.spearControl.Listeners.SpearUsageListener;

public final class SpearControl extends JavaPlugin {
    @Override
    public void onEnable() {
        // Runs before any listener is built, so their config reads find the file's sections.
        saveDefaultConfig();

        // A metrics failure is only logged, so the plugin still registers its listeners and
        // command.
        try {
            int pluginId = 29939;
            new Metrics(this, pluginId);
            getLogger().info("Successfully initialized bStats metrics");
        }catch (Exception e){
            getLogger().warning("Failed to initialize bStats metrics: " + e.getMessage());
        }

        Bukkit.getPluginManager().registerEvents(new LungeListener(this), this);
        Bukkit.getPluginManager().registerEvents(new SpearUsageListener(this), this);
        Bukkit.getPluginManager().registerEvents(new SpearCraftListener(this), this);

        // Only the executor is set; since SpearControlCommand also implements TabCompleter, Bukkit
        // uses it for tab completion too when no separate completer is set.
        getCommand("spearcontrol").setExecutor(new SpearControlCommand(this));
    }

    @Override
    public void onDisable() {}
}
