// Stand-in for the Bukkit API's BukkitRunnable: hands the task to the stand-in server's clock.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public abstract class BukkitRunnable implements Runnable {

    public BukkitTask runTaskLater(Plugin plugin, long delay) {
        ((StandInServer) Bukkit.getServer()).schedule(this, delay);
        return new BukkitTask() {
        };
    }
}
