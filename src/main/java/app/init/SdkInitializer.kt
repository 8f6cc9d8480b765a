/*
 * Runs one-time SDK setup by initializing the module registry with the application and then
 * installing the given AppInfo into DelegatingAppInfo; later calls return early once the flag is
 * set.
 */
package app.init

import android.app.Application
import app.info.AppInfo
import app.info.DelegatingAppInfo
import module.ModuleRegistry

/**
 * SDK 统一初始化入口，重复调用只执行一次。
 */
object SdkInitializer {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(context: Application, appInfo: AppInfo) {
        if (initialized) {
            return
        }

        // 1) module registry
        ModuleRegistry.init(context)

        // 2) app info provider
        DelegatingAppInfo.setAppInfo(appInfo)

        // The flag is set only after both steps finish, so if either step throws, the flag stays
        // false and a later call runs both steps again.
        initialized = true
    }
}
