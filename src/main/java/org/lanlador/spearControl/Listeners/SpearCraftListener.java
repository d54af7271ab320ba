/*
 * Blocks crafting and netherite upgrading of spears according to config. When a crafting or
 * smithing result is a spear and getRestrictionReason finds the feature disabled or a required
 * permission missing, the result is replaced with a red glass pane. The pane carries the
 * configured title and a lore line chosen by the reason. onTakeRestrictionItem then cancels clicks
 * on a result slot holding a red pane whose name contains that title, so the pane cannot be taken.
 * The title built in createRestrictionIndicator and the one checked in onTakeRestrictionItem must
 * stay in step, or the click check no longer matches the pane.
 */
package org.lanlador.spearControl.Listeners;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.inventory.PrepareSmithingEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.lanlador.spearControl.Utils;

public class SpearCraftListener implements Listener {
    private final Plugin plugin;

    /**
     * NONE leaves the result alone; DISABLED selects the "_disabled" lore key, and NO_PERMISSION
     * selects the "_permission" one.
     */
    private enum RestrictionReason {
        NONE,
        DISABLED,
        NO_PERMISSION
    }

    public SpearCraftListener(Plugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPrepareSpearCraft(PrepareItemCraftEvent event) {
        ItemStack result = event.getInventory().getResult();
        if (!Utils.isSpear(result)) {
            return;
        }

        // The first viewer of the crafting inventory is the player whose permission decides the
        // result.
        Player player = (Player) event.getViewers().get(0);

        RestrictionReason reason = getRestrictionReason(player, "crafting");
        if (reason != RestrictionReason.NONE) {
            // Category "crafting" gives the lore keys crafting_disabled or crafting_permission.
            event.getInventory().setResult(createRestrictionIndicator("crafting", reason));
        }
    }

    @EventHandler
    public void onPrepareSmithing(PrepareSmithingEvent event) {
        ItemStack result = event.getResult();
        if (!Utils.isSpear(result)) {
            return;
        }


        Player player = (Player) event.getViewers().get(0);

        RestrictionReason reason = getRestrictionReason(player, "netherite_upgrade");
        if (reason != RestrictionReason.NONE) {
            // Passes "upgrade" rather than the section name, so the lore keys are upgrade_disabled
            // or upgrade_permission.
            event.setResult(createRestrictionIndicator("upgrade", reason));
        }
    }

    /**
     * Only a red pane with a display name in a result slot is considered, and only when that name
     * holds the indicator title, with the prefix when crafting_pane_prefix is on.
     */
    @EventHandler
    public void onTakeRestrictionItem(InventoryClickEvent event) {
        if (event.getSlotType() == InventoryType.SlotType.RESULT) {
            ItemStack clicked = event.getCurrentItem();
            if (clicked != null && clicked.getType() == Material.RED_STAINED_GLASS_PANE) {

                ItemMeta meta = clicked.getItemMeta();
                if (meta != null && meta.hasDisplayName()) {
                    ConfigurationSection msgSec = plugin.getConfig().getConfigurationSection("messages");
                    String checkName = msgSec == null ? "" : msgSec.getString("crafting_title", "&cRECIPE LOCKED");
                    if (msgSec != null && msgSec.getBoolean("crafting_pane_prefix", false)) {
                        checkName = msgSec.getString("prefix", "") + checkName;
                    }

                    // Turns the name back into ampersand codes so it can be compared with the raw
                    // config text; contains also accepts extra text around the title.
                    String displayName = LegacyComponentSerializer.legacyAmpersand().serialize(meta.displayName());
                    if(displayName.contains(checkName)) {

                        // Cancelling the click keeps the pane in the result slot, and the bass
                        // sound tells the player the action was refused.
                        event.setCancelled(true);
                        Player player = (Player) event.getWhoClicked();
                        player.playSound(player.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 0.5f, 0.5f);
                    }
                }
            }
        }
    }


    private RestrictionReason getRestrictionReason(Player player, String sectionName) {
        ConfigurationSection config = plugin.getConfig().getConfigurationSection(sectionName);
        // A missing section in config means the feature is not restricted.
        if (config == null) return RestrictionReason.NONE;

        // Disabled is checked before permission, so a disabled feature reports DISABLED even to
        // players who hold the permission.
        if (!config.getBoolean("enabled", true)) {
            return RestrictionReason.DISABLED;
        }

        boolean requirePerm = config.getBoolean("require_permission", false);
        // For example, "crafting" maps to spearcontrol.craft, and any other name maps to
        // "spearcontrol." plus that name.
        String perm = switch(sectionName) {
            case "crafting" -> "spearcontrol.craft";
            case "netherite_upgrade" -> "spearcontrol.upgrade";
            default -> "spearcontrol." + sectionName;
        };

        if (requirePerm && !player.hasPermission(perm)) {
            return RestrictionReason.NO_PERMISSION;
        }

        return RestrictionReason.NONE;
    }

    private ItemStack createRestrictionIndicator(String category, RestrictionReason reason) {
        ConfigurationSection msgs = plugin.getConfig().getConfigurationSection("messages");
        if (msgs == null) return new ItemStack(Material.BARRIER);

        String title = msgs.getString("crafting_title", "&cRECIPE LOCKED");
        if (msgs.getBoolean("crafting_pane_prefix", false)) {
            String prefix = msgs.getString("prefix", "&6[SpearControl] ");
            title = prefix + title;
        }

        // For example, category "upgrade" with DISABLED gives the key "upgrade_disabled", and with
        // NO_PERMISSION gives "upgrade_permission".
        String loreKey = category + "_" + (reason == RestrictionReason.DISABLED ? "disabled" : "permission");
        String loreMsg = msgs.getString(loreKey, "&cAction Restricted");

        ItemStack pane = new ItemStack(Material.RED_STAINED_GLASS_PANE);
        ItemMeta meta = pane.getItemMeta();
        if (meta != null) {
            meta.displayName(LegacyComponentSerializer.legacyAmpersand().deserialize(title));

            List<Component> lore = new ArrayList<>();
            // The empty first lore line puts a blank row between the name and the reason.
            lore.add(Component.empty());
            lore.add(LegacyComponentSerializer.legacyAmpersand().deserialize(loreMsg));

            meta.lore(lore);
            pane.setItemMeta(meta);
        }
        return pane;
    }
}
