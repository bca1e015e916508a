/*
 * On every join, when CommandsJoin.ActivatedPlayer reads as "true", makes the joining player run
 * each entry of CommandsJoin.Player, in list order. Because performCommand runs as the player,
 * each command is subject to that player's own permissions, unlike the console variant.
 */
package join.events;

import java.util.List;

import join.main;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinCommandsPlayer implements Listener {
    
    private main plugin;
    
    public JoinCommandsPlayer(main plugin){
        this.plugin = plugin;
    }
    
    @EventHandler(priority = EventPriority.HIGH)
    public void JoinCommandsPlayer(PlayerJoinEvent e){
        FileConfiguration config = plugin.getConfig();
        Player p = e.getPlayer();
        String path = "CommandsJoin.ActivatedPlayer";
        if(config.getString(path).equals("true")){
            List<String> commands = config.getStringList("CommandsJoin.Player");
            // %player% is substituted first. PlaceholderAPI placeholders are resolved afterwards,
            // and only when that plugin is enabled; the check is repeated for every entry.
            for(int i = 0; i < commands.size(); i++){
                String text = commands.get(i);
                if(plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")){
                    p.performCommand(PlaceholderAPI.setPlaceholders(p, text.replace("%player%", p.getName())));                    
                }else{
                    p.performCommand(text.replace("%player%", p.getName()));                    
                }
            }
        }
    }
}
