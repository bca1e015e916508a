/*
 * Sets the join broadcast to EnterFirstTime.JoinMessage for players who have never played on the
 * server before, and leaves returning players untouched. It runs at HIGHEST priority, after
 * handlers at lower priorities, so for a new player its message replaces any join message those
 * handlers set.
 */
package join.events;

import join.main;
import join.utils.MessagesUtils;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinFirstTime implements Listener {
    
    private main plugin;
    
    public JoinFirstTime(main plugin) {
        this.plugin = plugin;
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void EnterFirstTime(PlayerJoinEvent e){
        // hasPlayedBefore is false only on a player's first join to this server.
        if(!e.getPlayer().hasPlayedBefore()){
            FileConfiguration config = plugin.getConfig();
            String message = "EnterFirstTime.JoinMessage";
            Player p = e.getPlayer();
            if (plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI") !=  null) {
                // Colours are translated before placeholders resolve, so "&" codes in placeholder
                // output stay literal. %player% is replaced last.
                e.setJoinMessage(PlaceholderAPI.setPlaceholders(p, MessagesUtils.getMessageColor(config.getString(message))).replace("%player%", p.getName()));
            }else{
                // Without PlaceholderAPI, only the colour codes and %player% are processed.
                e.setJoinMessage(MessagesUtils.getMessageColor(config.getString(message)).replace("%player%", p.getName()));
            }
        }
    }
}
