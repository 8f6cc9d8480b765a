/*
 * Forwards d and e messages to android.util.Log only if debugEnabled, fixed false here.
 */
package app.log2

import android.util.Log

object AppLog {
    private val debugEnabled = false

    fun d(tag: String, msg: String) {
        if (debugEnabled) {
            Log.d(tag, msg)
        }
    }

    fun e(tag: String, msg: String){
        if(debugEnabled){
            Log.e(tag, msg)
        }
    }
}
