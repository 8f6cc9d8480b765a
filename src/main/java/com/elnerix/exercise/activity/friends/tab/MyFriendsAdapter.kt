/*
 * Shows a list of friends in a RecyclerView, one row per entry, and sends row gestures to a single
 * optional listener. onCreateViewHolder inflates the row layout into a MyFriendsHolder.
 * onBindViewHolder passes the entry, its position and whether it is the last row to bindItem.
 * bindItem fills every view and sets every visibility, then attaches fresh listeners. Those
 * listeners call the caller's callback with an action id, the view, the position and the item.
 */
package com.elnerix.exercise.activity.friends.tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.net.model.v1.ListFriends
import com.elnerix.exercise.common.ext.setGone
import com.elnerix.exercise.common.ext.setInvisible
import com.elnerix.exercise.common.ext.setVisible
import com.brivolix.framework.utlis.ScreenAdapter
import app.event.EventParams
import formatter.CountFormatter
import theme.ColorRes
import app.resource.DrawableIds
import app.resource.LayoutIds

/**
 * @param mDataList 数据集合
 */
class MyFriendsAdapter(
    private val mDataList: List<ListFriends.ListItem?>,
    private val clickListener: ((Int, View, Int, ListFriends.ListItem) -> Unit)?
) : RecyclerView.Adapter<MyFriendsAdapter.MyFriendsHolder>() {
    class MyFriendsHolder(itemView: View) : BaseFriendsHolder(itemView) {
        /**
         * A long press reports 0 as its action id instead of a view id, and returning true
         * consumes the event.
         */
        private fun handleLongClick(l: ((Int, View, Int, ListFriends.ListItem) -> Unit)?, position: Int, data: ListFriends.ListItem, it: View): Boolean {
            l?.invoke(0, it, position, data)
            return true
        }

        /**
         * Chat, play and farm taps each pass the tapped view's id, so the listener tells them
         * apart by that id.
         */
        private fun handleChatClick(l: ((Int, View, Int, ListFriends.ListItem) -> Unit)?, position: Int, data: ListFriends.ListItem, it: View) {
            l?.invoke(it.id, it, position, data)
        }

        private fun handlePlayClick(l: ((Int, View, Int, ListFriends.ListItem) -> Unit)?, position: Int, data: ListFriends.ListItem, it: View) {
            l?.invoke(it.id, it, position, data)
        }

        private fun handleFarmClick(l: ((Int, View, Int, ListFriends.ListItem) -> Unit)?, position: Int, data: ListFriends.ListItem, it: View) {
            l?.invoke(it.id, it, position, data)
        }

        /**
         * @param position 数据项下标
         * @param data 数据项
         * @param isLastItem 是否最后一个数据项
         * @param l item的点击事件
         */
        fun bindItem(
            position: Int,
            data: ListFriends.ListItem?,
            isLastItem: Boolean,
            l: ((Int, View, Int, ListFriends.ListItem) -> Unit)?
        ) {
            // A null entry is skipped: no view or listener is touched.
            data?.let { item ->
                avatarView.bind(item.friendInfo?.avatarUrl)
                nameView.text = item.friendInfo?.roleName

                // The match is on exact strings. "vip" and "svip" each get their own badge, and
                // any other value, including a null friendInfo, hides the badge. Each branch sets
                // visibility explicitly because holders are reused.
                if (item.friendInfo?.vipType == "vip") {
                    vipIconView.setImageResource(DrawableIds.item_friend_vip_icon)
                    setVisible(vipIconView)
                } else if (item.friendInfo?.vipType == "svip") {
                    vipIconView.setImageResource(DrawableIds.item_friend_svip_icon)
                    setVisible(vipIconView)
                } else {
                    setGone(vipIconView)
                }
                studyDayView.text = item.friendInfo?.achievement
                // The play icon shows only when the value is exactly 1. The event is reported on
                // every bind of such a row, so scrolling the row back into view reports it again.
                if (item.canPlayTogather == 1L) {
                    setVisible(playIconView)
                    EventParams.report("JUG_006", "friendId", item.friendId.toString())
                } else {
                    setGone(playIconView)
                }
                // When the value is "1", the row shows fixed text in one color; otherwise it shows
                // the last interaction time in another color.
                if (item.friendInfo?.onOffline == "1") {
                    chatTimeView.text = "当前在线"
                    chatTimeView.setTextColor(ResourcesCompat.getColor(chatTimeView.resources, ColorRes.color_FF7308, null))
                } else {
                    chatTimeView.text = item.friendInfo?.lastInteractionTime
                    chatTimeView.setTextColor(ResourcesCompat.getColor(chatTimeView.resources, ColorRes.homework_rate_color, null))
                }
                // A count of zero or less hides the badge; a positive count is shown as formatted
                // by CountFormatter.
                if (item.unreadMessages > 0) {
                    unreadNumView.text = CountFormatter.formatCount(item.unreadMessages)
                    setVisible(unreadNumView)
                } else {
                    setGone(unreadNumView)
                }
                // The last row's divider is made invisible rather than gone, so it still takes up
                // its space.
                if (isLastItem) {
                    setInvisible(lineView)
                } else {
                    setVisible(lineView)
                }
                // Listeners are replaced on every bind and capture this bind's position and item.
                itemView.setOnLongClickListener {
                    handleLongClick(l, position, item, it)
                }
                chatIconView.setOnClickListener { v ->
                    handleChatClick(l, position, item, v)
                }
                playIconView.setOnClickListener { v ->
                    handlePlayClick(l, position, item, v)
                }
                farmView.setOnClickListener { v ->
                    handleFarmClick(l, position, item, v)
                }

                farmLevelView.text = item.friendInfo?.farmLevel
            }
        }

    }

    /**
     * 设置 RecyclerView 的 item 布局
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyFriendsHolder {
        // Runs on every holder creation, before the row is inflated.
        ScreenAdapter.adaptToDesign(parent.context)
        // Passing the parent supplies layout params, and attachToRoot stays false because
        // RecyclerView attaches the row itself.
        val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.item_my_friends, parent, false)
        return MyFriendsHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyFriendsHolder, position: Int) {
        val item = mDataList[position]
        // For a list of 5 entries, only position 4 equals lastIndex and is flagged as the last
        // row.
        holder.bindItem(position, item, position == mDataList.lastIndex, clickListener)
    }

    /**
     * Null entries are counted too, so each still takes up a row.
     */
    override fun getItemCount(): Int = mDataList.size
}
