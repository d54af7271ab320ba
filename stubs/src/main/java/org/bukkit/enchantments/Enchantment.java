// Stand-in of Bukkit's Enchantment: Lunge, and Sharpness to show that only Lunge is stripped.
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment LUNGE = new Enchantment();
    public static final Enchantment SHARPNESS = new Enchantment();
}
