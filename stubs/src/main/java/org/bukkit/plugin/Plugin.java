// Stand-in of Bukkit's Plugin.
package org.bukkit.plugin;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.configuration.file.YamlConfiguration;

public interface Plugin {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    Logger getLogger();

    boolean isEnabled();

    /**
     * Declared as YamlConfiguration here; Bukkit's Plugin declares FileConfiguration.
     */
    YamlConfiguration getConfig();

    void reloadConfig();
}
