package com.elnerix.exercise.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.resource.LayoutIds
import app.resource.ViewIds
import com.syronix.design.spin.SpinLoadingHelper
import app.resources3.CommonRes

class WebDialogLoadingView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, set, defStyleAttr) {

    private var ivLoading: ImageView? = null

    init {
        inflate(context, LayoutIds.web_dialog_loading, this)
        ivLoading = findViewById(ViewIds.iv_loading)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        //添加动画
        ivLoading?.let {
            // ivLoading is set in init after inflating the layout, so a view built only in code
            // also shows the animation.
            SpinLoadingHelper.startLoading(it, CommonRes.uxc_spin_loading_rect_animlist)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the spinner on detach, so it does not keep running off screen.
        ivLoading?.let {
            SpinLoadingHelper.stopLoading(it)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // onFinishInflate runs only when this view is inflated from XML. ivLoading is also set
        // in init.
        ivLoading = findViewById(ViewIds.iv_loading)
    }
}
