// Stand-in for the Bukkit API's PlayerInventory, with only the members this project calls.
package org.bukkit.inventory;

public interface PlayerInventory {
    int getHeldItemSlot();

    void setItem(int index, ItemStack item);
}
