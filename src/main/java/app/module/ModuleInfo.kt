/*
 * Data holder for a module's name, its runtime name and version, and an integer model value.
 */
package app.module

data class ModuleInfo(
    val moduleName: String,
    val runtimeName: String,
    val runtimeVersion: String,
    val model: Int
) {
    override fun toString(): String {
        return "AnnoBean(moduleName=$moduleName, runtimeName=$runtimeName, runtimeVersion=$runtimeVersion, model=$model)"
    }
}
