package com.brivolix.framework.utlis

import android.app.Activity
import android.content.Context

/**
 * Context helpers (through the companion, as the callers use them).
 */
class ContextUtils {
    companion object {
        /** The activity this context is or wraps, or null. */
        fun toActivity(context: Context?): Activity? = ActivityUtils.getActivity(context)
    }
}
