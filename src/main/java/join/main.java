/*
 * Sets up the plug-in when it is enabled. It records the version from plugin.yml and makes sure
 * config.yml, messages.yml and items.yml exist in the data folder, then loads all three. It hands
 * the join command to PrincipalCommand and registers seven listeners, each given this plugin.
 * reloadMessages and reloadItems replace the held configuration objects, so code that keeps an
 * earlier result of getMessages or getItems goes on reading the old values after a reload.
 */
package join;

import java.io.File;

import join.commands.PrincipalCommand;
import join.events.Broadcast;
import join.events.JoinCommandsConsole;
import join.events.JoinCommandsPlayer;
import join.events.JoinFirstTime;
import join.events.PlayerDropOrMove;
import join.events.Titles;
import join.events.WelcomeMessages;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class main extends JavaPlugin {
    
    public String version;
    private FileConfiguration messages;
    private FileConfiguration items;
    
    public void onEnable(){
        version = getDescription().getVersion();
        saveDefaultConfig();
        // Runs after saveDefaultConfig, so on a first start the config is read from the default
        // file that was just copied.
        reloadConfig();
        reloadMessages();
        reloadItems();
        // getCommand gives null when plugin.yml declares no join command, and then enabling stops
        // with an exception here.
        getCommand("join").setExecutor(new PrincipalCommand(this));
        // Broadcast and JoinFirstTime both run at HIGHEST, so JoinFirstTime is registered after
        // Broadcast to leave the first-time message on a player's first join.
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new Broadcast(this), this);
        pm.registerEvents(new JoinFirstTime(this), this);
        pm.registerEvents(new JoinCommandsConsole(this), this);
        pm.registerEvents(new JoinCommandsPlayer(this), this);
        pm.registerEvents(new PlayerDropOrMove(this), this);
        pm.registerEvents(new Titles(this), this);
        pm.registerEvents(new WelcomeMessages(this), this);
    }
    
    public FileConfiguration getMessages(){
        return messages;
    }
    
    public void reloadMessages(){
        messages = load("messages.yml");
    }
    
    public FileConfiguration getItems(){
        return items;
    }
    
    public void reloadItems(){
        items = load("items.yml");
    }
    
    // Saves the default file into the data folder where it is missing, then loads it.
    private FileConfiguration load(String name){
        saveResource(name, false);
        return YamlConfiguration.loadConfiguration(new File(getDataFolder(), name));
    }
}
