/*
 * Maps each service class to an implementation class, and the map is filled through register. The
 * ServiceRegistrar created in init receives this manager. InitConfig flags control three things: a
 * load-time log, an error when nothing was registered, and a type check in register.
 */
package app.service

import android.util.Log

class ServiceManager(config: InitConfig) {
    private val serviceMap: HashMap<Class<*>, Class<*>> = HashMap<Class<*>, Class<*>>()
    private val config: InitConfig
    private val loader: ServiceRegistrar

    init {
        this.config = config
        this.loader = ServiceRegistrar(this)
        if (config.forceReload) {
            val loadTime = loader.initDurationNanos
            Log.d("ServiceManager", "loadTime: $loadTime")
        }
        if (config.enableTrace && this.serviceMap.isEmpty()) {
            throw IllegalStateException("no service registered. Please read guide to add router_compiler!!!")
        }
    }

    fun findService(service: Class<*>): ServiceHolder? {
        val find = serviceMap[service]
        return if (find == null) {
            null
        } else {
            // A new holder is built on every call, and so is a new instance; ServiceLocator2 keeps
            // the holder to reuse it.
            ServiceHolder(find)
        }
    }

    fun register(serviceClazz: Class<*>, implClazz: Class<*>) {
        if (this.config.clearOnInit && !serviceClazz.isAssignableFrom(implClazz)) {
            throw IllegalArgumentException("impl must implements service")
        } else {
            // A second registration for the same service class replaces the earlier
            // implementation.
            serviceMap[serviceClazz] = implClazz
        }
    }
}
