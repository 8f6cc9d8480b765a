/*
 * Supplies chat rows to a RecyclerView. Each item's viewType picks the holder: 1 inflates the
 * right-side layout, and any other value inflates the left-side layout with the partner avatarUrl.
 * Binding sets a 34dp bottom padding on the last row only, then hands off to the holder's
 * bindItem. The list is read directly, so callers must notify the adapter after changing it.
 */
package com.elnerix.exercise.activity.friends.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.ChatItemClickListener
import chat.ChatMessageItem
import com.brivolix.framework.utlis.ScreenAdapter
import app.resource.LayoutIds
import v2.DensityUtil

class ChatMessageAdapter(
    private val context: Context,
    private val data: List<ChatMessageItem>,
    private val avatarUrl: String,
    private val listener: ChatItemClickListener?
) : RecyclerView.Adapter<BaseChatHolder>() {

    override fun getItemCount(): Int = data.size

    override fun getItemViewType(position: Int): Int = data[position].viewType

    /**
     * Padding is written on every bind, not just the last row. A recycled view that once held the
     * last position would otherwise keep its 34dp. For example, with 5 items, position 4 gets 34dp
     * and positions 0 to 3 get 0.
     */
    override fun onBindViewHolder(holder: BaseChatHolder, position: Int) {
        if (holder is ChatLeftHolder) {
            val itemView = holder.itemView
            itemView.setPadding(
                itemView.paddingLeft,
                itemView.paddingTop,
                itemView.paddingRight,
                if (position == data.lastIndex) DensityUtil.dp2px(context, 34) else 0
            )
            holder.bindItem(position, data[position])
        } else if (holder is ChatRightHolder) {
            val itemView = holder.itemView
            itemView.setPadding(
                itemView.paddingLeft,
                itemView.paddingTop,
                itemView.paddingRight,
                if (position == data.lastIndex) DensityUtil.dp2px(context, 34) else 0
            )
            holder.bindItem(position, data[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseChatHolder {
        // Runs once per created holder before inflation, not on each bind.
        ScreenAdapter.adaptToDesign(context)
        // Only viewType 1 maps to the right holder; values such as 0 or 2 fall through to the left
        // holder.
        return if (viewType == 1) {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_chat_right_layout, parent, false)
            ChatRightHolder(view, listener)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_chat_left_layout, parent, false)
            ChatLeftHolder(avatarUrl, view, listener)
        }
    }
}
