// Stand-in of Bukkit's InventoryClickEvent: a player clicks a slot holding an item.
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final InventoryType.SlotType slotType;
    /**
     * Fixed at construction; Bukkit's event also offers setCurrentItem.
     */
    private final ItemStack currentItem;
    private boolean cancelled;

    public InventoryClickEvent(Player whoClicked, InventoryType.SlotType slotType, ItemStack currentItem) {
        super(List.of(whoClicked));
        this.slotType = slotType;
        this.currentItem = currentItem;
    }

    public Player getWhoClicked() {
        return getViewers().get(0);
    }

    public InventoryType.SlotType getSlotType() {
        return slotType;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
