/*
 * Sends app error events to an IRLogService that is resolved lazily from ServiceLocator on first
 * use. A failed lookup caches null, and later calls are dropped.
 */
package app.nlog

import app.service.ServiceLocator
import com.syronix.rlog.api.IRLogService
import com.syronix.rlog.logger.AppErrorEvent

internal object RLogger {
    private val serviceLazy = lazy { createService() }
    private val serviceInstance: IRLogService? get() = serviceLazy.value

    private fun createService(): IRLogService? {
        return try {
            ServiceLocator.getService(IRLogService::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun logErrorEvent(
        eventName: String,
        eventCode: Int,
        eventMsg: String?,
        ext1: String?,
        ext2: String?,
        ext3: String?
    ) {
        // The message becomes errorReason, ext1 and ext2 keep their names, and ext3 is stored as
        // content.
        serviceInstance?.report(AppErrorEvent(eventName, eventCode).apply {
            errorReason = eventMsg
            this.ext1 = ext1
            this.ext2 = ext2
            content = ext3
        })
    }


}
