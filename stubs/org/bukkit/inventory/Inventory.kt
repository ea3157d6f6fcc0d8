// Stand-in for Bukkit's org.bukkit.inventory: what the plugin calls.
package org.bukkit.inventory

import org.bukkit.Material
import org.bukkit.block.BrewingStand
import org.bukkit.event.inventory.InventoryType
import org.bukkit.inventory.meta.ItemMeta

/** Potions in slots 0-2, the ingredient in slot 3. */
class BrewerInventory(val holder: BrewingStand) : Iterable<ItemStack?> {
    private val slots = arrayOfNulls<ItemStack>(4)
    val type = InventoryType.BREWING
    val contents get() = Array(4, ::getItem)
    var ingredient
        get() = getItem(3)
        set(item) = setItem(3, item)

    fun getItem(slot: Int) = slots[slot]?.takeIf { it.type != Material.AIR }
    fun setItem(slot: Int, item: ItemStack?) { slots[slot] = item }
    override fun iterator() = contents.iterator()
}

class InventoryView(val topInventory: BrewerInventory, var cursor: ItemStack?)

/**
 * Unlike Bukkit's ItemStack, equals is not overridden, so stacks with equal fields are not equal.
 */
class ItemStack @JvmOverloads constructor(
    var type: Material = Material.AIR, var amount: Int = 1, var durability: Int = 0, var name: String? = null
) {
    val itemMeta get() = ItemMeta(name)
    fun hasItemMeta() = name != null
    override fun toString() = "$amount $type:$durability" + (name?.let { " $it" } ?: "")
}
