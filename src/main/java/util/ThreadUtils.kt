package util

import android.os.Looper

/** Thread checks; [isMainThread] is true on the main (UI) thread. */
object ThreadUtils {
    @JvmStatic
    val isMainThread: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()
}
