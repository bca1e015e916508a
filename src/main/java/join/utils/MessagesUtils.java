package join.utils;

import org.bukkit.ChatColor;

public class MessagesUtils {
    
    /**
     * Turns "&" colour codes into Minecraft colours.
     */
    public static String getMessageColor(String message){
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
