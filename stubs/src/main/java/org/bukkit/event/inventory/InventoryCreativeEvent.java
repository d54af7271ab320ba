// Stand-in of Bukkit's InventoryCreativeEvent: a click in the creative inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryCreativeEvent extends InventoryClickEvent {
    public InventoryCreativeEvent(Player whoClicked, InventoryType.SlotType slotType, ItemStack currentItem) {
        super(whoClicked, slotType, currentItem);
    }
}
