// Stand-in for Bukkit's org.bukkit.configuration: what the plugin calls.
package org.bukkit.configuration

import org.bukkit.inventory.ItemStack

typealias Section = MutableMap<Any, Any?>

/** Nested maps by dotted path; a segment also finds a number key (0). */
@Suppress("UNCHECKED_CAST")
class ConfigurationSection(val map: Section) {
    private fun key(m: Section, k: String) = m.keys.firstOrNull { it.toString() == k } ?: k

    private fun get(path: String) = path.split('.').fold<String, Any?>(map) { v, k -> (v as? Section)?.let { it[key(it, k)] } }

    // deep is ignored, so only top-level keys come back, while Bukkit with true adds nested dotted
    // paths.
    fun getKeys(deep: Boolean) = map.keys.map { it.toString() }.toSet()
    fun contains(path: String) = get(path) != null
    fun getInt(path: String) = get(path) as? Int ?: 0
    fun getItemStack(path: String) = get(path) as? ItemStack
    fun getConfigurationSection(path: String) = (get(path) as? Section)?.let(::ConfigurationSection)

    fun set(path: String, value: Any?) {
        val keys = path.split('.')
        val m = keys.dropLast(1).fold(map) { m, k -> m[key(m, k)] as? Section ?: LinkedHashMap<Any, Any?>().also { m[k] = it } }
        m[key(m, keys.last())] = value
    }
}
