// Stand-in for the Bukkit API's Item: a dropped item lying in the world.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item {
    ItemStack getItemStack();

    void remove();
}
