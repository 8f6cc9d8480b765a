package app.info

class DelegatingAppInfo private constructor(
    private val delegate: AppInfo
) : AppInfo {

    companion object {

        /**
         * Volatile so that a value set on one thread is seen by readers on other threads.
         */
        @Volatile
        internal var instance: AppInfo = DefaultAppInfo()
            /**
             * Every assigned value is wrapped in a DelegatingAppInfo. The initial DefaultAppInfo
             * stays unwrapped because an initializer bypasses the setter.
             */
            private set(value) {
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

    /**
     * Every property is read from the delegate on each access, never cached here.
     */
    override val deviceId: String
        get() = delegate.deviceId

    override val deviceToken: String
        get() = delegate.deviceToken

    override val isDebug: Boolean
        get() = delegate.isDebug

    override val sessionToken: String
        get() = delegate.sessionToken

    override val appId: String
        get() = delegate.appId

    override val channel: String
        get() = delegate.channel

    override val versionCode: Int
        get() = delegate.versionCode

    override val versionName: String
        get() = delegate.versionName
}
