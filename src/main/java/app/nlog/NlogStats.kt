/*
 * Forwards nlog statistic events to a session store looked up once, lazily, from ServiceLocator.
 * If the lookup throws, the cached service is null and every later logNlogStat call does nothing.
 */
package app.nlog

import stat.SessionStore as NlogService
import app.service.ServiceLocator

abstract class NlogStats {
    companion object {
        private val serviceLazy = lazy { createService() }

        private fun getServiceInstance(): NlogService? {
            return serviceLazy.value
        }

        private fun createService(): NlogService? {
            return try {
                ServiceLocator.getService(NlogService::class.java)
            } catch (e: Throwable) {
                null
            }
        }

        @JvmStatic
        fun logNlogStat(fileName: String?, totalCount: Int, vararg params: String) {
            getServiceInstance()?.onNlogStatEvent(fileName, totalCount, *params)
        }
    }
}
