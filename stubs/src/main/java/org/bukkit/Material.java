// Stand-in of Bukkit's Material: the item types the plug-in and its tests use.
package org.bukkit;

public enum Material {
    WOODEN_SPEAR, STONE_SPEAR, IRON_SPEAR, GOLDEN_SPEAR, DIAMOND_SPEAR, NETHERITE_SPEAR,
    DIAMOND_SWORD, RED_STAINED_GLASS_PANE, BARRIER
}
