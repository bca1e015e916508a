/*
 * Shows a title and subtitle, taken from Title.Title and Title.SubTitle, to each joining player
 * when Title.Activated reads as "true". %player% is replaced with the player's name. Only the
 * joining player sees the title.
 */
package join.events;

import join.main;
import join.utils.MessagesUtils;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Titles implements Listener {
    
    private main plugin;
    
    public Titles(main plugin){
        this.plugin = plugin;
    }
    
    @EventHandler
    public void JoinMessages(PlayerJoinEvent e){
        FileConfiguration config = plugin.getConfig();
        Player p = e.getPlayer();
        String path = "Title.Activated";
        if(config.getString(path).equals("true")){
            String Title = "Title.Title";
            String SubTitle = "Title.SubTitle";
            // In this first send, %player% is replaced before colour translation in the title but
            // after it in the subtitle. Both parts use the default fade timings of this sendTitle
            // overload.
            p.sendTitle(MessagesUtils.getMessageColor(config.getString(Title).replace("%player%", p.getName())), MessagesUtils.getMessageColor(config.getString(SubTitle)).replace("%player%", p.getName()));
            // With PlaceholderAPI a second title is sent and replaces the first, with PlaceholderAPI
            // placeholders resolved as well.
            if(plugin.getServer().getPluginManager().isPluginEnabled("PlaceholderAPI")){
                p.sendTitle(MessagesUtils.getMessageColor(PlaceholderAPI.setPlaceholders(p, config.getString(Title))).replace("%player%", p.getName()), MessagesUtils.getMessageColor(PlaceholderAPI.setPlaceholders(p, config.getString(SubTitle))).replace("%player%", p.getName()));
            }
        }
    }
}
