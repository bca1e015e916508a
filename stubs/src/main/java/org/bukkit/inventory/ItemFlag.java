// Stand-in for the Bukkit API's ItemFlag, with only the flag this project calls.
package org.bukkit.inventory;

public enum ItemFlag {
    HIDE_UNBREAKABLE
}
