// Stand-in for Bukkit's org.bukkit.event.inventory: what the plugin calls.
package org.bukkit.event.inventory

import org.bukkit.event.Event
import org.bukkit.inventory.*

class BrewEvent(val contents: BrewerInventory) : Event()

class InventoryClickEvent(val view: InventoryView, val slot: Int, val slotType: InventoryType.SlotType) : Event()

enum class InventoryType { BREWING; enum class SlotType { FUEL } }
