package tracing

import android.os.SystemClock

/**
 * An ordered chain of named timing steps. Each step is timed from markStepStart to markStepEnd
 * on the elapsed-realtime clock. When the last step of the chain ends, the chain is complete and
 * its callback runs once with the chain.
 */
class Chain(
    val name: String,
    stepNames: List<String>,
    private val onComplete: ((Chain) -> Unit)?
) {
    class Step(val name: String) {
        internal var startTime: Long = -1L
        internal var endTime: Long = -1L

        val isFinished: Boolean
            get() = startTime >= 0 && endTime >= startTime

        /** Milliseconds between start and end, 0 while the step is unfinished. */
        val duration: Long
            get() = if (isFinished) endTime - startTime else 0L
    }

    private val stepList: List<Step> = stepNames.map { Step(it) }
    private var reported = false

    val steps: List<Step>
        get() = stepList

    fun getStep(stepName: String): Step? = stepList.firstOrNull { it.name == stepName }

    @Synchronized
    fun markStepStart(stepName: String) {
        val step = getStep(stepName) ?: return
        step.startTime = SystemClock.elapsedRealtime()
        step.endTime = -1L
    }

    fun markStepEnd(stepName: String) {
        var complete = false
        synchronized(this) {
            val step = getStep(stepName) ?: return
            // An end without a start is ignored, so an unstarted step never gets a duration.
            if (step.startTime < 0) {
                return
            }
            step.endTime = SystemClock.elapsedRealtime()
            if (!reported && stepList.all { it.isFinished }) {
                reported = true
                complete = true
            }
        }
        if (complete) {
            onComplete?.invoke(this)
        }
    }
}
