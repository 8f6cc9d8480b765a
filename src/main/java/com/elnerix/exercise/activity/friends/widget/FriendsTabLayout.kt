package com.elnerix.exercise.activity.friends.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import formatter.CountFormatter

/**
 * The two tabs of the friends page: "我的学伴" (left) and "好友申请" (right, with the unread
 * request badge). A click selects the tab and tells the callback.
 */
class FriendsTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface TabClickCallBack {
        fun onLeftTabClick(v: View?)
        fun onRightTabClick(v: View?)
    }

    private val leftTab: TextView
    private val rightTab: TextView
    private val rightBadge: TextView
    private var callBack: TabClickCallBack? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        leftTab = createTab("我的学伴")
        addView(leftTab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        val rightBox = FrameLayout(context)
        rightTab = createTab("好友申请")
        rightBox.addView(rightTab, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        rightBadge = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 100f
                setColor(0xFFFF4D4F.toInt())
            }
            val pad = (4 * resources.displayMetrics.density).toInt()
            setPadding(pad, 0, pad, 0)
            visibility = View.GONE
        }
        rightBox.addView(rightBadge, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.END or Gravity.TOP))
        addView(rightBox, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))

        leftTab.setOnClickListener { v ->
            select(true)
            callBack?.onLeftTabClick(v)
        }
        rightTab.setOnClickListener { v ->
            select(false)
            callBack?.onRightTabClick(v)
        }
        select(true)
    }

    private fun createTab(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    private fun select(left: Boolean) {
        leftTab.isSelected = left
        rightTab.isSelected = !left
        leftTab.setTypeface(null, if (left) Typeface.BOLD else Typeface.NORMAL)
        rightTab.setTypeface(null, if (left) Typeface.NORMAL else Typeface.BOLD)
        leftTab.setTextColor(if (left) 0xFF333333.toInt() else 0xFF999999.toInt())
        rightTab.setTextColor(if (left) 0xFF999999.toInt() else 0xFF333333.toInt())
    }

    fun setITabClickCallBack(callBack: TabClickCallBack?) {
        this.callBack = callBack
    }

    /** The unread request count on the right tab; 0 or less hides the badge. */
    fun updateMessageNumRight(count: Long) {
        if (count > 0) {
            rightBadge.text = CountFormatter.formatCount(count)
            rightBadge.visibility = View.VISIBLE
        } else {
            rightBadge.visibility = View.GONE
        }
    }
}
