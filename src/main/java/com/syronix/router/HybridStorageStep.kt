/*
 * Keeps one step recorder for the whole process and reports router exceptions whose message is the
 * recorder's current text, wrapping the cause when one is given.
 */
package com.syronix.router

import com.syronix.hybrid.util.HybridCrashReporter
import com.dradenor.infra.step.StepRecorder

object HybridStorageStep {
    @JvmStatic
    val stepRecorder = StepRecorder()

    @JvmStatic
    fun report(exception: Throwable? = null, event: String) {
        HybridCrashReporter.reportRouterException(
            if (exception != null) RuntimeException(stepRecorder.toString(), exception)
            else RuntimeException(stepRecorder.toString()), event
        )
    }
}
