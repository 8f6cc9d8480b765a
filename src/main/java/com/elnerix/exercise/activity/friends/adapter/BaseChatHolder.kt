/*
 * Binds one chat row. It shows an optional time header and, for items whose status is 2, fills in
 * the voice duration, English text and Chinese text. Subclasses call bindItem first. They then use
 * the protected getters for the avatar, voice view and listener, run the voice drawable animation
 * and switch the text views between visible and gone.
 */
package com.elnerix.exercise.activity.friends.adapter

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callback.ChatItemClickListener
import chat.ChatMessageItem
import com.baidu.homework.common.ui.widget.NoDecorAvatarView
import com.elnerix.exercise.common.ext.setGone
import com.elnerix.exercise.common.ext.setVisible
import app.resource.ViewIds

open class BaseChatHolder(
    private val listener: ChatItemClickListener?,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val timeView: TextView = itemView.findViewById(ViewIds.item_chat_time)
    private val avatarView: NoDecorAvatarView = itemView.findViewById(ViewIds.item_chat_avatar)
    private val voiceView: TextView = itemView.findViewById(ViewIds.item_chat_voice_tv)
    private val englishView: TextView = itemView.findViewById(ViewIds.item_chat_english)
    private val chineseView: TextView = itemView.findViewById(ViewIds.item_chat_chinese)

    /**
     * The time label is gone when data.text is null or empty. The three text views are filled only
     * when listItem is non-null and status is 2; in any other case this method leaves their text
     * and visibility unchanged.
     */
    open fun bindItem(index: Int, data: ChatMessageItem) {
        val message = data.listItem
        if (data.text.isNullOrEmpty()) {
            setGone(timeView)
        } else {
            setVisible(timeView)
            timeView.text = data.text
        }
        if (message != null && data.status == 2) {
            showTextViews()
            // Puts a double-quote character after the duration, so an audioTime of 5 shows as 5".
            voiceView.text = "${message.content.audioTime}\""
            englishView.text = message.content.english
            chineseView.text = message.content.chinese
        }
    }

    protected fun getAvatarView(): NoDecorAvatarView = avatarView

    protected fun getListener() = this@BaseChatHolder.listener

    protected fun getVoiceView(): TextView = voiceView

    protected fun hideTextViews() {
        setGone(voiceView)
        setGone(englishView)
        setGone(chineseView)
    }

    /**
     * Returns without doing anything when the drawable is not an AnimationDrawable. Starting is
     * posted to the view's queue rather than run inline. Stopping leaves the frame at index 2
     * displayed.
     */
    protected fun playVoiceAnimation(voiceView: View, animation: AnimationDrawable?, isPlaying: Boolean) {
        if (animation == null) return
        if (isPlaying) {
            voiceView.post { startDrawable(animation) }
        } else {
            animation.stop()
            animation.selectDrawable(2)
        }
    }

    protected fun showTextViews() {
        setVisible(voiceView)
        setVisible(englishView)
        setVisible(chineseView)
    }

    private fun startDrawable(drawable: AnimationDrawable) = drawable.start()
}
