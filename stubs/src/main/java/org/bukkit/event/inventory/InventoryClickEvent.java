// Stand-in for the Bukkit API's InventoryClickEvent, with only the members this project and the stand-in server call.
package org.bukkit.event.inventory;

public class InventoryClickEvent {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
