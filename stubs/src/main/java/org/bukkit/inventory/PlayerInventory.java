// Stand-in of Bukkit's PlayerInventory: 36 slots, the first of them in the main hand.
package org.bukkit.inventory;

public class PlayerInventory {
    private final ItemStack[] contents = new ItemStack[36];

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public ItemStack getItemInMainHand() {
        return contents[0];
    }
}
