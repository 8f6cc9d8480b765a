@file:JvmName("ViewVisibilityExt")

package com.elnerix.exercise.common.ext

import android.view.View

// Extension forms of the visibility helpers in ViewExtKt: view.setVisible() and so on.

fun View?.setVisible(): View? = ViewExtKt.setVisible(this)

fun View?.setGone(): View? = ViewExtKt.setGone(this)
