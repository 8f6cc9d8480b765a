package com.elnerix.exercise.common.ext

import android.app.Activity
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

/**
 * Looked up once on first read, without locking, so read it from one thread.
 */
fun Activity.findActivityView(@IdRes id: Int): Lazy<View?> {
    return lazy(mode = LazyThreadSafetyMode.NONE) {
        findViewById<View>(id)
    }
}

/**
 * A read before the fragment's view exists caches null for good.
 */
fun Fragment.findFragmentView(@IdRes id: Int): Lazy<View?> {
    return lazy(mode = LazyThreadSafetyMode.NONE) {
        view?.findViewById<View>(id)
    }
}
