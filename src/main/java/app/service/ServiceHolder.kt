/*
 * Creates one instance of the implementation class through its no-argument constructor. If a
 * default application exists and the instance is an IService, it initializes the instance with
 * that application, and every getInstance call returns it.
 */
package app.service

import android.app.Application
import com.dradenor.router.IService

class ServiceHolder(serviceClass: Class<*>) {
    private val serviceClass: Class<*>
    private val instance: Any?

    init {
        this.serviceClass = serviceClass
        this.instance = serviceClass.newInstance()
        val application: Application? = InitConfig.defaultApplication
        if (application != null && instance is IService) {
            instance.init(application)
        }
    }

    fun getInstance(): Any? {
        return instance
    }
}
