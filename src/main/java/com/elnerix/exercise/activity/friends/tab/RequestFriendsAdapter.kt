/*
 * Shows friend requests in a RecyclerView, one row per request, with avatar, name, an optional VIP
 * badge, an achievement line, and either agree/refuse buttons or a settled-status label.
 * onCreateViewHolder inflates each row, and onBindViewHolder hands the item at that index, plus
 * the shared listener, to the holder's bindData. bindData picks the row's state from applyStatus.
 * A tap on agree or refuse passes an action code (1 or 2) and the item to the optional listener,
 * then reports an event carrying the item's applyId.
 */
package com.elnerix.exercise.activity.friends.tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baidu.homework.common.net.model.v1.ListPending
import com.baidu.homework.common.ui.widget.NoDecorAvatarView
import com.elnerix.exercise.common.ext.setGone
import com.elnerix.exercise.common.ext.setVisible
import com.brivolix.framework.utlis.ScreenAdapter

import app.resource.DrawableIds
import app.resource.LayoutIds
import app.resource.ViewIds

import app.event.EventParams as EventReporter

/**
 * The listener takes action 1 for agree and 2 for refuse. If it is null, taps still report their
 * events but notify nothing.
 */
class RequestFriendsAdapter(
    private val items: List<ListPending.ListItem>,
    private val onActionListener: ((action: Long, item: ListPending.ListItem) -> Unit)?
) : RecyclerView.Adapter<RequestFriendsAdapter.MyFriendsHolder>() {

    /**
     * The holder looks up its child views once, when it is created, and reuses them each time a
     * row is rebound to it.
     */
    class MyFriendsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarView: NoDecorAvatarView = itemView.findViewById(ViewIds.item_friend_avatar)
        private val nameView: TextView = itemView.findViewById(ViewIds.item_friend_name)
        private val vipIconView: ImageView = itemView.findViewById(ViewIds.item_friend_vip)
        private val studyDayView: TextView = itemView.findViewById(ViewIds.item_friend_study_day)
        private val agreeView: TextView = itemView.findViewById(ViewIds.item_friend_agree)
        private val refuseView: TextView = itemView.findViewById(ViewIds.item_friend_refuse)
        private val agreedView: TextView = itemView.findViewById(ViewIds.item_friend_agreed)

        /**
         * The button pair and the settled label are never visible together. If text is null, the
         * label keeps whatever text an earlier bind gave it.
         */
        private fun updateActionState(disablePress: Boolean, text: String?) {
            if (disablePress) {
                agreeView.setGone()
                refuseView.setGone()
                agreedView.setVisible()
                if (text != null) {
                    agreedView.text = text
                }
            } else {
                agreeView.setVisible()
                refuseView.setVisible()
                agreedView.setGone()
            }
        }

        companion object {
            /**
             * The listener is called before the event is reported, and both run on every tap.
             */
            private fun onAgreeClick(
                onActionListener: ((action: Long, item: ListPending.ListItem) -> Unit)?,
                item: ListPending.ListItem,
                it: View?
            ) {
                onActionListener?.invoke(1L, item)
                EventReporter.report("JUG_011", "applyId", item.applyId)
            }

            private fun onRefuseClick(
                onActionListener: ((action: Long, item: ListPending.ListItem) -> Unit)?,
                item: ListPending.ListItem,
                it: View?
            ) {
                onActionListener?.invoke(2L, item)
                EventReporter.report("JUG_013", "applyId", item.applyId)
            }
        }

        fun bindData(
            position: Int,
            item: ListPending.ListItem?,
            onActionListener: ((action: Long, item: ListPending.ListItem) -> Unit)?
        ) {
            // A null item returns at once, so every view keeps the content from the holder's
            // previous bind.
            item ?: return
            avatarView.bind(item.friendInfo?.avatarUrl)
            nameView.text = item.friendInfo?.roleName
            // The vipType match is exact and case-sensitive: "vip" and "svip" each set their own
            // drawable, and any other value, null included, hides the icon.
            if (item.friendInfo?.vipType == "vip") {
                vipIconView.setImageResource(DrawableIds.item_friend_vip_icon)
                vipIconView.visibility = View.VISIBLE
            } else if (item.friendInfo?.vipType == "svip") {
                vipIconView.setImageResource(DrawableIds.item_friend_svip_icon)
                vipIconView.visibility = View.VISIBLE
            } else {
                vipIconView.visibility = View.GONE
            }
            studyDayView.text = item.friendInfo?.achievement
            // Statuses 1..3 are settled; anything else is still pending and gets the action buttons.
            when (item.applyStatus) {
                // For example, applyStatus 2 hides both buttons and shows the label with its
                // status 2 text.
                1L -> {
                    updateActionState(true, "已同意")
                }

                2L -> {
                    updateActionState(true, "已拒绝")
                }

                3L -> {
                    updateActionState(true, "已失效")
                }

                else -> {
                    // Both events are reported on every bind of a pending row, so scrolling the
                    // same row back into view reports them again.
                    updateActionState(false, null)
                    EventReporter.report("JUG_010", "applyId", item.applyId)
                    EventReporter.report("JUG_012", "applyId", item.applyId)
                    // The listeners are set again on each bind, so they capture this row's current
                    // item and not one from a recycled binding.
                    agreeView.setOnClickListener { onAgreeClick(onActionListener, item, it) }
                    refuseView.setOnClickListener { onRefuseClick(onActionListener, item, it) }
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyFriendsHolder {
        // This runs on every holder creation, before the row layout is inflated.
        ScreenAdapter.adaptToDesign(parent.context)
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.item_request_friends, parent, false)
        return MyFriendsHolder(view)
    }

    override fun onBindViewHolder(holder: MyFriendsHolder, position: Int) {
        // The list holds non-null items, so bindData's null check never fires on this path.
        holder.bindData(position, items[position], onActionListener)
    }

    override fun getItemCount(): Int = items.size
}
