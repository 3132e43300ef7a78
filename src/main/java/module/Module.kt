/*
 * Contract for a named module with typed configuration and an initialize step.
 */
package module

interface Module<out Config : ModuleConfig> {
    val moduleName: String
    val moduleConfig: Config

    fun initialize()
}
