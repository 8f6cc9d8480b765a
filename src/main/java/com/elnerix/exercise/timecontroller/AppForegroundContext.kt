/*
 * Pairs whether the app is in the foreground with an optional activity; the defaults are false and
 * null.
 */
package com.elnerix.exercise.timecontroller

import android.app.Activity
import com.baidu.homework.common.utils.INoProguard

data class AppForegroundContext(
    val isForeground: Boolean = false,
    val activity: Activity? = null
) : INoProguard
