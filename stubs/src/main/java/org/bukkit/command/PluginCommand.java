// Stand-in of Bukkit's PluginCommand: a command of plugin.yml, run by the executor the plug-in sets.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        return executor.onCommand(sender, this, label, args);
    }

    // As in Bukkit, an executor that is a TabCompleter completes.
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        return executor instanceof TabCompleter completer
                ? completer.onTabComplete(sender, this, alias, args) : List.of();
    }
}
