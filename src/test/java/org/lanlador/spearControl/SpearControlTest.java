/*
 * Runs the SpearControl plug-in end to end on a StandInServer. Before each test, a server is built
 * in a JUnit temporary folder, the plug-in is loaded with the test class loader, and a player
 * named Steve with no permissions joins. Tests change settings in one of two ways: in memory
 * through config, which the plug-in sees at once, or on disk through editConfig, which takes
 * effect through /spearcontrol reload. They then fire commands, Bukkit events or client packets
 * and read what Steve received: messages, sounds, inventory updates, item results and
 * enchantments. Notices are checked only after server.tick(), and Lunge removal is checked at the
 * tick after its event.
 */
package org.lanlador.spearControl;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.function.Function;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.PacketType.Play.Client;
import com.comphenix.protocol.wrappers.EnumWrappers.PlayerDigType;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.inventory.PrepareSmithingEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lanlador.standin.StandInServer;

/** Each test loads the plug-in into a new stand-in server, with a player who holds no permission. */
class SpearControlTest {
    /**
     * What shown gives for a locked result: the pane type, the title RECIPE LOCKED and the opening
     * of the lore list. assertLock appends the single lore line and the closing bracket, for
     * example PANE + "You may not craft spears." + "]".
     */
    private static final String PANE = "RED_STAINED_GLASS_PANE RECIPE LOCKED [, ";

