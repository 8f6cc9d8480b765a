package com.brivolix.framework.utlis

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * Activity state checks and lookup of the activity behind a context.
 */
object ActivityUtils {

    /** Not null, not finishing and not destroyed. */
    fun isActivityValid(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }

    fun isActivityAlive(activity: Activity?): Boolean = isActivityValid(activity)

    /** The activity this context is or wraps, or null. */
    fun getActivity(context: Context?): Activity? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx
            ctx = ctx.baseContext
        }
        return null
    }
}
