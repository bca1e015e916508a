/*
 * Sends each line of WelcomeMessages.Messages to the joining player as a separate chat message, in
 * list order, when WelcomeMessages.Activated reads as "true". Only that player sees the lines;
 * nothing is broadcast. Whether PlaceholderAPI is enabled is checked once per join, not once per
 * line.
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

public class WelcomeMessages implements Listener {
    
    private main plugin;
    
    public WelcomeMessages(main plugin){
        this.plugin = plugin;
    }
    
    @EventHandler(priority = EventPriority.HIGH)
    public void WelcomeMessage(PlayerJoinEvent e){
        FileConfiguration config = plugin.getConfig();
        String path = "WelcomeMessages.Activated";
        if(config.getString(path).equals("true")){
            // With PlaceholderAPI enabled, each line has its placeholders resolved first, then its
            // colour codes translated, then %player% replaced.
            if(plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")){
                Player p = e.getPlayer();
                List<String> messages = config.getStringList("WelcomeMessages.Messages");
                for(int i = 0; i < messages.size(); i++){
                    String text = messages.get(i);
                    p.sendMessage(MessagesUtils.getMessageColor(PlaceholderAPI.setPlaceholders(p, text)).replace("%player%", p.getName()));                    
                }
            }else{
                    // Without PlaceholderAPI, only colour codes and %player% are processed. An
                    // empty list sends nothing in either branch.
                    Player p = e.getPlayer();
                    List<String> messages = config.getStringList("WelcomeMessages.Messages");
                    for(int i = 0; i < messages.size(); i++){
                        String text = messages.get(i);
                        p.sendMessage(MessagesUtils.getMessageColor(text).replace("%player%", p.getName()));                    
                    }
            }
        }
    }
}
