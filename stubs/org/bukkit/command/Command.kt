// Stand-in for Bukkit's org.bukkit.command: what the plugin calls.
package org.bukkit.command

class Command(val name: String)

open class CommandSender {
    fun sendMessage(message: String) = println(message)
}
