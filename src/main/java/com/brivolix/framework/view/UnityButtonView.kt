package com.brivolix.framework.view

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Rounded gradient button of the game-style dialogs: a centred bold label on a left-to-right
 * gradient. When disabled it switches to the grey gradient and text colour and stops taking
 * clicks.
 */
class UnityButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val textView = TextView(context)
    private var startColor = 0xFF38C5FF.toInt()
    private var endColor = 0xFF1E8CFF.toInt()
    private var disabledStartColor = 0xFFD9D9D9.toInt()
    private var disabledEndColor = 0xFFC4C4C4.toInt()
    private var textColor = Color.WHITE
    private var disabledTextColor = 0xFFF5F5F5.toInt()
    private val bgDrawable = GradientDrawable()
    private var ready = false

    init {
        textView.gravity = Gravity.CENTER
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        textView.typeface = Typeface.DEFAULT_BOLD
        textView.setSingleLine(true)
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        bgDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        bgDrawable.cornerRadius = 100f * resources.displayMetrics.density
        setBackground(bgDrawable)
        ready = true
        isClickable = true
        applyState()
    }

    fun setButtonText(text: CharSequence?) {
        textView.text = text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        applyState()
    }

    private fun applyState() {
        // setEnabled may run from the View constructor, before the fields exist.
        if (!ready) return
        if (isEnabled) {
            bgDrawable.colors = intArrayOf(startColor, endColor)
            textView.setTextColor(textColor)
        } else {
            bgDrawable.colors = intArrayOf(disabledStartColor, disabledEndColor)
            textView.setTextColor(disabledTextColor)
        }
    }
}