    /**
     * JUnit gives each test a new empty folder, so a config written by one test never reaches the
     * next; the plug-in's files sit under plugins/SpearControl inside it.
     */
    @TempDir
    File folder;
    StandInServer server;
    JavaPlugin plugin;
    /**
     * JUnit makes a new instance per test, so Steve's permissions, messages and sounds start empty
     * each time, and tests only ever add permissions.
     */
    final Player player = new Player("Steve");
    /**
     * strips enchants this very object and checks it after the tick, so a test sees removal only
     * when the plug-in changes this same stack.
     */
    final ItemStack spear = new ItemStack(Material.NETHERITE_SPEAR);

    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(folder);
        plugin = server.load(getClass().getClassLoader());
        server.join(player);
    }

    /** Edits config.yml in the data folder, which the plug-in reads on a reload. */
    void editConfig(String path, Object value) throws Exception {
        // Loading the existing file first keeps every other key, so saving it back changes only
        // the given path.
        File file = new File(plugin.getDataFolder(), "config.yml");
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set(path, value);
        config.save(file);
    }

    void config(String path, Object value) {
        plugin.getConfig().set(path, value);
    }

    /**
     * Messages are cleared first so the result holds only this command's replies; the live list is
     * returned, so the next run also empties an earlier result.
     */
    List<String> run(String line) {
        player.messages.clear();
        server.dispatchCommand(player, line);
        return player.messages;
    }

    // /spearcontrol: start, help, status, reload and tab completion.
    @Test
    void startWritesTheDefaultConfig() {
        assertTrue(new File(folder, "plugins/SpearControl/config.yml").isFile());
    }

    @Test
    void helpIsForAdminsOnly() {
        // Without spearcontrol.admin, even the bare command answers only with the permission
        // notice.
        assertEquals(List.of("[SpearControl] You don't have permission to use this command!"), run("spearcontrol"));
        player.permissions.add("spearcontrol.admin");
        List<String> help = List.of("[SpearControl] === SpearControl Commands ===",
                "[SpearControl] /spearcontrol reload - Reload the configuration",
                "[SpearControl] /spearcontrol status - Show current plugin status");
        assertEquals(help, run("spearcontrol"));
        // An unknown subcommand such as lock gives the same help as no subcommand.
        assertEquals(help, run("spearcontrol lock"));
    }

    @Test
    void statusFollowsConfig() {
        player.permissions.add("spearcontrol.admin");
        // enabled is left unset for crafting, yet the status reads Enabled, so an unset enabled
        // counts as on.
        config("crafting.require_permission", true);
        config("usage.enabled", false);
        assertEquals(List.of("[SpearControl] === SpearControl Status ===",
                "[SpearControl] Crafting: Enabled (Requires Permission)", "[SpearControl] Usage: Disabled",
                "[SpearControl] Lunge: Enabled", "[SpearControl] Netherite Upgrade: Enabled"),
                run("spearcontrol status"));
    }

    @Test
    void reloadReadsTheEditedFile() throws Exception {
        player.permissions.add("spearcontrol.admin");
        editConfig("netherite_upgrade.enabled", false);
        editConfig("lunge.enabled", false);
        // Upper-case RELOAD works, so subcommands are matched without regard to case.
        assertEquals(List.of("[SpearControl] Configuration reloaded successfully!"), run("spearcontrol RELOAD"));
        // Index 4 is the fifth status line: header, Crafting, Usage, Lunge, then Netherite
        // Upgrade.
        assertEquals("[SpearControl] Netherite Upgrade: Disabled", run("spearcontrol status").get(4));
        player.getInventory().setItem(0, spear);
        // The second edited key took effect too: with Lunge off, the spear in slot 0 loses it on a
        // click.
        assertTrue(clickStrips());
    }

    @Test
    void tabCompletionIsForAdminsOnly() {
        // The console may complete, and "re" matches reload but not status; Steve, lacking
        // spearcontrol.admin, gets nothing even for an empty argument.
        assertEquals(List.of("reload"), server.tabComplete(server.console, "spearcontrol re"));
        assertEquals(List.of(), server.tabComplete(player, "spearcontrol "));
    }

    // Crafting and netherite-upgrade locks, and the locked pane.
    ItemStack craft(Material type) {
        // The returned result is whatever the handlers left: the item itself or the locked pane.
        CraftingInventory inventory = new CraftingInventory();
        inventory.setResult(new ItemStack(type));
        return server.callEvent(new PrepareItemCraftEvent(inventory, List.of(player))).getInventory().getResult();
    }

    boolean clickCancelled(SlotType slot, ItemStack item) {
        return server.callEvent(new InventoryClickEvent(player, slot, item)).isCancelled();
    }

    /** The type, title and lore that a player sees. */
    String shown(ItemStack item) {
        var meta = item.getItemMeta();
        // An unnamed item gives just its type, such as IRON_SPEAR; a named one adds its plain
        // title and the list of plain lore lines.
        return item.getType() + (meta.hasDisplayName() ? " " + StandInServer.plain(meta.displayName()) + " "
                + meta.lore().stream().map(StandInServer::plain).toList() : "");
    }

    /** Off, which wins over the permission; then on, but left to holders of the permission. */
    void assertLock(String section, String permission, Function<Material, ItemStack> prepare,
            String disabled, String forbidden) {
        // Both switches are set in memory, so each step below sees them without a reload.
        config(section + ".require_permission", true);
        config(section + ".enabled", false);
        assertEquals(PANE + disabled + "]", shown(prepare.apply(Material.IRON_SPEAR)));
        config(section + ".enabled", true);
        assertEquals(PANE + forbidden + "]", shown(prepare.apply(Material.IRON_SPEAR)));
        // The permission is added last because nothing in the test removes it again; with it, the
        // spear comes back unchanged.
        player.permissions.add(permission);
        assertEquals("IRON_SPEAR", shown(prepare.apply(Material.IRON_SPEAR)));
    }

    @Test
    void craftingLock() {
        assertLock("crafting", "spearcontrol.craft", this::craft,
                "Crafting spears is disabled.", "You may not craft spears.");
    }

    @Test
    void netheriteUpgradeLock() {
        // Handlers may swap the smithing result for the pane, which getResult then returns.
        assertLock("netherite_upgrade", "spearcontrol.upgrade",
                type -> server.callEvent(new PrepareSmithingEvent(new ItemStack(type), List.of(player))).getResult(),
                "Upgrading spears is disabled.", "You may not upgrade spears.");
    }

    @Test
    void lockedPaneCannotBeTaken() {
        config("crafting.enabled", false);
        ItemStack pane = craft(Material.STONE_SPEAR);
        // Only the pane in the result slot is held back; the same pane in a container slot, or a
        // real spear in the result slot, can be taken.
        assertTrue(clickCancelled(SlotType.RESULT, pane));
        assertFalse(clickCancelled(SlotType.CONTAINER, pane));
        assertFalse(clickCancelled(SlotType.RESULT, new ItemStack(Material.STONE_SPEAR)));
        // Other items craft as usual while spear crafting is off.
        assertEquals("DIAMOND_SWORD", shown(craft(Material.DIAMOND_SWORD)));
        // Over all these steps, Steve heard exactly one bass note.
        assertEquals(List.of(Sound.BLOCK_NOTE_BLOCK_BASS), player.sounds);
    }

    @Test
    void withPanePrefixOnlyPanesNamedWithItAreBlocked() {
        config("crafting.enabled", false);
        ItemStack unprefixed = craft(Material.STONE_SPEAR);
        config("messages.crafting_pane_prefix", true);
        // With crafting_pane_prefix on, the pane made before the switch is no longer held back,
        // while one made after it is.
        assertFalse(clickCancelled(SlotType.RESULT, unprefixed));
        assertTrue(clickCancelled(SlotType.RESULT, craft(Material.STONE_SPEAR)));
    }

    // Spear use blocking and Lunge stripping.
    boolean cancelled(PacketType type, PlayerDigType... action) {
        // Sends one client packet of the type, with the given dig actions as its fields; the
        // result is true when a listener cancelled it.
        return server.protocolManager.receiveClientPacket(player, type, action);
    }

    /** Whether Lunge is gone from the spear at the tick after the event. */
    boolean strips(Object event) {
        // Lunge is added before each event, so strips can run again on the same spear, as the loop
        // over events in lungeIsStrippedFromSpearsWhenDisabled does.
        spear.addEnchantment(Enchantment.LUNGE, 1);
        server.callEvent(event);
        server.tick();
        return !spear.containsEnchantment(Enchantment.LUNGE);
    }

    boolean clickStrips() {
        // The clicked slot is empty, so Lunge must be found on the inventory or the cursor.
        return strips(new InventoryClickEvent(player, SlotType.CONTAINER, null));
    }

    @Test
    void spearUseIsBlockedWhenUsageIsDisabled() {
        config("usage.enabled", false);
        // With no spear held, use is not blocked even with usage off.
        assertFalse(cancelled(Client.USE_ITEM));
        player.getInventory().setItem(0, spear);
        // With a spear in slot 0, every one of these packet types is cancelled.
        for (PacketType type : List.of(Client.ARM_ANIMATION, Client.USE_ENTITY, Client.USE_ITEM,
                Client.USE_ITEM_ON, Client.BLOCK_DIG)) {
            assertTrue(cancelled(type));
        }
        // A dig packet whose action is dropping the item still passes.
        assertFalse(cancelled(Client.BLOCK_DIG, PlayerDigType.DROP_ITEM));
        assertEquals(List.of(), player.messages);
        server.tick();
        // Five hits inside the cool-down give one notice.
        assertEquals(List.of("[SpearControl] Using spears is disabled."), player.messages);
        assertEquals(List.of(Sound.BLOCK_NOTE_BLOCK_BASS), player.sounds);
        // Quitting ends the cool-down, and the permission notice wins over the disabled one.
        config("usage.require_permission", true);
        server.quit(player);
        server.join(player);
        cancelled(Client.USE_ITEM);
        server.tick();
        // Index 1, because index 0 still holds the earlier disabled notice.
        assertEquals("[SpearControl] You may not use spears.", player.messages.get(1));
        config("usage.enabled", true);
        player.permissions.add("spearcontrol.use");
        assertFalse(cancelled(Client.USE_ITEM));
    }

    @Test
    void lungeIsStrippedFromSpearsWhenDisabled() {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        sword.addEnchantment(Enchantment.LUNGE, 1);
        ItemStack held = new ItemStack(Material.IRON_SPEAR);
        held.addEnchantment(Enchantment.LUNGE, 1);
        // Sharpness on the spear in slot 3 and Lunge on the sword must survive, since only Lunge,
        // and only on spears, is removed.
        spear.addEnchantment(Enchantment.SHARPNESS, 1);
        player.getInventory().setItem(3, spear);
        player.getInventory().setItem(4, sword);
        player.setItemOnCursor(held);
        assertFalse(clickStrips());

        config("lunge.enabled", false);
        assertTrue(clickStrips());
        assertFalse(held.containsEnchantment(Enchantment.LUNGE));
        assertTrue(spear.containsEnchantment(Enchantment.SHARPNESS) && sword.containsEnchantment(Enchantment.LUNGE));
        // Two spears lost Lunge in one click, yet the inventory was updated once, with one notice
        // and one anvil sound.
        assertEquals(1, player.inventoryUpdates);
        assertEquals(List.of("[SpearControl] Lunge is disabled, so it was removed."), player.messages);
        assertEquals(List.of(Sound.BLOCK_ANVIL_LAND), player.sounds);
        // A creative click, a hotbar switch and a join each strip Lunge again.
        for (Object event : List.of(new InventoryCreativeEvent(player, SlotType.CONTAINER, null),
                new PlayerItemHeldEvent(player), new PlayerJoinEvent(player))) {
            assertTrue(strips(event));
        }
    }

    @Test
    void lungeNeedsPermissionWhenRequired() {
        // Lunge stays enabled; requiring the permission alone is enough to remove it from Steve's
        // spear.
        config("lunge.require_permission", true);
        player.getInventory().setItem(0, spear);
        assertTrue(clickStrips());
        assertEquals(List.of("[SpearControl] You may not use Lunge, so it was removed."), player.messages);
        player.permissions.add("spearcontrol.lunge");
        assertFalse(clickStrips());
    }
}
