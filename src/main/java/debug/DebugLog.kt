/*
 * Writes debug and verbose messages to the DispatcherLog logger only while isEnabled is set; the
 * logger is created lazily.
 */
package debug

import logging.Logger

object DebugLog {

    var isEnabled = false

    private val logger by lazy {
        Logger.getLogger("DispatcherLog")
    }

    fun logDebug(msg: String) {
        if (isEnabled) {
            logger.log(msg)
        }
    }

    fun logVerbose(msg: String) {
        if (isEnabled) {
            logger.log(msg)
        }
    }
}
