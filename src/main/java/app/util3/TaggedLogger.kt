/*
 * Sends debug and warning messages to Android's Log, all under one fixed tag.
 */
package app.util3

import android.util.Log

class TaggedLogger(private val tag: String) {
    fun debug(message: String) {
        Log.d(tag, message)
    }

    fun warn(message: String) {
        Log.w(tag, message)
    }
}
