/*
 * Handles the admin command. A sender without the admin permission gets only a refusal. No
 * arguments or an unknown subcommand shows help, "reload" re-reads the plugin config, and "status"
 * reports each feature's enabled and permission flags from that config. Every reply goes through
 * sendMessage, which puts the configured prefix in front and turns ampersand color codes into an
 * Adventure component. Tab completion offers the two subcommand names, filtered by a
 * case-insensitive prefix match, only for the first argument and only to senders who have the
 * admin permission.
 */
package org.lanlador.spearControl.Commands;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.Plugin;
import org.lanlador.spearControl.Utils;

public class SpearControlCommand implements CommandExecutor, TabCompleter {
    private final Plugin plugin;

    public SpearControlCommand(Plugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check permission - just use a single admin permission
        if(!sender.hasPermission("spearcontrol.admin")) {
            sendMessage(sender, "&cYou don't have permission to use this command!");
            // Returns true even on refusal, because returning false makes Bukkit print the
            // command's usage text as well.
            return true;
        }

        if(args.length == 0) {
            sendHelp(sender);
            return true;
        }

        // Lowercasing makes subcommands case-insensitive, so "RELOAD" or "Reload" both reach the
        // reload branch.
        switch(args[0].toLowerCase()) {
            case "reload":
                reloadConfig(sender);
                return true;

            case "status":
                sendStatus(sender);
                return true;

            default:
                sendHelp(sender);
                return true;
        }
    }

    private void reloadConfig(CommandSender sender) {
        // The listeners call getConfig on each event, so the reloaded values take effect without
        // registering the listeners again.
        plugin.reloadConfig();
        sendMessage(sender, "&aConfiguration reloaded successfully!");
    }

    private void sendStatus(CommandSender sender) {
        sendMessage(sender, "&6=== SpearControl Status ===");

        // These defaults match the ones the listeners use (enabled true, require_permission
        // false), so a missing key shows as Enabled with no permission note, which is how the
        // listeners treat it.
        boolean craftingEnabled = plugin.getConfig().getBoolean("crafting.enabled", true);
        boolean craftingRequiresPerm = plugin.getConfig().getBoolean("crafting.require_permission", false);
        sendMessage(sender, "&7Crafting: " + (craftingEnabled ? "&aEnabled" : "&cDisabled")
                + (craftingRequiresPerm ? " &7(Requires Permission)" : ""));

        boolean usageEnabled = plugin.getConfig().getBoolean("usage.enabled", true);
        boolean usageRequiresPerm = plugin.getConfig().getBoolean("usage.require_permission", false);
        sendMessage(sender, "&7Usage: " + (usageEnabled ? "&aEnabled" : "&cDisabled")
                + (usageRequiresPerm ? " &7(Requires Permission)" : ""));

        boolean lungeEnabled = plugin.getConfig().getBoolean("lunge.enabled", true);
        boolean lungeRequiresPerm = plugin.getConfig().getBoolean("lunge.require_permission", false);
        // The lunge line also reports when the server has no lunge enchantment, since
        // LungeListener then has nothing to remove.
        boolean lungeEnchantExists = Utils.hasLungeEnchantment();
        sendMessage(sender, "&7Lunge: " + (lungeEnabled ? "&aEnabled" : "&cDisabled")
                + (lungeRequiresPerm ? " &7(Requires Permission)" : "")
                + (!lungeEnchantExists ? " &7(Enchantment Not Available)" : ""));


        boolean upgradeEnabled = plugin.getConfig().getBoolean("netherite_upgrade.enabled", true);
        boolean upgradeRequiresPerm = plugin.getConfig().getBoolean("netherite_upgrade.require_permission", false);
        sendMessage(sender, "&7Netherite Upgrade: " + (upgradeEnabled ? "&aEnabled" : "&cDisabled")
                + (upgradeRequiresPerm ? " &7(Requires Permission)" : ""));
    }

    private void sendHelp(CommandSender sender) {
        sendMessage(sender, "&6=== SpearControl Commands ===");
        sendMessage(sender, "&7/spearcontrol reload &f- Reload the configuration");
        sendMessage(sender, "&7/spearcontrol status &f- Show current plugin status");
    }

    private void sendMessage(CommandSender sender, String message) {
        // The prefix is read on each message, so a reload changes it at once, and a missing key
        // falls back to "&6[SpearControl] ".
        String prefix = plugin.getConfig().getString("messages.prefix", "&6[SpearControl] ");
        // The prefix is joined before parsing, so its color code carries into the message until
        // the message sets its own, for example "&6[SpearControl] &aConfiguration reloaded
        // successfully!".
        Component component = LegacyComponentSerializer.legacyAmpersand().deserialize(prefix + message);
        sender.sendMessage(component);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only suggest if they have permission
        if(!sender.hasPermission("spearcontrol.admin")) {
            return new ArrayList<>();
        }

        // Suggestions only come while the first word is typed, where args holds one possibly
        // partial entry.
        if(args.length == 1) {
            List<String> completions = new ArrayList<>();
            completions.add("reload");
            completions.add("status");

            // Filter results based on what they typed so far
            List<String> matches = new ArrayList<>();
            String input = args[0].toLowerCase();
            for(String completion : completions) {
                // For example, input "re" keeps only "reload", and an empty input keeps both
                // names.
                if(completion.toLowerCase().startsWith(input)) {
                    matches.add(completion);
                }
            }
            return matches;
        }

        // Later arguments get an empty list rather than null, so no suggestions appear at all.
        return new ArrayList<>();
    }
}
