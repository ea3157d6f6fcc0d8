// Stand-in for Bukkit's org.bukkit: what the plugin calls, and the console (main).
package org.bukkit

import java.io.File
import org.bukkit.block.*
import org.bukkit.command.*
import org.bukkit.entity.Player
import org.bukkit.event.*
import org.bukkit.event.inventory.*
import org.bukkit.inventory.*
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml

object ChatColor {
    /**
     * Strips § with any following character, while Bukkit removes only valid color and format
     * codes.
     */
    @JvmStatic fun stripColor(s: String) = s.replace(Regex("§."), "")
}

enum class Material { AIR, POTION, BREWING_STAND, SUGAR }

data class Location(val world: World, val x: Int, val y: Int, val z: Int)

class World {
    val blocks = HashMap<Location, Block>()
    /**
     * Gives null for an unset location, while Bukkit always returns a block, air if empty.
     */
    fun getBlockAt(l: Location) = blocks[l]
}

class Server {
    private class Task(val run: Runnable, var next: Long, val period: Long)
    private val listeners = ArrayList<Listener>()
    private val tasks = LinkedHashMap<Int, Task>()
    private var ticks = 0L; private var ids = 0
    val pluginManager get() = this

    fun registerEvents(l: Listener, p: JavaPlugin) { listeners += l }

    fun callEvent(e: Event) {
        for (l in listeners) for (m in l.javaClass.methods)
            // Handlers run in registration order and also get cancelled events, as priority and
            // ignoreCancelled are ignored here, unlike Bukkit.
            if (m.isAnnotationPresent(EventHandler::class.java) && m.parameterTypes[0].isInstance(e)) m.invoke(l, e)
    }

    fun scheduleSyncRepeatingTask(p: JavaPlugin, r: Runnable, delay: Long, period: Long) =
        (++ids).also { tasks[it] = Task(r, ticks + delay, period) }

    fun cancelTask(id: Int) { tasks.remove(id) }

    fun tick() {
        ticks++
        for (t in tasks.values.toList()) if (t.next <= ticks) { t.next += t.period; t.run.run() }
    }

    companion object {
        @JvmStatic fun main(args: Array<String>) {
            val desc = Yaml().load<Map<String, Any>>(Server::class.java.getResourceAsStream("/plugin.yml"))
            val plugin = Class.forName(desc["main"] as String).getDeclaredConstructor().newInstance() as JavaPlugin
            val server = Server()
            plugin.init(server, File(args.getOrElse(0) { "plugins" }, desc["name"] as String))
            plugin.onEnable()
            val stand = BrewingStand(Location(World(), 0, 64, 0))
            stand.location.world.blocks[stand.location] = Block(Material.BREWING_STAND, stand)
            val inv = stand.inventory
            val player = Player()
            for (line in System.`in`.bufferedReader().lineSequence()) {
                val w = line.trim().split(" ", limit = 4)
                when (w[0]) {
                    "hold" -> player.itemInHand = ItemStack(Material.valueOf(w[1]), 1, w[2].toInt(), w.getOrNull(3))
                    "put" -> player.itemInHand = inv.getItem(w[1].toInt()).also { inv.setItem(w[1].toInt(), player.itemInHand) }
                    "click" -> player.itemInHand = InventoryView(inv, player.itemInHand)
                        .also { server.callEvent(InventoryClickEvent(it, 3, InventoryType.SlotType.FUEL)) }.cursor
                    "tick" -> repeat(w[1].toInt()) { server.tick() }
                    "show" -> println("${inv.contents.toList()} brewing time ${stand.brewingTime}")
                    "brew" -> println("brew " + if (BrewEvent(inv).also(server::callEvent).isCancelled) "cancelled" else "allowed")
                    else -> {
                        val name = w[0].removePrefix("/")
                        if (name in (desc["commands"] as Map<*, *>).keys)
                            plugin.onCommand(if (name != w[0]) player else CommandSender(), Command(name), name, w.drop(1).toTypedArray())
                        else println("Unknown command")
                    }
                }
            }
            plugin.onDisable()
        }
    }
}
