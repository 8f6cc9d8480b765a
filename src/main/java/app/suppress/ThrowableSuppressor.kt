/*
 * Finds Throwable's addSuppressed and getSuppressed methods by reflection once, the first time the
 * nested object is used. addSuppressed is then invoked through that reflected method. Subclasses
 * can replace the reporter or the suppression step.
 */
package app.suppress

import java.lang.reflect.Method
import reporter.DefaultSuppressionReporter
import reporter.SuppressionReporter

abstract class ThrowableSuppressor {
    private object SuppressedMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method? = Throwable::class.java.methods.find {
            it.name == "getSuppressed"
        }

        init {
            addSuppressedMethod = Throwable::class.java.methods.find {
                // The match needs both the name and a single Throwable parameter.
                it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
            }
        }
    }

    open fun createReporter(): SuppressionReporter = DefaultSuppressionReporter()

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If the method was not found, this call does nothing.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }
}
