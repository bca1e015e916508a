// Stand-in for the Bukkit API's Bukkit: holds the running server, with only the members this project calls.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;

public final class Bukkit {
    private static Server server;

    public static Server getServer() {
        return server;
    }

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server.getConsoleSender();
    }
}
