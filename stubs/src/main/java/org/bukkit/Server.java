// Stand-in for the Bukkit API's Server, with only the members this project and the stand-ins call.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();

    ConsoleCommandSender getConsoleSender();

    PluginCommand getPluginCommand(String name);

    boolean dispatchCommand(CommandSender sender, String commandLine);
}
