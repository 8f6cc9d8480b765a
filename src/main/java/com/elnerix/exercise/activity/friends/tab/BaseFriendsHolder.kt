/*
 * Looks up every child view of a friend row once, when the holder is built, so subclasses can bind
 * data without calling findViewById again. The fields are protected so that subclasses such as
 * MyFriendsHolder can set their text, images and visibility.
 */
package com.elnerix.exercise.activity.friends.tab

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.ui.widget.NoDecorAvatarView
import app.resource.ViewIds

open class BaseFriendsHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each property has a non-null type, so the inflated layout must contain every one of these
     * ids. A missing id throws when the holder is constructed.
     */
    protected val avatarView: NoDecorAvatarView = itemView.findViewById<NoDecorAvatarView>(ViewIds.item_friend_avatar)
    protected val nameView: TextView = itemView.findViewById(ViewIds.item_friend_name)
    protected val vipIconView: ImageView = itemView.findViewById(ViewIds.item_friend_vip)
    protected val studyDayView: TextView = itemView.findViewById(ViewIds.item_friend_study_day)
    protected val chatIconView: ImageView = itemView.findViewById(ViewIds.item_friend_chat)
    protected val farmView: View = itemView.findViewById(ViewIds.item_friend_farm)
    protected val farmLevelView: TextView = itemView.findViewById(ViewIds.item_friend_farm_level_tv)
    protected val playIconView: ImageView = itemView.findViewById(ViewIds.item_friend_play)
    protected val chatTimeView: TextView = itemView.findViewById(ViewIds.item_friend_chat_time)
    protected val unreadNumView: TextView = itemView.findViewById(ViewIds.item_friend_unread_num)
    protected val lineView: View = itemView.findViewById(ViewIds.item_friend_line)
}
