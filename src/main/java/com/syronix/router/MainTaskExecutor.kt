/*
 * Posts runnables to the main thread through one lazily created asynchronous Handler, with a
 * holder-class singleton and double-checked locking.
 */
package com.syronix.router

import android.os.Build
import android.os.Handler
import android.os.Looper
import java.lang.reflect.InvocationTargetException

class MainTaskExecutor private constructor() {
    @Volatile
    private var mMainHandler: Handler? = null
    private val mLock = Any()

    private object Holder {
        // The JVM builds this on the first read of instance, when Holder is loaded.
        val instance = MainTaskExecutor()
    }

    private fun createAsync(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the public factory exists; older versions reach the hidden (Looper,
            // Callback, boolean) constructor by reflection, where true asks for async messages.
            return Handler.createAsync(looper)
        }
        try {
            return Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
                .newInstance(looper, null, true) as Handler
        } catch (e: IllegalAccessException) {
            // fall back to a normal Handler below
        } catch (e: InstantiationException) {
            // fall back to a normal Handler below
        } catch (e: NoSuchMethodException) {
            // fall back to a normal Handler below
        } catch (e: InvocationTargetException) {
            // fall back to a normal Handler below
        }
        // Any reflection failure falls through to an ordinary synchronous Handler.
        return Handler(looper)
    }

    fun postToMainThread(runnable: Runnable) {
        // The volatile read skips locking once the handler is set, and the second check under
        // mLock means concurrent first callers create only one handler.
        if (null == mMainHandler) {
            synchronized(mLock) {
                if (null == mMainHandler) {
                    val handler = createAsync(Looper.getMainLooper())
                    mMainHandler = handler
                }
            }
        }
        mMainHandler?.post(runnable)
    }

    companion object {
        @JvmStatic
        val instance: MainTaskExecutor
            get() = Holder.instance
    }
}
