/*
 * Converts dp to pixels and reports the full screen width and height. Each size is cached in a
 * process-wide field after the first positive read. Later calls return the cached value without
 * rereading the display, whatever context is passed.
 */
package com.brivolix.framework.utlis

import android.content.Context
import android.util.DisplayMetrics
import android.view.Display
import android.view.WindowManager

/**
 * 屏幕尺寸计算工具
 */
object ScreenMetrics {

    // 缓存屏幕尺寸，避免重复计算
    private var cachedScreenWidth = 0
    private var cachedScreenHeight = 0

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
        return (dp * density + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        // A zero width is never treated as cached, so a failed or empty read is retried on the
        // next call.
        if (cachedScreenWidth > 0) return cachedScreenWidth

        val screenWidth: Int = try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display: Display = wm.defaultDisplay
            val metrics = DisplayMetrics()
            // getRealMetrics reports the whole display including system bar areas; the fallback
            // uses the resources' metrics instead.
            display.getRealMetrics(metrics)
            metrics.widthPixels
        } catch (e: Exception) {
            context.resources.displayMetrics.widthPixels
        }
        cachedScreenWidth = screenWidth
        return screenWidth
    }

    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        if (cachedScreenHeight > 0) return cachedScreenHeight

        val screenHeight: Int = try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display: Display = wm.defaultDisplay
            val metrics = DisplayMetrics()
            display.getRealMetrics(metrics)
            metrics.heightPixels
        } catch (e: Exception) {
            context.resources.displayMetrics.heightPixels
        }
        cachedScreenHeight = screenHeight
        return screenHeight
    }
}
