// Stand-in for Bukkit's org.bukkit.entity: what the plugin calls.
package org.bukkit.entity

import org.bukkit.command.CommandSender
import org.bukkit.inventory.ItemStack

class Player : CommandSender() {
    var itemInHand: ItemStack? = null
}
