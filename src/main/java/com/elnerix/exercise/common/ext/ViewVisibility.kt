@file:JvmName("ViewVisibility")

package com.elnerix.exercise.common.ext

import android.view.View

// Function forms of the visibility helpers in ViewExtKt: setVisible(view) and so on.

fun setVisible(view: View?): View? = ViewExtKt.setVisible(view)

fun setGone(view: View?): View? = ViewExtKt.setGone(view)

fun setInvisible(view: View?): View? = ViewExtKt.setInvisible(view)
