/*
 * Binds a list of Avatar items into RecyclerView rows, each showing the image, a selected state on
 * its container and a check icon. The owner supplies the list and the selected index, and gets
 * clicks back through the callback with the item and its position. A click never changes the
 * selection inside the adapter; the owner must call setSelectedPosition and then notify the
 * adapter for the rows to change.
 */
package com.elnerix.exercise.activity.user.avatar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.resource.LayoutIds
import app.resource.ViewIds

import com.syronix.design.widget.RoundRecyclingImageView

import image.ImageLoadOptions

import app.resources3.CommonRes

class AvatarAdapter(
    private var avatars: List<Avatar>,
    private val onAvatarSelected: (Avatar, Int) -> Unit
) : RecyclerView.Adapter<AvatarAdapter.AvatarViewHolder>() {

    /**
     * Null means nothing is selected; each bound position is compared against it, so it must be
     * set before rows are rebound.
     */
    private var selectedPosition: Int? = null
    private val imageOptions = ImageLoadOptions()

    inner class AvatarViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val avatarContainer: ImageView = itemView.findViewById(ViewIds.iv_avatar_container)
        private val avatarImage: RoundRecyclingImageView = itemView.findViewById(ViewIds.iv_avatar)
        private val checkIcon: ImageView = itemView.findViewById(ViewIds.iv_check)

        fun getAvatarImage(): RoundRecyclingImageView = avatarImage
        fun getAvatarContainer(): ImageView = avatarContainer
        fun getCheckIcon(): ImageView = checkIcon
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.item_avatar, parent, false)
        return AvatarViewHolder(view)
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        val avatar = avatars[position]

        holder.getAvatarImage().bind(
            avatar.imgUrl,
            CommonRes.common_uxc_placeholder_loading,
            CommonRes.common_uxc_placeholder_loading,
            imageOptions
        )

        // An index beyond the list simply matches no row, so no check icon is shown.
        val isSelected = selectedPosition?.let { position == it } ?: false
        holder.getAvatarContainer().isSelected = isSelected
        holder.getCheckIcon().visibility = if (isSelected) View.VISIBLE else View.GONE

        // Passes the position captured at bind time, not the holder's current adapter position.
        holder.itemView.setOnClickListener {
            onAvatarSelected(avatar, position)
        }
    }

    override fun getItemCount(): Int = avatars.size

    fun setAvatars(newAvatars: List<Avatar>) {
        avatars = newAvatars
        notifyDataSetChanged()
    }

    /**
     * Only stores the index; rows stay as drawn until the caller notifies the adapter, as
     * AvatarSelectView does right after calling this.
     */
    fun setSelectedPosition(position: Int?) {
        selectedPosition = position
    }
}
