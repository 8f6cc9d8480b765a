/*
 * Holds a row for messages the logged-in user sent. After the base binding it shows the current
 * user's avatar, using an empty string when no user info exists, and animates the end-side voice
 * drawable. Status 1 shows a spinner and status 3 shows a failure icon that reports taps. Any
 * other status hides both and reports voice taps. Hiding uses invisible, so the indicators keep
 * their layout space.
 */
package com.elnerix.exercise.activity.friends.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import callback.ChatItemClickListener
import chat.ChatMessageItem
import com.elnerix.exercise.common.ext.setGone
import com.elnerix.exercise.common.ext.setInvisible
import com.elnerix.exercise.common.ext.setVisible
import app.login.LoginManager
import app.resource.ViewIds

class ChatRightHolder(
    itemView: View,
    listener: ChatItemClickListener?
) : BaseChatHolder(listener, itemView) {

    private val loadingProgress = itemView.findViewById<ProgressBar>(ViewIds.item_chat_loading_progress)
    private val sendFailedIcon = itemView.findViewById<ImageView>(ViewIds.item_chat_send_failed_img)

    override fun bindItem(index: Int, data: ChatMessageItem) {
        super.bindItem(index, data)
        val userInfo = LoginManager.getInstance().getUserInfo()
        getAvatarView().bind(userInfo?.avatarUrl ?: "")
        // Index 2 of compoundDrawablesRelative is the end drawable, the mirror of the left
        // holder's start drawable.
        val drawable = getVoiceView().compoundDrawablesRelative[2]
        playVoiceAnimation(getVoiceView(), drawable as? AnimationDrawable, data.isPlaying)
        // Statuses 1 and 3 hide the text views after the base class has bound them. Status 2 keeps
        // the text views the base class just showed.
        if (data.status == 1) {
            showLoading()
        } else if (data.status == 3) {
            showSendFailed()
            sendFailedIcon.setOnClickListener { view ->
                getListener()?.onItemClick(view.id, index, data)
            }
        } else {
            hideStatus()
            getVoiceView().setOnClickListener { view ->
                getListener()?.onItemClick(view.id, index, data)
            }
        }
    }

    private fun hideStatus() {
        setInvisible(loadingProgress)
        setInvisible(sendFailedIcon)
    }

    private fun showSendFailed() {
        hideTextViews()
        setInvisible(loadingProgress)
        setVisible(sendFailedIcon)
    }

    private fun showLoading() {
        hideTextViews()
        setVisible(loadingProgress)
        setInvisible(sendFailedIcon)
    }
}
