package com.brivolix.framework.utlis

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status bar helpers. The pages draw under a transparent status bar: every set-up entry point
 * (init, setup, setupStatusBar, applyStatusBar, setTranslucent, setTranslucentStatusBar) does the
 * same thing, so a page may call whichever its code names.
 */
object StatusBarUtils {

    @JvmStatic
    fun setTranslucent(activity: Activity?) {
        val window = activity?.window ?: return
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        val decor = window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    @JvmStatic
    fun init(activity: Activity?) = setTranslucent(activity)

    @JvmStatic
    fun setup(activity: Activity?) = setTranslucent(activity)

    @JvmStatic
    fun setupStatusBar(activity: Activity?) = setTranslucent(activity)

    @JvmStatic
    fun applyStatusBar(activity: Activity?) = setTranslucent(activity)

    @JvmStatic
    fun setTranslucentStatusBar(activity: Activity?) = setTranslucent(activity)

    /**
     * True when the page content starts under a visible status bar, so floating windows need to
     * be moved down by its height.
     */
    @JvmStatic
    fun shouldOffsetTop(activity: Activity?): Boolean {
        val window = activity?.window ?: return false
        if (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0) {
            return false
        }
        val ui = window.decorView.systemUiVisibility
        if (ui and View.SYSTEM_UI_FLAG_FULLSCREEN != 0) {
            return false
        }
        return ui and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN != 0 ||
                window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0
    }

    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val res = context?.resources ?: return 0
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
