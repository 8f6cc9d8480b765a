/*
 * Horizontal avatar picker that inflates its layout, then wires a RecyclerView to an AvatarAdapter
 * with 8 dp spacing. Selection is kept both here and in the adapter. A click updates both, redraws
 * every row and then informs the listener. setAvatarData sets both before loading a new list.
 */
package com.elnerix.exercise.activity.user.avatar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.resource.LayoutIds
import app.resource.ViewIds

import v2.DensityUtil

class AvatarSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var rvAvatars: RecyclerView
    private lateinit var tvTitle: TextView
    private lateinit var avatarAdapter: AvatarAdapter

    private var onAvatarSelectedListener: ((Avatar) -> Unit)? = null
    /**
     * Mirrors the adapter's selection so getSelectedPosition can report it; null until a click or
     * setAvatarData supplies one.
     */
    private var selectedPosition: Int? = null

    init {
        LayoutInflater.from(context).inflate(LayoutIds.view_avatar_select, this, true)
        initViews()
        initRecyclerView()
    }

    private fun initViews() {
        rvAvatars = findViewById(ViewIds.rv_avatars)
        tvTitle = findViewById(ViewIds.tv_title)
    }

    private fun initRecyclerView() {
        rvAvatars.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // 添加间隔装饰器
        rvAvatars.addItemDecoration(AvatarItemDecoration(DensityUtil.dp2px(context, 8f)))

        // The adapter starts empty; data arrives later through setAvatarData.
        avatarAdapter = AvatarAdapter(emptyList()) { avatar, position ->
            selectedPosition = position
            // 更新选择状态
            avatarAdapter.setSelectedPosition(selectedPosition)
            // Redraws all rows so the previously checked avatar loses its icon as well as the new
            // one gaining it.
            avatarAdapter.notifyDataSetChanged()
            // 回调选择事件
            onAvatarSelectedListener?.invoke(avatar)
        }
        rvAvatars.adapter = avatarAdapter
    }

    /**
     * 设置头像数据
     */
    fun setAvatarData(avatars: List<Avatar>, selectedPosition: Int? = null) {
        // The selection is stored before the list is set, so rows redrawn by setAvatars already
        // show it. The index is not checked against the list size.
        this.selectedPosition = selectedPosition
        avatarAdapter.setSelectedPosition(selectedPosition)
        avatarAdapter.setAvatars(avatars)
    }

    /**
     * 设置头像选择监听器
     */
    fun setOnAvatarSelectedListener(listener: (Avatar) -> Unit) {
        this.onAvatarSelectedListener = listener
    }

    /**
     * 设置标题文本
     */
    fun setTitleText(text: String) {
        tvTitle.text = text
    }

    /**
     * 获取选中头像在列表中的位置
     */
    fun getSelectedPosition(): Int? = selectedPosition
}
