// Stand-in for the Bukkit API's PlayerInventory, with only the members this project calls.
package org.bukkit.inventory;

import java.util.HashMap;

public interface PlayerInventory {
    int getHeldItemSlot();

    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    HashMap<Integer, ItemStack> addItem(ItemStack... items);
}
