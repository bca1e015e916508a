/*
 * Handles the /join command for the console and for players. With no argument it lists the
 * subcommands. "help", "version" and "reload" are matched against the first argument only,
 * ignoring case. The console gets every reply without a permission check, while a player needs
 * that subcommand's own node or "join.*". Reload sends its confirmation text first and then asks
 * the plugin to reload the config, messages and items files, in that order. Any other first
 * argument, or a player missing the permission, gets no output at all.
 */
package join.commands;

import join.main;
import join.utils.MessagesUtils;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class PrincipalCommand implements CommandExecutor {
    
    /**
     * Plugin instance that supplies the version, the messages configuration and the three reload
     * methods.
     */
    private main plugin;
    
    public PrincipalCommand(main plugin) {
        this.plugin = plugin;
    }

    /**
     * Branches first on whether the sender is a player, then on the argument count. It always
     * returns true, so Bukkit never falls back to printing the command's usage text.
     */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args){
        if(!(sender instanceof Player)){
            // Console path: an empty argument list shows the subcommand list, and "help" shows the
            // command list. Version and reload are checked separately below.
            if(args.length <= 0){
                Bukkit.getConsoleSender().sendMessage(MessagesUtils.getMessageColor("&3&l---------------------------------------"));
                Bukkit.getConsoleSender().sendMessage(MessagesUtils.getMessageColor("&b&l/join help"));
                Bukkit.getConsoleSender().sendMessage(MessagesUtils.getMessageColor("&b&l/join reload"));
                Bukkit.getConsoleSender().sendMessage(MessagesUtils.getMessageColor("&b&l/join version"));
                Bukkit.getConsoleSender().sendMessage(MessagesUtils.getMessageColor("&3&l---------------------------------------"));
            }else if(args[0].equalsIgnoreCase("help")){
                Bukkit.getConsoleSender().sendMessage(MessagesUtils.getMessageColor("&3&l---------------------------------------"));
                Bukkit.getConsoleSender().sendMessage(MessagesUtils.getMessageColor("&b&l/fly"));
                Bukkit.getConsoleSender().sendMessage(MessagesUtils.getMessageColor("&b&l/spawn"));
                Bukkit.getConsoleSender().sendMessage(MessagesUtils.getMessageColor("&b&l/setspawn"));
                Bukkit.getConsoleSender().sendMessage(MessagesUtils.getMessageColor("&3&l---------------------------------------"));
            }
            // This guard is needed because the branch above also runs with no arguments; without
            // it, args[0] would throw ArrayIndexOutOfBoundsException for a bare /join.
            if(args.length > 0){
                if(args[0].equalsIgnoreCase("version")){
                    Bukkit.getConsoleSender().sendMessage(MessagesUtils.getMessageColor("&b&lThe plugin version: &3&l" + plugin.version));
                }
                if ((args.length > 0) && (args[0].equalsIgnoreCase("reload"))) {
                    // The confirmation is read and sent before any file is reloaded, so its text
                    // comes from the messages as they were loaded before this reload.
                    FileConfiguration messages = plugin.getMessages();    
                    String reload = "Messages.reload";
                    Bukkit.getConsoleSender().sendMessage(MessagesUtils.getMessageColor(messages.getString(reload)));
                    plugin.reloadConfig();
                    plugin.reloadMessages();
                    plugin.reloadItems();
                }
            }
        }else if(args.length > 0){
            if(args[0].equalsIgnoreCase("help")){
                Player p = (Player)sender;
                if((p.hasPermission("join.help")) || (p.hasPermission("join.*"))){
                    p.sendMessage(MessagesUtils.getMessageColor("&3&l---------------------------------------"));
                    p.sendMessage(MessagesUtils.getMessageColor("&b&l/fly"));
                    p.sendMessage(MessagesUtils.getMessageColor("&b&l/lobby"));
                    p.sendMessage(MessagesUtils.getMessageColor("&b&l/setlobby"));
                    p.sendMessage(MessagesUtils.getMessageColor("&3&l---------------------------------------"));
                }
            }
            if(args.length > 0){
                if(args[0].equalsIgnoreCase("version")){
                    Player p = (Player)sender;
                    if(p.hasPermission("join.version") || (p.hasPermission("join.*"))){
                        p.sendMessage(MessagesUtils.getMessageColor("&b&lThe plugin version: &3&l" + plugin.getDescription().getVersion()));
                        if (plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI") !=  null) {
                            p.sendMessage(MessagesUtils.getMessageColor("&b&lThe plugin version: &3&l" + plugin.getDescription().getVersion()));
                        }
                    }
                }
                // Reload for players needs "join.reload" or "join.*"; without either, nothing is
                // sent and nothing is reloaded.
                if ((args.length > 0) && (args[0].equalsIgnoreCase("reload"))) {
                    FileConfiguration messages = plugin.getMessages();    
                    Player p = (Player)sender;
                    if (p.hasPermission("join.reload") || (p.hasPermission("join.*"))){
                        String reload = "Messages.reload";
                        // With PlaceholderAPI present, placeholders in the reload text are
                        // resolved for this player before colour codes are translated.
                        if (plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI") !=  null) {
                        p.sendMessage(MessagesUtils.getMessageColor(PlaceholderAPI.setPlaceholders(p, messages.getString(reload))));
                        }else{
                            p.sendMessage(MessagesUtils.getMessageColor(messages.getString(reload)));
                        }
                        plugin.reloadConfig();
                        plugin.reloadMessages();
                        plugin.reloadItems();
                    }
                }
            }
        }else{
            // A player with no argument sees the subcommand list only if they hold "join" or
            // "join.*".
            Player p = (Player)sender;
            if((p.hasPermission("join")) || (p.hasPermission("join.*"))){
                p.sendMessage(MessagesUtils.getMessageColor("&3&l---------------------------------------"));
                p.sendMessage(MessagesUtils.getMessageColor("&b&l/join help"));
                p.sendMessage(MessagesUtils.getMessageColor("&b&l/join reload"));
                p.sendMessage(MessagesUtils.getMessageColor("&b&l/join version"));
                p.sendMessage(MessagesUtils.getMessageColor("&3&l---------------------------------------"));
            }
        }
        return true;
    }
}
