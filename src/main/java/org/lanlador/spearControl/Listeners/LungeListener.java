/*
 * Removes the lunge enchantment from a player's spears whenever lunge is disabled in config, or
 * when it requires a permission the player lacks. Inventory clicks, creative clicks, hotbar
 * changes and joins each call scheduleCheckAndStrip. That method decides from the current config
 * and, only if removal is due, runs the scan as a scheduled task on a later server tick, after the
 * triggering event has been handled. The scan covers the inventory contents and the item on the
 * cursor. A player whose spear was changed gets a chat message and a sound at most once every
 * three seconds, tracked in messageCooldown, which is cleared on quit.
 */
package org.lanlador.spearControl.Listeners;

import java.util.HashMap;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.lanlador.spearControl.Utils;

public class LungeListener implements Listener{
    private final Plugin plugin;

    /**
     * Maps player UUID to the millisecond time of the last notice sent; an entry is only set when
     * a notice is actually sent, and is removed on quit.
     */
    private final HashMap<UUID, Long> messageCooldown = new HashMap<>();

    public LungeListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onCreativeClick(InventoryCreativeEvent event){
        scheduleCheckAndStrip((Player) event.getWhoClicked());
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onInventoryClick(InventoryClickEvent event){
        scheduleCheckAndStrip((Player) event.getWhoClicked());
    }

    @EventHandler
    public void onHotbarSwitch(PlayerItemHeldEvent event){
        scheduleCheckAndStrip(event.getPlayer());
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        scheduleCheckAndStrip(event.getPlayer());
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent event){
        messageCooldown.remove(event.getPlayer().getUniqueId());
    }

    private void scheduleCheckAndStrip(Player player){
        // Read on each use, as a reload replaces the configuration.
        ConfigurationSection section = plugin.getConfig().getConfigurationSection("lunge");
        boolean lungeEnabled = section.getBoolean("enabled", true);
        // If require_permission is absent, getBoolean returns false, so no permission is needed.
        boolean hasPerm = !section.getBoolean("require_permission") || player.hasPermission("spearcontrol.lunge");

        // When lunge is allowed for this player, nothing is scheduled at all.
        if(lungeEnabled && hasPerm){
            return;
        }

        Bukkit.getScheduler().runTask(plugin, () -> {
            // The player may have left between the event and the task, so the task stops without
            // scanning.
            if(!player.isOnline()){
                return;
            }

            boolean changed = false;

            // Empty slots come back as null, and isSpear rejects null, so they are skipped.
            for(ItemStack item : player.getInventory().getContents()){
                if(checkAndStrip(player, item)){
                    changed = true;
                }
            }

            if(checkAndStrip(player, player.getItemOnCursor())){
                changed = true;
            }

            // Resends the inventory only when something was stripped, so the client shows the
            // unenchanted items.
            if(changed){
                player.updateInventory();
            }
        });
    }

    private boolean checkAndStrip(Player player, ItemStack item){
        if(!Utils.isSpear(item)){
            return false;
        }

        Enchantment lungeEnchant = Utils.getLungeEnchantment();
        // A null enchantment means the server has none to strip, so the spear is left unchanged.
        if(lungeEnchant != null && item.containsEnchantment(lungeEnchant)){

            plugin.getLogger().info("Removing LUNGE enchantment from " + item.getType().name() + " for player " + player.getName());
            item.removeEnchantment(lungeEnchant);
            notifyPlayer(player);
            return true;
        }

        return false;
    }

    private void notifyPlayer(Player player){
        long now = System.currentTimeMillis();
        UUID uuid = player.getUniqueId();

        // A notice is skipped if the last one was at most 3000 ms ago; for example, last at 10000
        // and now 12500 gives 2500, which is suppressed, while 13001 is shown.
        if(messageCooldown.containsKey(uuid) && now - messageCooldown.get(uuid) <= 3000){
            return;
        }

        ConfigurationSection section = plugin.getConfig().getConfigurationSection("lunge");
        ConfigurationSection messagesSection = plugin.getConfig().getConfigurationSection("messages");

        boolean lungeEnabledGlobally = section.getBoolean("enabled", true);
        // If lunge is on globally, stripping can only have been due to the permission rule, so the
        // permission message is chosen; otherwise the disabled message is used.
        String messageKey = lungeEnabledGlobally ? "lunge_permission" : "lunge_disabled";

        String prefix = messagesSection.getString("prefix", "&6[SpearControl] ");
        String message = messagesSection.getString(messageKey, "&cAction restricted!");

        Component component = LegacyComponentSerializer.legacyAmpersand().deserialize(prefix + message);

        player.sendMessage(component);
        player.playSound(player.getLocation(), Sound.BLOCK_ANVIL_LAND, 0.5F, 2.0F);

        messageCooldown.put(uuid, now);
    }
}
