/*
 * Sets itself as the default uncaught-exception handler, ignores TimeoutExceptions on the
 * FinalizerWatchdogDaemon thread, and passes every other exception to the handler that was
 * installed before it.
 */
package com.elnerix.exercise.base

import java.util.concurrent.TimeoutException

object CrashHandler : Thread.UncaughtExceptionHandler {

    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    fun install() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        if ("FinalizerWatchdogDaemon" == t?.name && e is TimeoutException) {
            return
        }
        previousHandler?.uncaughtException(t, e)
    }
}
