/*
 * Holds one shared result callback and clears it when the registering activity is destroyed.
 * Callers set the callback with assignCallback and then call register, which picks how to watch
 * for destruction. An activity that is a LifecycleOwner gets a lifecycle observer. Any other
 * activity gets an application-level ActivityDestroyCallback, kept in lifecycleCallbacks. A null
 * or non-activity context is ignored.
 */
package com.baidu.homework.share.lifecycle

import android.app.Activity
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.share.callback.WXAPIEntryActivity

object WxListenerLifeCycleManager {

    var callback: WXAPIEntryActivity.ResultCallback? = null

    @JvmStatic
    fun assignCallback(callback: WXAPIEntryActivity.ResultCallback?) {
        this.callback = callback
    }

    private var lifecycleCallbacks: WeakActivityCallbacks? = null

    fun register(context: Context?) {
        if (context is Activity) {
            // Any earlier application-level listener is unregistered first, so repeated calls
            // leave at most one such listener registered.
            lifecycleCallbacks?.let {
                context.application.unregisterActivityLifecycleCallbacks(it)
                lifecycleCallbacks = null
            }
            if (context is LifecycleOwner) {
                context.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onDestroy(owner: LifecycleOwner) {
                        clearCallback()
                    }
                })
            } else {
                val activityCallbacks = ActivityDestroyCallback(context)
                context.application.registerActivityLifecycleCallbacks(activityCallbacks)
                lifecycleCallbacks = activityCallbacks
            }
        }
    }


    /**
     * The Activity cast holds because this class is only constructed inside register's is-Activity
     * branch.
     */
    private class ActivityDestroyCallback(activity: Context) : WeakActivityCallbacks(activity as Activity) {
        override fun onTargetActivityDestroyed(activity: Activity) {
            // Unregisters itself and clears the stored listener, so it reacts to its target's
            // destruction once.
            activity.application.unregisterActivityLifecycleCallbacks(this)
            clearLifecycleCallbacks()
            clearCallback()
        }
    }

    fun clearLifecycleCallbacks() {
        lifecycleCallbacks = null
    }

    fun clearCallback() {
        this.callback = null
    }
}
