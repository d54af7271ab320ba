// Stand-in of Bukkit's PrepareItemCraftEvent: a crafting grid shows a result.
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.CraftingInventory;

public class PrepareItemCraftEvent extends InventoryEvent {
    private final CraftingInventory inventory;

    /**
     * Takes viewers directly; Bukkit's constructor takes an InventoryView instead.
     */
    public PrepareItemCraftEvent(CraftingInventory inventory, List<Player> viewers) {
        super(viewers);
        this.inventory = inventory;
    }

    public CraftingInventory getInventory() {
        return inventory;
    }
}
