/*
 * Starts an immediate module download when the hybrid config is enabled and the module id maps to
 * a module name.
 */
package module

import com.syronix.router.RouterManager
import app.config.HybridManager

class ModuleDownloader {
    fun downloadModule(moduleId: String?) {
        if (HybridManager.getInstance().hybridConfig.isEnabled()) {
            RouterManager.getModuleName(moduleId)?.let {
                RouterManager.instance().downloadAtOnce(it, null)
            }
        }
    }
}
