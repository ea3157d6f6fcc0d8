// Stand-in for Bukkit's org.bukkit.plugin.java: what the plugin calls.
package org.bukkit.plugin.java

import java.io.File
import java.util.logging.Logger
import org.bukkit.Server
import org.bukkit.command.*
import org.bukkit.configuration.ConfigurationSection
import org.bukkit.inventory.ItemStack
import org.yaml.snakeyaml.*
import org.yaml.snakeyaml.constructor.Constructor
import org.yaml.snakeyaml.representer.Representer

/** Items are tagged !!org.bukkit.inventory.ItemStack and written out in full. */
private val dump = DumperOptions().apply { isDereferenceAliases = true }
private val yaml = Yaml(Constructor(LoaderOptions().apply { setTagInspector { it.className == ItemStack::class.java.name } }), Representer(dump), dump)

abstract class JavaPlugin {
    lateinit var server: Server
    private lateinit var configFile: File
    val logger = Logger.getLogger(javaClass.simpleName)
    // Defaults from the bundled config.yml are not attached, unlike Bukkit's getConfig.
    val config by lazy { ConfigurationSection(configFile.takeIf { it.exists() }?.reader()?.use { yaml.load(it) } ?: LinkedHashMap()) }

    fun init(server: Server, dataFolder: File) { this.server = server; configFile = File(dataFolder, "config.yml") }

    fun saveDefaultConfig() {
        if (configFile.exists()) return
        configFile.parentFile.mkdirs()
        configFile.writeBytes(javaClass.getResource("/config.yml")!!.readBytes())
    }

    // Items come out as tagged YAML objects, not as Bukkit's maps keyed ==.
    fun saveConfig() = configFile.writer().use { yaml.dump(config.map, it) }

    open fun onEnable() {}
    open fun onDisable() {}
    open fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>) = false
}
