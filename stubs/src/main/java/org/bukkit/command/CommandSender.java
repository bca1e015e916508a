// Stand-in for the Bukkit API's CommandSender, with only the members this project calls.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
