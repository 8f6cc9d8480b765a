/*
 * Chat-styled pull list that turns pull-down on with the chat refresh and pull-down animation
 * drawables, takes the footer's parent view out of the list, and gives the up-refresh container an
 * 11dp top padding while keeping its other paddings.
 */
package com.elnerix.exercise.activity.friends.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.resource.DrawableIds
import v2.DensityUtil

class ChatRecyclerPullView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CustomRecyclerPullView(context, attrs) {

    init {
        setCanPullDown(true)

        (mFooterLayout.parent as? View)?.let {
            mRecyclerView.removeFooterView(it)
        }

        mUpRefreshContainer.setPadding(
            mUpRefreshContainer.paddingLeft,
            DensityUtil.dp2px(context, 11),
            mUpRefreshContainer.paddingRight,
            mUpRefreshContainer.paddingBottom
        )
    }

    override fun setCanPullDown(canPullDown: Boolean) {
        super.setCanPullDown(
            canPullDown,
            DrawableIds.chat_listview_refresh_anim,
            DrawableIds.chat_listview_pull_down_anim
        )
    }

}
