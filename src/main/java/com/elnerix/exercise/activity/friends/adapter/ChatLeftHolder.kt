/*
 * Holds a row for incoming messages. After the base binding it shows the fixed avatarUrl and
 * animates the start-side voice drawable. Voice taps go to the listener with the row index and
 * item. The read dot is visible only when the item's notRead equals 1, and is gone otherwise,
 * including when listItem is null.
 */
package com.elnerix.exercise.activity.friends.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import callback.ChatItemClickListener
import chat.ChatMessageItem
import app.resource.ViewIds

class ChatLeftHolder(
    private val avatarUrl: String,
    itemView: View,
    listener: ChatItemClickListener?
) : BaseChatHolder(listener, itemView) {

    private val readDotView = itemView.findViewById<View>(ViewIds.item_chat_read_dot)

    override fun bindItem(index: Int, data: ChatMessageItem) {
        super.bindItem(index, data)
        getAvatarView().bind(avatarUrl)
        // Index 0 of compoundDrawablesRelative is the start drawable. A missing or non-animated
        // drawable becomes null through the safe cast, so no animation runs.
        val drawable = getVoiceView().compoundDrawablesRelative[0]
        playVoiceAnimation(getVoiceView(), drawable as? AnimationDrawable, data.isPlaying)
        getVoiceView().setOnClickListener { view ->
            getListener()?.onItemClick(view.id, index, data)
        }
        val message = data.listItem
        readDotView.visibility = if (message?.notRead == 1L) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
