// Stand-in of Bukkit's PrepareSmithingEvent: a smithing table shows a result.
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class PrepareSmithingEvent extends InventoryEvent {
    /**
     * Kept here; Bukkit keeps it in the inventory.
     */
    private ItemStack result;

    public PrepareSmithingEvent(ItemStack result, List<Player> viewers) {
        super(viewers);
        this.result = result;
    }

    public ItemStack getResult() {
        return result;
    }

    public void setResult(ItemStack result) {
        this.result = result;
    }
}
