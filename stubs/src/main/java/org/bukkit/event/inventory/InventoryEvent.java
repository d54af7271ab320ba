// Stand-in of Bukkit's InventoryEvent: an event of an inventory that players are viewing.
package org.bukkit.event.inventory;

import java.util.List;

import org.bukkit.entity.Player;

public class InventoryEvent {
    private final List<Player> viewers;

    public InventoryEvent(List<Player> viewers) {
        this.viewers = viewers;
    }

    public List<Player> getViewers() {
        return viewers;
    }
}
