/*
 * Records an ordered trail of step identifiers in a comma-joined buffer capped near maxLength
 * characters, and can log each step when enabled. toString renders the attributes section, then
 * the "_|_" marker, then the step trail.
 */
package com.dradenor.infra.step

import android.util.Log

class StepTracker {
    private var enabled = false
    private val buffer = StringBuffer()
    private val sectionSeparator = "_|_"
    private val delimiter = ','
    private val keyValueSeparator = "="
    private val lock = Any()

    private var maxLength = 10000

    private val attributes = LinkedHashMap<String, String>()

    // Drops the older half of the buffer, cut at the next delimiter past the middle
    private fun trimBuffer() {
        // Example: with maxLength 10000 and length 10005, the scan starts at 5002. A comma found
        // at 5010 deletes chars 0..5010, keeping 4994. With no comma in the second half, nothing
        // is trimmed.
        if (maxLength <= 0 || buffer.length <= maxLength) return

        val text: CharSequence = buffer
        var idx = -1
        for (i in text.length / 2 until text.length) {
            if (text[i] == delimiter) {
                idx = i
                break
            }
        }
        if (idx > 0) {
            buffer.delete(0, idx + 1)
        }
    }

    private fun formatAttributes(): String {
        return attributes.entries.joinToString(delimiter.toString()) { (k, v) ->
            "$k$keyValueSeparator$v"
        }
    }

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun addStepOnly(identifier: String) {
        addStep(identifier)
    }
    fun logStep(key: String, alias: String) {
        if (enabled) {
            Log.d("DebugStepAuto", "step: $key, $alias")
        }
    }
    /**
     * Append and trim run together under lock so no reader sees an untrimmed buffer. Logging
     * happens after the lock is released.
     */
    fun addStep(identifier: String, alias: String = "") {
        synchronized(lock) {
            if (buffer.isNotEmpty()) buffer.append(delimiter)
            buffer.append(identifier)
            trimBuffer()
        }

        logStep(identifier, alias)
    }

    /**
     * With no attributes, the output starts directly with the "_|_" marker.
     */
    override fun toString(): String {
        synchronized(lock) {
            val content = buffer.toString()
            return "${formatAttributes()}$sectionSeparator$content"
        }
    }
}
