package com.elnerix.exercise.activity.friends.tab

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.resource.DrawableIds
import app.resource.LayoutIds
import app.resource.ViewIds
import com.baidu.homework.common.net.model.v1.SearchByKeywords
import com.brivolix.framework.utlis.ScreenAdapter
import com.elnerix.exercise.common.ext.setGone
import com.elnerix.exercise.common.ext.setInvisible
import com.elnerix.exercise.common.ext.setVisible
import theme.ColorRes

/**
 * Search results of the friends page. A user who is already a friend shows the chat, play and farm
 * actions like the friends list; anyone else shows the add button. The listener gets the clicked
 * view's id, the row position and its item.
 */
class SearchFriendsAdapter(
    private val mDataList: List<SearchByKeywords.ListItem?>,
    private val clickListener: ((Int, Int, SearchByKeywords.ListItem) -> Unit)?
) : RecyclerView.Adapter<SearchFriendsAdapter.SearchFriendsHolder>() {

    class SearchFriendsHolder(itemView: View) : BaseFriendsHolder(itemView) {
        private val addView: View = itemView.findViewById(ViewIds.item_friend_add)

        fun bindItem(
            position: Int,
            data: SearchByKeywords.ListItem?,
            isLastItem: Boolean,
            l: ((Int, Int, SearchByKeywords.ListItem) -> Unit)?
        ) {
            val item = data ?: return
            avatarView.bind(item.friendInfo?.avatarUrl)
            nameView.text = item.friendInfo?.roleName
            when (item.friendInfo?.vipType) {
                "vip" -> {
                    vipIconView.setImageResource(DrawableIds.item_friend_vip_icon)
                    setVisible(vipIconView)
                }
                "svip" -> {
                    vipIconView.setImageResource(DrawableIds.item_friend_svip_icon)
                    setVisible(vipIconView)
                }
                else -> setGone(vipIconView)
            }
            studyDayView.text = item.friendInfo?.achievement
            if (item.friendInfo?.onOffline == "1") {
                chatTimeView.text = "当前在线"
                chatTimeView.setTextColor(ResourcesCompat.getColor(chatTimeView.resources, ColorRes.color_FF7308, null))
            } else {
                chatTimeView.text = item.friendInfo?.lastInteractionTime
                chatTimeView.setTextColor(ResourcesCompat.getColor(chatTimeView.resources, ColorRes.homework_rate_color, null))
            }
            setGone(unreadNumView)
            farmLevelView.text = ""
            if (item.isFriend == 1L) {
                setGone(addView)
                setVisible(chatIconView)
                setVisible(farmView)
                if (item.canPlayTogather == 1L) setVisible(playIconView) else setGone(playIconView)
            } else {
                setVisible(addView)
                setGone(chatIconView)
                setGone(farmView)
                setGone(playIconView)
            }
            if (isLastItem) setInvisible(lineView) else setVisible(lineView)
            val click = View.OnClickListener { v -> l?.invoke(v.id, position, item) }
            addView.setOnClickListener(click)
            chatIconView.setOnClickListener(click)
            playIconView.setOnClickListener(click)
            farmView.setOnClickListener(click)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFriendsHolder {
        ScreenAdapter.adaptToDesign(parent.context)
        val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.item_search_friends, parent, false)
        return SearchFriendsHolder(itemView)
    }

    override fun onBindViewHolder(holder: SearchFriendsHolder, position: Int) {
        holder.bindItem(position, mDataList[position], position == mDataList.lastIndex, clickListener)
    }

    override fun getItemCount(): Int = mDataList.size
}
