package com.dradenor.sdk.player.util

import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.view.View
import android.view.WindowManager

import app.callback.AppEnv

/**
 * 针对播放器sdk扩展Screen工具
 */
object PlayerScreenUtil {
    /**
     * 设置View高度
     */
    @JvmStatic
    fun setViewHeight(view: View?, heightV: Int) {
        if (view == null) return
        // Assumes the view already has layout params. Reassigning them makes the view lay out
        // again.
        val params = view.layoutParams
        params.height = heightV
        view.layoutParams = params
    }

    /**
     * 设置View高度
     */
    @JvmStatic
    fun setViewHeightFromResource(view: View?, heightV: Int) {
        if (view == null) return
        val params = view.layoutParams
        // heightV is a dimension resource id, not a pixel value.
        params.height = view.resources.getDimensionPixelSize(heightV)
        view.layoutParams = params
    }

    /**
     * 设置View宽度
     */
    @JvmStatic
    fun setViewWidthFromResource(view: View?, widthV: Int) {
        if (view == null) return
        val params = view.layoutParams
        params.width = view.resources.getDimensionPixelSize(widthV)
        view.layoutParams = params
    }

    /**
     * dp转px
     */
    @JvmStatic
    fun dpToPx(context: Context?, dpV: Float): Int {
        val finalContext: Context = if (context == null) {
            AppEnv.getApplication()
        } else context
        val scale = finalContext.resources.displayMetrics.density
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (dpV * scale + 0.5f).toInt()
    }

    /**
     * 获取屏幕高度
     */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int {
        val finalContext: Context = context ?: AppEnv.getApplication()
        val hasNotch = BarUtils.hasNotch(finalContext)
        val wm = finalContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val height: Int
        val point = Point()
        // A notched screen in portrait uses getSize, which leaves out system decoration areas.
        // Landscape and screens without a notch use the full real size.
        if (hasNotch) {
            if (finalContext.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏全屏状态
                display?.getRealSize(point)
            } else {
                //竖屏适配模式
                display?.getSize(point)
            }
        } else {
            //无刘海屏手机
            display?.getRealSize(point)
        }
        // If there is no default display, point stays at 0 and 0 is returned.
        height = point.y
        return height
    }

    /**
     * 获取屏幕宽度
     */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int {
        val finalContext: Context = context ?: AppEnv.getApplication()
        var width: Int
        val wm = finalContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val point = Point()
        // Width always uses the real size, whether or not the screen has a notch.
        display?.getRealSize(point)
        width = point.x
        return width
    }
}
