/*
 * Holds a process-wide AppInfo that callers replace with setAppInfo and read with getAppInfo.
 * Until it is replaced, it is a DefaultAppInfo. Every later assignment is wrapped by the private
 * setter in a DelegatingAppInfo, whose overrides forward each property to the wrapped object.
 */
package app.info

class DelegatingAppInfo private constructor(
    private val delegate: AppInfo
) : AppInfo {

    companion object {

        @Volatile
        internal var instance: AppInfo = DefaultAppInfo()
            private set(value) {
                // The initializer above does not go through this setter, so only values assigned
                // later get wrapped.
                field = DelegatingAppInfo(value)
            }

        fun setAppInfo(appInfo: AppInfo) {
            instance = appInfo
        }

        fun getAppInfo(): AppInfo {
            if (instance is DefaultAppInfo) {
                // 仍为默认实现
            }
            return instance
        }
    }

    override fun getDeviceId(): String = delegate.deviceId

    override fun getDeviceToken(): String = delegate.deviceToken

    override fun isDebug(): Boolean = delegate.isDebug

    override fun getSessionToken(): String = delegate.sessionToken

    override fun getAppId(): String = delegate.appId

    override fun getChannel(): String = delegate.channel

    override fun getVersionCode(): Int = delegate.versionCode

    override fun getVersionName(): String = delegate.versionName

    override fun isTestMode(): Boolean = delegate.isTestMode
}
