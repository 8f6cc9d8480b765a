/*
 * Adds two switches to SwapBackLayout's swipe-to-close gesture. When checkPathToChild is on,
 * onInterceptTouchEvent notes whether the press began in the left strip set by mEffectDownRatio,
 * and it takes a rightward, mostly horizontal move from that strip away from the children. In
 * every other case the base class decides. ignoreChildCanScroll makes canScroll report that no
 * child can scroll.
 */
package com.elnerix.exercise.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.baidu.homework.activity.base.SwapBackLayout
import kotlin.math.abs

/**
 * 自定义SwapBackLayout，支持点击区域、单独处理滑动场景
 */
class CustomSwapBackLayout @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SwapBackLayout(context, set) {

    // 当前点击事件是否在响应区域内(默认response响应区域)
    private var downInSwapBackArea = false

    //侧滑关闭响应区域的比例
    val effectDownRatio: Float
        get() = mEffectDownRatio

    // 是否下发给子View滑动
    private var checkPathToChild: Boolean = false

    // 是否忽略子View判断
    private var ignoreChildCanScroll: Boolean = false

    fun setCheckPathToChild(checkPathToChild: Boolean) {
        this.checkPathToChild = checkPathToChild
    }

    fun setIgnoreChildCanScroll(ignoreChildCanScroll: Boolean) {
        this.ignoreChildCanScroll = ignoreChildCanScroll
    }

    override fun canScroll(view: View?, checkV: Boolean, dx: Float, x: Float, y: Float): Boolean {
        // 如果需要忽略子view的canScroll判断，直接返回false
        return if (ignoreChildCanScroll) false else super.canScroll(view, checkV, dx, x, y)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (!checkPathToChild) {
            return super.onInterceptTouchEvent(ev)
        }

        when (ev?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // For example, with a width of 1000 and a ratio of 0.1, a press at x ≤ 100 counts
                // as inside the strip.
                if (mDownX <= width * mEffectDownRatio) {
                    downInSwapBackArea = true
                } else {
                    downInSwapBackArea = false
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                // The flag is cleared when a gesture ends so that the next gesture starts fresh.
                downInSwapBackArea = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (ev != null) {
                    // For example, dx 40 with dy -10 from a press in the strip is intercepted,
                    // while dx 40 with dy 50 is not.
                    val dx = ev.rawX - mDownX
                    val dy = ev.rawY - mDownY
                    // 在响应区域内且向右滑动、y轴偏移小于x轴偏移时拦截，不下发给子View
                    if (downInSwapBackArea && dx > 0 && abs(dy) < abs(dx)) {
                        return true
                    }
                }
            }

            else -> {

            }
        }


        // Moves that are not intercepted above, and all other actions, fall through to the base
        // class.
        return super.onInterceptTouchEvent(ev)
    }

}
