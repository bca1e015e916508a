// Stand-in for the Bukkit API's ItemStack: an item type and the flags of its meta.
package org.bukkit.inventory;

import java.util.Set;

import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final String type;
    private final Set<ItemFlag> flags;

    public ItemStack(String type, Set<ItemFlag> flags) {
        this.type = type;
        this.flags = flags;
    }

    public ItemMeta getItemMeta() {
        return flags::contains;
    }

    public String toString() {
        return type;
    }
}
