/*
 * Extends RecyclerPullView with custom loading, empty, error and no-network views, all but the
 * loading view inflated from the same friends_empty_view layout, and with a restyled footer text.
 * prepareLoad does not call super: it creates the switch-view helper before customSwitchView and
 * showLoadingView use mLayoutSwitchViewUtil, and it sets up the loading view before showing it.
 * Each init method inflates a new view, sets its padding, image and text, and registers it for one
 * view type through setViewForType. initCustomErrorView also registers a no-network view that has
 * the same image and padding.
 */
package com.elnerix.exercise.activity.friends.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.attr.FontIds
import theme.ColorRes
import app.resource.LayoutIds
import app.resource.ViewIds
import com.baidu.homework.common.ui.list.RecyclerPullView
import com.baidu.homework.common.ui.list.core.SwitchViewUtil
import v2.DensityUtil

open class CustomRecyclerPullView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerPullView(context, attrs) {

    /**
     * mRN is set last, after the state views and the footer text are prepared.
     */
    override fun prepareLoad(rn: Int) {
        createSwitchViewUtil()
        customSwitchView()
        initLoadingView()
        showLoadingView()
        initMoreView()
        mRN = rn
    }

    /**
     * The footer text gets 14sp, because the textSize property setter takes scaled pixels, plus a
     * custom font and a 16dp bottom padding that keeps the other three paddings.
     */
    private fun initMoreView() {
        mFooterMoreView.textSize = 14f
        mFooterMoreView.setTextColor(0xFF666666.toInt())
        mFooterMoreView.typeface = ResourcesCompat.getFont(context, FontIds.fz_lan_tyjw_r_gb)

        mFooterMoreView.setPadding(
            mFooterMoreView.paddingLeft, mFooterMoreView.paddingTop, mFooterMoreView.paddingRight,
            DensityUtil.dp2px(context, 16)
        )
    }

    /**
     * The color is resolved with a null theme, so no theme attributes are applied to it.
     */
    fun customSwitchView() {
        mLayoutSwitchViewUtil.setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                ColorRes.translate,
                null
            )
        )
    }

    /**
     * A paddingBottom of 0 keeps the layout's own bottom padding, and a rid of 0 keeps the
     * layout's own image; for example, rid 0 with padding 24 changes only the bottom padding.
     */
    fun initCustomEmptyView(rid: Int, text: String, paddingBottom: Int) {
        val emptyView = View.inflate(context, LayoutIds.friends_empty_view, null)
        if (paddingBottom != 0) {
            emptyView.setPadding(
                emptyView.paddingLeft,
                emptyView.paddingTop,
                emptyView.paddingRight,
                paddingBottom
            )
        }
        //图片
        if (rid != 0) {
            emptyView.findViewById<ImageView>(ViewIds.friends_empty_image).setImageResource(rid)
        }
        //文字
        emptyView.findViewById<TextView>(ViewIds.friends_empty_text).text = text

        setViewForType(SwitchViewUtil.ViewType.EMPTY_VIEW, emptyView)
    }

    /**
     * Unlike the empty view, the bottom padding is always applied here, so passing 0 clears the
     * layout's bottom padding; a rid of 0 still keeps the layout's image.
     */
    fun initCustomErrorView(rid: Int, text: String, paddingBottom: Int) {
        val errorView = View.inflate(context, LayoutIds.friends_empty_view, null)
        errorView.setPadding(
            errorView.paddingLeft,
            errorView.paddingTop,
            errorView.paddingRight,
            paddingBottom
        )

        //图片
        if (rid != 0) {
            errorView.findViewById<ImageView>(ViewIds.friends_empty_image).setImageResource(rid)
        }
        //文字
        errorView.findViewById<TextView>(ViewIds.friends_empty_text).text = text

        setViewForType(SwitchViewUtil.ViewType.ERROR_VIEW, errorView)
        // One call thus registers both the error state and a no-network state, which reuses the
        // image and padding but shows a fixed message.
        initCustomNoNetworkView(rid, "哎呀，没网啦", paddingBottom)
    }

    /**
     * paddingBottom is applied whatever its value, and the image is set only when rid is non-zero.
     */
    fun initCustomNoNetworkView(rid: Int, text: String, paddingBottom: Int) {
        val errorView = View.inflate(context, LayoutIds.friends_empty_view, null)
        errorView.setPadding(
            errorView.paddingLeft,
            errorView.paddingTop,
            errorView.paddingRight,
            paddingBottom
        )

        //图片
        if (rid != 0) {
            errorView.findViewById<ImageView>(ViewIds.friends_empty_image)
                .setImageResource(rid)
        }
        //文字
        errorView.findViewById<TextView>(ViewIds.friends_empty_text).text = text

        setViewForType(SwitchViewUtil.ViewType.NO_NETWORK_VIEW, errorView)
    }

    /**
     * Each call inflates a new loading layout and registers it for LOADING_VIEW.
     */
    fun initLoadingView() {
        setViewForType(SwitchViewUtil.ViewType.LOADING_VIEW, View.inflate(context, LayoutIds.friends_loading_view, null))
    }

    /**
     * prepareLoad calls this right after initLoadingView.
     */
    fun showLoadingView() {
        mLayoutSwitchViewUtil.showView(SwitchViewUtil.ViewType.LOADING_VIEW, mLoadingView)
    }

}
