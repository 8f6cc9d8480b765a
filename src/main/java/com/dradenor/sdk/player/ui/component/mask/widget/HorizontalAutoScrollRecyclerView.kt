/*
 * Displays an endlessly scrolling horizontal strip of barrage entries, each an avatar plus a
 * "nickname：desc" line, that users cannot scroll by hand. startAutoScroll installs a slow
 * horizontal layout manager, the spacing decoration and an adapter over the list from
 * BarrageDataManger, then starts a smooth scroll 200 ms later. The adapter reports Int.MAX_VALUE
 * items, keeps position 0 as a blank placeholder and maps every other position onto the list by
 * modulo, so the entries repeat. Touch events are intercepted and then refused, so the strip
 * ignores user input.
 */
package com.dradenor.sdk.player.ui.component.mask.widget

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.common.net.RecyclingImageView
import com.baidu.homework.common.work.PriorityWork
import com.baidu.homework.common.work.TaskExecutor
import com.dradenor.sdk.player.ui.R
import com.dradenor.sdk.player.util.PlayerScreenUtil
import image.ImageLoadOptions
import image.ImageTransformer
import app.resources3.CommonRes

/**
 * 水平无限滚动的RecyclerView组件
 */
class HorizontalAutoScrollRecyclerView @JvmOverloads constructor(
    val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(mContext, attrs, defStyleAttr) {

    /**
     * Null until startAutoScroll runs; each call creates a new adapter.
     */
    private var mAdapter: BarrageAdapter? = null
    private companion object {
        // ViewType 类型定义
        const val VIEW_TYPE_EMPTY = 0    // 空白占位符
        const val VIEW_TYPE_DATA = 1     // 数据项
    }

    /**
     * The adapter takes the list returned at this moment and has no way to receive another, so
     * later data changes appear only if this is called again.
     */
    fun startAutoScroll() {
        // 设置水平方向的LinearLayoutManager
        layoutManager = object : LinearLayoutManager(mContext, HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean = true

            override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: State?, position: Int) {
                // 创建自定义的LinearSmoothScroller来控制滑动速度
                val smoothScroller = object : LinearSmoothScroller(recyclerView?.context) {

                    // 控制滑动速度 - 数值越大滑动越慢
                    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
                        // LinearSmoothScroller reads this as milliseconds per pixel; 10 divided by
                        // density is 10 ms per dp, e.g. about 3.33 ms per pixel at density 3, so
                        // the strip moves about 100 dp per second on any screen.
                        return 10f / (displayMetrics?.density ?: 1f)
                    }
                }

                // 设置目标位置
                smoothScroller.targetPosition = position

                // 开始平滑滚动
                startSmoothScroll(smoothScroller)
            }
        }

        addItemDecoration(ItemSpacingDecoration())
        // 设置Adapter
        mAdapter = BarrageAdapter(BarrageDataManger.getData())
        setAdapter(mAdapter)
        // After 200 ms, starts a smooth scroll toward a target so far along the effectively
        // endless list that the strip keeps moving at the speed set above.
        TaskExecutor.postToMainDelayed(object : PriorityWork() {
            override fun work() {
                smoothScrollToPosition(Int.MAX_VALUE)
            }
        }, 200)
    }

    private inner class EmptyViewHolder(itemView: View) : ViewHolder(itemView)

    inner class BarrageHolder(itemView: View) : ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tv_barrage_text)
        private val avatarView: RecyclingImageView = itemView.findViewById(R.id.iv_barrage_head)
        /**
         * Created on the first bind and reused by this holder for every later avatar load.
         */
        private val circleTrasformer: ImageTransformer by lazy { ImageLoadOptions() }

        fun bind(itemBean: VipBarrageData) {
            textView.text = "${itemBean.nickname}：${itemBean.desc}"
            var url = "https://img.host.example/${itemBean.avatar}.jpg"
            var defResId = CommonRes.uxc_placeholder_loading_ring
            avatarView.bind(url, defResId, defResId, circleTrasformer)
        }
    }

    // 简单的Adapter实现
    private inner class BarrageAdapter(private var items: List<VipBarrageData>?) : Adapter<ViewHolder>() {
        /**
         * Int.MAX_VALUE items make the list effectively endless; onBindViewHolder folds each
         * position back onto the real list.
         */
        override fun getItemCount(): Int = Int.MAX_VALUE
        override fun getItemViewType(position: Int): Int {
            // Only position 0 is blank, so the strip opens with an empty slot before the first
            // entry.
            if (position == 0) return VIEW_TYPE_EMPTY
            return VIEW_TYPE_DATA
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return when (viewType) {
                VIEW_TYPE_EMPTY -> {
                    val view = LayoutInflater.from(mContext).inflate(R.layout.lib_vp_mask_vip_danmu_barrage_empty, parent, false)
                    EmptyViewHolder(view)
                }

                VIEW_TYPE_DATA -> {
                    val view = LayoutInflater.from(mContext).inflate(R.layout.lib_vp_mask_vip_danmu_barrage_item, parent, false)
                    BarrageHolder(view)
                }

                else -> {
                    // Unknown view types fall back to the data layout.
                    val view = LayoutInflater.from(mContext).inflate(R.layout.lib_vp_mask_vip_danmu_barrage_item, parent, false)
                    BarrageHolder(view)
                }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // 空白占位符不需要绑定数据
            if (getItemViewType(position) == VIEW_TYPE_EMPTY) {
                return
            }

            items?.let {
                if (it.isNotEmpty()) {
                    // Wraps the position into the list: with 5 items, position 7 shows index 2 and
                    // position 5 shows index 0. With a null or empty list, data holders are never
                    // bound and keep what their layout inflated.
                    val actualPosition = position % it.size
                    val item = it[actualPosition]

                    if (holder is BarrageHolder) {
                        holder.bind(item)
                    }
                }
            }
        }
    }

    /**
     * 添加内容块之间的间隔 (内边间隙)
     */
    private inner class ItemSpacingDecoration : ItemDecoration() {
        /**
         * Adds 32 dp after every item, the blank placeholder included.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
            super.getItemOffsets(outRect, view, parent, state)
            // 水平方向间隔
            outRect.right = PlayerScreenUtil.dpToPx(view.context, 32f)
        }
    }

    /**
     * Intercepting everything keeps children such as the avatar views from receiving touches, and
     * since onTouchEvent then returns false, the gesture goes back to the parent views instead of
     * dragging the list.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true // 拦截所有触摸事件
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false // 不处理任何触摸事件
    }
}
