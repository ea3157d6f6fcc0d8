// Stand-in for Bukkit's org.bukkit.scheduler: what the plugin calls.
package org.bukkit.scheduler

import org.bukkit.Server
import org.bukkit.plugin.java.JavaPlugin

abstract class BukkitRunnable : Runnable {
    private lateinit var server: Server
    private var taskId = 0

    /**
     * Rescheduling is not refused here, unlike Bukkit.
     */
    fun runTaskTimer(plugin: JavaPlugin, delay: Long, period: Long) {
        server = plugin.server
        taskId = server.scheduleSyncRepeatingTask(plugin, this, delay, period)
    }

    fun cancel() = server.cancelTask(taskId)
}
