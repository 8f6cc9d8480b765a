package util

import android.os.Looper

/** Thread checks for callers that ask with a function call. */
object ThreadUtil {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
