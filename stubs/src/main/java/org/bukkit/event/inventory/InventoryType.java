// Stand-in of Bukkit's InventoryType: only the kinds of slot.
package org.bukkit.event.inventory;

public class InventoryType {
    public enum SlotType {
        RESULT, CONTAINER
    }
}
