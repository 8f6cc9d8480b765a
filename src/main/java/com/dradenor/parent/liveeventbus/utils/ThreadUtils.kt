/*
 * Reports whether the calling thread runs the main looper.
 */
package com.dradenor.parent.liveeventbus.utils

import android.os.Looper

internal object ThreadUtils {

    fun isMainThread(): Boolean {
        return Looper.myLooper() == Looper.getMainLooper()
    }
}
