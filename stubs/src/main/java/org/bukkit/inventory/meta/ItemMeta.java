// Stand-in for the Bukkit API's ItemMeta, with only the member this project calls.
package org.bukkit.inventory.meta;

import org.bukkit.inventory.ItemFlag;

public interface ItemMeta {
    boolean hasItemFlag(ItemFlag flag);
}
