/*
 * Keeps marked items in players' inventories while ItemsEvents.CancelDropItems in the items
 * configuration reads as "true". An item counts as marked when its meta carries the
 * HIDE_UNBREAKABLE flag. Dropping a marked item deletes the dropped entity and gives the stack
 * back ten ticks later. While the setting is on, every inventory click is cancelled, whatever the
 * item or inventory.
 */
package join.events;

import join.main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerDropOrMove implements Listener {

    private main plugin;

    public PlayerDropOrMove(main plugin) {
        this.plugin = plugin;
    }

    // Canceled the drop
    @EventHandler
    public void onPlayerDropItem(PlayerDropItemEvent e) {
        FileConfiguration items = plugin.getItems();
        Player p = e.getPlayer();
        Item item = e.getItemDrop();
        ItemStack itemStack = item.getItemStack();

        // The drop event itself is not cancelled. Instead the dropped entity is removed and the
        // captured stack is restored later, so the item is briefly missing from the inventory.
        if (items.getString("ItemsEvents.CancelDropItems").equals("true")) {
            if (itemStack.getItemMeta().hasItemFlag(ItemFlag.HIDE_UNBREAKABLE)) {
                item.remove();
                // The slot is captured now because the player may switch the held slot during the
                // delay.
                int originalSlot = p.getInventory().getHeldItemSlot();
                new BukkitRunnable() {
                    public void run() {
                        // A held slot that still holds items, such as the rest of the stack, is kept.
                        if (p.getInventory().getItem(originalSlot) == null) {
                            p.getInventory().setItem(originalSlot, itemStack);
                        } else {
                            p.getInventory().addItem(itemStack);
                        }
                    }
                }.runTaskLater(plugin, 10L);
            }
        }
    }

    // Canceled the drag of the item
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        FileConfiguration items = plugin.getItems();
        // This cancels every click while the setting is on, not only clicks on marked items.
        if (items.getString("ItemsEvents.CancelDropItems").equals("true")){
            e.setCancelled(true);
        }    
    }
}
