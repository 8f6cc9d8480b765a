/*
 * Lazy view lookups: each id goes to findViewById on first access only, and the result is cached,
 * without thread locking.
 */
package com.elnerix.exercise.common.ext

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

fun <T : View> Activity.findActivityView(@IdRes id: Int): Lazy<T> {
    return lazy(mode = LazyThreadSafetyMode.NONE) {
        findViewById<T>(id)
    }
}

/**
 * Yields null if the fragment has no view yet, and that null stays cached.
 */
fun <T : View> Fragment.findFragmentView(@IdRes id: Int): Lazy<T?> {
    return lazy(mode = LazyThreadSafetyMode.NONE) {
        view?.findViewById<T>(id)
    }
}
