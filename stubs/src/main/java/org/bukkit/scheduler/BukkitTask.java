// Stand-in of Bukkit's BukkitTask: its callers only keep it.
package org.bukkit.scheduler;

public interface BukkitTask {
}
