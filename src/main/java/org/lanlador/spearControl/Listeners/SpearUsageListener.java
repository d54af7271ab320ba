/*
 * Stops players from using a spear held in the main hand when usage is disabled, or when it
 * requires a permission the player lacks. Instead of Bukkit events, it registers a ProtocolLib
 * listener on construction for incoming swing, entity-use, item-use and dig packets. It cancels
 * the matching packets so the server never acts on them. The notice is handed to the main thread
 * through the scheduler and is limited to once every three seconds per player by messageCooldown,
 * which is cleared when the player quits.
 */
package org.lanlador.spearControl.Listeners;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerDigType;

import java.util.HashMap;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.lanlador.spearControl.Utils;

public class SpearUsageListener implements Listener {
    private final Plugin plugin;
    private final HashMap<UUID, Long> messageCooldown = new HashMap<>();

    public SpearUsageListener(Plugin plugin) {
        this.plugin = plugin;
        // Each instance adds its own packet listener, so the class is meant to be constructed once
        // per enable.
        registerPacketListeners();
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent event){
        messageCooldown.remove(event.getPlayer().getUniqueId());
    }

    private void registerPacketListeners(){
        ProtocolLibrary.getProtocolManager().addPacketListener(
                new PacketAdapter(plugin, ListenerPriority.HIGHEST,
                        PacketType.Play.Client.ARM_ANIMATION,
                        PacketType.Play.Client.USE_ENTITY,
                        PacketType.Play.Client.USE_ITEM,
                        PacketType.Play.Client.USE_ITEM_ON,
                        PacketType.Play.Client.BLOCK_DIG) {

                    @Override
                    public void onPacketReceiving(PacketEvent event) {
                        Player player = event.getPlayer();
                        // Only the main hand is checked, so the packet decides nothing by what the
                        // off hand holds.
                        ItemStack item = player.getInventory().getItemInMainHand();

                        if (!Utils.isSpear(item)) {
                            return;
                        }

                        // The drop and swap-hand keys come as dig packets too, and stay free.
                        PlayerDigType action = event.getPacket().getPlayerDigTypes().readSafely(0);
                        if (action == PlayerDigType.DROP_ITEM || action == PlayerDigType.DROP_ALL_ITEMS
                                || action == PlayerDigType.SWAP_HELD_ITEMS) {
                            return;
                        }

                        ConfigurationSection usage = plugin.getConfig().getConfigurationSection("usage");
                        // With no usage section in config, nothing is blocked.
                        if (usage == null) {
                            return;
                        }
                        boolean usageEnabled = usage.getBoolean("enabled", true);
                        boolean requirePerm = usage.getBoolean("require_permission", false);
                        boolean hasPerm = !requirePerm || player.hasPermission("spearcontrol.use");
                        if(usageEnabled && hasPerm) {
                            return;
                        }

                        event.setCancelled(true);

                        String messageKey = "usage_disabled";
                        // The permission message wins when both apply; for example, enabled false,
                        // require_permission true and no permission gives usage_permission.
                        if(!hasPerm) {
                            messageKey = "usage_permission";
                        }

                        String finalKey = messageKey;
                        // Packet callbacks can run off the main thread, so the message and sound
                        // are scheduled onto it; finalKey is the effectively final copy the lambda
                        // needs.
                        Bukkit.getScheduler().runTask(plugin, () -> notifyPlayer(player, finalKey));

                    }
                });
    }

    private void notifyPlayer(Player player, String messageKey) {
        long now = System.currentTimeMillis();
        UUID uuid = player.getUniqueId();

        // Uses the same 3000 ms window as LungeListener, but with its own map, so a lunge notice
        // and a usage notice do not suppress each other.
        if(messageCooldown.containsKey(uuid) && now - messageCooldown.get(uuid) <= 3000) {
            return;
        }

        ConfigurationSection msgs = plugin.getConfig().getConfigurationSection("messages");
        // With no messages section, nothing is sent and no cooldown is recorded.
        if(msgs == null) return;

        String prefix = msgs.getString("prefix", "&6[SpearControl] ");
        String message = msgs.getString(messageKey, "&cAction restricted!");

        Component component = LegacyComponentSerializer.legacyAmpersand().deserialize(prefix + message);

        player.sendMessage(component);
        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 0.5f, 0.5f);

        messageCooldown.put(uuid, now);
    }
}
