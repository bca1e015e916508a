// Stand-in for the Bukkit API's Player, with only the members this project calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public interface Player extends CommandSender {
    String getName();

    boolean hasPermission(String name);

    boolean hasPlayedBefore();

    boolean performCommand(String command);

    void sendTitle(String title, String subtitle);

    PlayerInventory getInventory();
}
