package com.dradenor.sdk.player.ui.component.util

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * 组件布局辅助类
 * 
 * 提供组件所需的布局相关功能。
 */
object ComponentLayoutHelper {
    
    /**
     * 获取默认宽高比
     * 
     * @param context 上下文
     * @param videoSize 视频尺寸 [width, height]
     * @param isLandscape 是否横屏
     * @return 宽高比，固定为 16
     */
    @JvmStatic
    fun getDefaultAspectRatio(
        context: Context,
        videoSize: IntArray,
        isLandscape: Boolean
    ): Int {
        // The arguments are ignored, so every caller gets 16 whatever the video size or
        // orientation.
        return 16
    }
    
    /**
     * 设置视图的左右边距
     * 
     * @param view 要设置的视图
     * @param left 左边距
     * @param right 右边距
     */
    @JvmStatic
    fun setHorizontalMargins(view: View?, left: Int, right: Int) {
        // A null view is a no-op.
        if (view == null) return
        
        // The view must already have MarginLayoutParams, or this cast throws. Top and bottom
        // margins are kept.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(left, layoutParams.topMargin, right, layoutParams.bottomMargin)
        view.requestLayout()
    }
}
