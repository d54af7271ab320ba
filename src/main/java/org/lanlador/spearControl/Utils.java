/*
 * Static helpers shared by the listeners and the command. They detect spears by material against a
 * fixed set of six spear types and look up the lunge enchantment, returning null when the server
 * lacks it.
 */
package org.lanlador.spearControl;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class Utils {

    private static final Set<Material> SPEAR_MATERIALS = Set.of(
            Material.WOODEN_SPEAR,
            Material.STONE_SPEAR,
            Material.IRON_SPEAR,
            Material.GOLDEN_SPEAR,
            Material.DIAMOND_SPEAR,
            Material.NETHERITE_SPEAR
    );

    public static Enchantment getLungeEnchantment() {
        try {
            return Enchantment.LUNGE;
        } catch (NoSuchFieldError | NullPointerException e) {
            return null;
        }
    }

    public static boolean hasLungeEnchantment() {
        return getLungeEnchantment() != null;
    }


    public static boolean isSpear(Material material) {
        return material != null && SPEAR_MATERIALS.contains(material);
    }

    public static boolean isSpear(ItemStack item) {
        // A null item gives false, and so does any material outside the six spear types.
        return item != null && isSpear(item.getType());
    }

}
