/*
 * Resolves a service class to a cached implementation instance. A lookup checks the concurrent
 * cache first, then asks a lazily built ServiceManager and caches the holder it returns. The
 * manager gets the stored config, or a default InitConfig built on first use. When enableMonitor
 * is set, remaining misses fall back to a ServiceLookup registry, which is itself resolved through
 * the same lookup path.
 */
package app.service

import java.util.concurrent.ConcurrentHashMap

object ServiceLocator2 {
    private var config: InitConfig? = null
    private val services: ConcurrentHashMap<Class<*>, ServiceHolder> =
        ConcurrentHashMap<Class<*>, ServiceHolder>()
    private val managerLazy: Lazy<ServiceManager> =
        lazy { ServiceManager(this.loadConfig) }
    private val serviceLazy = lazy {
        lookupService(ServiceLookup::class.java) as ServiceLookup?
    }

    private val serviceRegistry: ServiceLookup?
        get() = serviceLazy.value


    private val loadConfig: InitConfig
        get() {
            if (this.config == null) {
                this.config = InitConfig.Builder().build()
            }

            return this.config!!
        }

    @Synchronized
    private fun lookupService(type: Class<*>): Any? {
        // The cache is read again under the lock, so threads that miss the same type at once
        // create only one holder.
        val holder = services[type]
        if (holder != null) {
            return holder.getInstance()
        } else {
            val newHolder: ServiceHolder? = serviceManager.findService(type)
            if (newHolder != null) {
                services[type] = newHolder
                return newHolder.getInstance()
            } else {
                return null
            }
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getService(service: Class<T>): T? {
        // This fast path takes no lock; a miss falls through to the synchronized lookupService.
        val holder = services.get(service)
        if (holder != null) {
            return holder.getInstance() as T?
        }

        val instance = lookupService(service)
        if (instance != null) {
            return instance as T?
        }

        // For example, with enableMonitor off, an unregistered type returns null without touching
        // the ServiceLookup registry.
        return if (this.loadConfig.enableMonitor) {
            val registry = this.serviceRegistry
            registry?.getService(service)
        } else {
            null
        }
    }

    private val serviceManager: ServiceManager
        get() {
            return this.managerLazy.value
        }

}
