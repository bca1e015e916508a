/*
 * Replaces the server's join and quit broadcasts with a rank-based message when
 * BroadcastRank.Activated reads as "true". BroadcastRank.Permissions is a list paired by index
 * with BroadcastRank.EnterMessage for joins and with BroadcastRank.LeavingMessages for quits. Both
 * handlers clear the default message first. So a player who matches no permission, or lists of
 * unequal length, produces no broadcast at all.
 */
package join.events;

import java.util.List;

import join.main;
import join.utils.MessagesUtils;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Broadcast implements Listener {
    
    private main plugin;
    
    public Broadcast(main plugin){
        this.plugin = plugin;
    }
    
    /**
     * HIGHEST priority runs after the lower priorities, so the message set here replaces any
     * message those listeners set.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void BroadcastJoin(PlayerJoinEvent e){
        FileConfiguration config = plugin.getConfig();
        String path = "BroadcastRank.Activated";
        if(config.getString(path).equals("true")){
            Player p = e.getPlayer();
            // Cleared before matching, so the message stays null unless some permission below
            // matches.
            e.setJoinMessage(null);
            List<String> permissions = config.getStringList("BroadcastRank.Permissions");
            List<String> messages = config.getStringList("BroadcastRank.EnterMessage");
            // The lists are used only when their sizes match. With 3 permissions and 2 messages,
            // the loop is skipped and the join message stays null.
            if(permissions.size() == messages.size()){
                // Every matching permission overwrites the message, so the last match wins. With
                // permissions [a, b] and a player holding both, the message at index 1 is used.
                for(int i = 0; i < permissions.size(); i++){
                    String permission = permissions.get(i);
                    String message = messages.get(i);
                    if(p.hasPermission(permission)){
                        if (plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI") !=  null) {
                            // With PlaceholderAPI, placeholders are resolved first, then %player%
                            // is replaced, then colours are translated. Without it, colours are
                            // translated before %player% is replaced.
                            e.setJoinMessage(MessagesUtils.getMessageColor(PlaceholderAPI.setPlaceholders(p, message).replace("%player%", p.getName())));
                        }else{
                            e.setJoinMessage(MessagesUtils.getMessageColor(message).replace("%player%", p.getName()));
                        }
                    }
                }
            }
        }
    }
    
    @EventHandler(priority = EventPriority.HIGHEST)
    public void BroadcastLeave(PlayerQuitEvent e){
        FileConfiguration config = plugin.getConfig();
        String path = "BroadcastRank.Activated";
        if(config.getString(path).equals("true")){
            Player p = e.getPlayer();
            e.setQuitMessage(null);
            List<String> permissions = config.getStringList("BroadcastRank.Permissions");
            List<String> messages = config.getStringList("BroadcastRank.LeavingMessages");
            // Same index pairing as on join, using the leaving-message list; a size mismatch
            // leaves the quit message null.
            if(permissions.size() == messages.size()){
                for(int i = 0; i < permissions.size(); i++){
                    String permission = permissions.get(i);
                    String message = messages.get(i);
                    if(p.hasPermission(permission)){
                        if (plugin.getServer().getPluginManager().getPlugin("PlaceholderAPI") !=  null) {
                            e.setQuitMessage(MessagesUtils.getMessageColor(PlaceholderAPI.setPlaceholders(p, message).replace("%player%", p.getName())));
                        }else{
                            e.setQuitMessage(MessagesUtils.getMessageColor(message).replace("%player%", p.getName()));
                        }
                    }
                }
            }
        }
    }
}
