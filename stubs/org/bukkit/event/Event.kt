// Stand-in for Bukkit's org.bukkit.event: what the plugin calls.
package org.bukkit.event

open class Event { var isCancelled = false }

enum class EventPriority { NORMAL, HIGH }

annotation class EventHandler(val priority: EventPriority = EventPriority.NORMAL, val ignoreCancelled: Boolean = false)

interface Listener
