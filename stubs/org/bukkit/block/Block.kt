// Stand-in for Bukkit's org.bukkit.block: what the plugin calls.
package org.bukkit.block

import org.bukkit.Location
import org.bukkit.Material
import org.bukkit.inventory.BrewerInventory

class Block(val type: Material, val state: BlockState)

open class BlockState(val location: Location)

class BrewingStand(location: Location) : BlockState(location) {
    val inventory = BrewerInventory(this)
    var brewingTime = 0
}
