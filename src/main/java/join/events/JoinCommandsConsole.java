/*
 * On every join, when CommandsJoin.ActivatedConsole reads as "true", runs each entry of
 * CommandsJoin.Console as a console command, in list order. The commands therefore run with the
 * console's authority rather than the player's. An empty list runs nothing.
 */
package join.events;

import java.util.List;

import join.main;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinCommandsConsole implements Listener {
    
    private main plugin;
    
    public JoinCommandsConsole(main plugin){
        this.plugin = plugin;
    }
    
    @EventHandler(priority = EventPriority.HIGH)
    public void JoinCommandsConsole(PlayerJoinEvent e){
        FileConfiguration config = plugin.getConfig();
        Player p = e.getPlayer();
        String path = "CommandsJoin.ActivatedConsole";
        if(config.getString(path).equals("true")){
            List<String> commands = config.getStringList("CommandsJoin.Console");
            // %player% is replaced before PlaceholderAPI runs, so the joining player's name is
            // filled in whether or not that plugin is enabled. PlaceholderAPI then resolves its
            // own placeholders for the same player.
            for(int i = 0; i < commands.size(); i++){
                String text = commands.get(i);
                if(plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")){
                    Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), PlaceholderAPI.setPlaceholders(p, text.replace("%player%", p.getName())));
                }else{
                    Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), text.replace("%player%", p.getName()));
                }
            }
        }
    }
}
