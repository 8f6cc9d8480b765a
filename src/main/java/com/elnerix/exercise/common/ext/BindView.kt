package com.elnerix.exercise.common.ext

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes

/**
 * The activity's view of [id], looked up once on first read (after setContentView), without
 * locking, so read it from the main thread.
 */
fun <T : View> Activity.bindView(@IdRes id: Int): Lazy<T> {
    return lazy(mode = LazyThreadSafetyMode.NONE) {
        findViewById<T>(id)
    }
}
