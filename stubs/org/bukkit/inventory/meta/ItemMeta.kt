// Stand-in for Bukkit's org.bukkit.inventory.meta: what the plugin calls.
package org.bukkit.inventory.meta

class ItemMeta(val displayName: String?) {
    fun hasDisplayName() = displayName != null
}
