/*
 * Shows incoming friend requests in a paged pull list and sends review decisions for them to
 * RequestFriendsViewModel through handleEvent. Loads go out as LoadApplyList with the stored
 * cursor. List states come back through handleState, which fills items and moves the cursor on,
 * while review results arrive as effects in handleEffect. A row whose decision was sent waits in
 * pendingItems under its apply id until its success effect updates that same row in place.
 * initViews starts observing before it asks for the first page, and the first loaded or empty
 * state sends one exposure report.
 */
package com.elnerix.exercise.activity.friends.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.baidu.homework.common.net.model.v1.ListPending
import com.elnerix.exercise.common.utils.RomUtils2
import com.elnerix.exercise.activity.base.BaseFragment
import com.elnerix.exercise.activity.friends.viewmodel.FriendApplyAction
import com.elnerix.exercise.activity.friends.viewmodel.FriendReviewResult
import com.elnerix.exercise.activity.friends.viewmodel.PendingListState as ListPendingStatus
import com.elnerix.exercise.activity.friends.viewmodel.RequestFriendsUiState
import com.elnerix.exercise.activity.friends.viewmodel.RequestFriendsViewModel
import com.elnerix.exercise.activity.friends.widget.CustomRecyclerPullView
import com.elnerix.exercise.common.ext.findFragmentView
import com.elnerix.exercise.common.utils.ToastUtils
import com.brivolix.framework.utlis.ScreenAdapter
import com.dradenor.base.ui.ext.collectEffects
import com.dradenor.base.ui.ext.collectWithLastValues
import com.dradenor.base.ui.ext.flowOnLifecycle
import com.dradenor.parent.liveeventbus.LiveEventBus

import app.resource.DrawableIds
import app.resource.LayoutIds
import app.resource.ViewIds

import app.event.EventParams

class RequestFriendsFragment : BaseFragment() {

    private val pullView: CustomRecyclerPullView? by findFragmentView(ViewIds.friends_recycler_pull_view)
    private val items: MutableList<ListPending.ListItem> = mutableListOf()
    private val viewModel: RequestFriendsViewModel by viewModels()
    /**
     * Rows with a decision in flight, keyed by apply id; a second tap on the same row before the
     * result arrives replaces the entry.
     */
    private val pendingItems: MutableMap<String, ListPending.ListItem> = mutableMapOf()

    /**
     * Set by the update listener; when true, the next loaded page is appended, and when false,
     * items is cleared first.
     */
    private var isRefresh = false
    /**
     * An empty cursor asks for the first page; it is replaced only when a loaded page carries a
     * next cursor.
     */
    private var cursor = ""
    /**
     * Becomes true on the first loaded or empty state; until then, showing the tab again sends no
     * exposure report.
     */
    private var initialized = false

    companion object {
        fun create(): Fragment {
            return RequestFriendsFragment()
        }
    }

    override fun getLayoutId(): Int = LayoutIds.fragment_request_friends

    override fun initViews() {
        pullView?.setFootViewNoMoreHint("木有更多了唉~")
        //下拉刷新
        pullView?.setCanPullDown(false)
        pullView?.prepareLoad(10)

        ScreenAdapter.adaptToDesign(context)

        // empty/error views are sized from the screen width at a 161:540 ratio
        val screenWidth = RomUtils2.px2dp(RomUtils2.getScreenWidth(requireContext()))
        // On a 360 dp wide screen this gives about 107 (360 × 161 / 540).
        val height = screenWidth * 161 / 540

        pullView?.initCustomEmptyView(DrawableIds.friends_empty_icon, "当前没有新的申请哦～", height)
        pullView?.initCustomErrorView(DrawableIds.friends_empty_icon, "加载失败，稍后重试～", height)

        pullView?.recyclerView?.adapter =
            RequestFriendsAdapter(items) { status, item ->
                pendingItems[item.applyId] = item
                viewModel.handleEvent(FriendApplyAction.ApplyDecision(item.applyId.toString(), status))
            }

        pullView?.setOnUpdateListener { refresh ->
            isRefresh = refresh
            // Without the refresh flag the cursor is reset, so the request starts from the first
            // page and its result replaces the list.
            if (!refresh) {
                cursor = ""
            }
            viewModel.handleEvent(FriendApplyAction.LoadApplyList(cursor))
        }

        observeState()
        // The first load has isRefresh false and an empty cursor, so it fills the list from the
        // start.
        viewModel.handleEvent(FriendApplyAction.LoadApplyList(cursor))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && initialized) {
            reportExposure()
        }
    }

    private fun observeState() {
        // Passes each listPendingState from the UI state to handleState and each effect to
        // handleEffect, with both tied to the RESUMED lifecycle state.
        viewModel.uiStateFlow.flowOnLifecycle(lifecycleScope, lifecycle, Lifecycle.State.RESUMED) { coroutineScope, lastValues ->
            collectWithLastValues(coroutineScope, lastValues, RequestFriendsUiState::listPendingState) {
                handleState(it)
            }
        }
        viewModel.effectFlow.collectEffects(lifecycleScope, lifecycle, Lifecycle.State.RESUMED) {
            handleEffect(it)
        }
    }

    private fun handleEffect(effect: FriendReviewResult) {
        // Effects of any other type are ignored.
        if (effect is FriendReviewResult.ShowToast) {
            activity?.let { host ->
                ToastUtils.showToast(host, effect.msg)
            }
        } else if (effect is FriendReviewResult.RequestReviewSuccess && pendingItems.containsKey(effect.applyId)) {
            // This changes the same object held in items, so a redraw shows the new status.
            // The result's apply id picks the tapped row it answers.
            pendingItems.remove(effect.applyId)?.applyStatus = effect.decision
            pullView?.recyclerView?.adapter?.notifyDataSetChanged()
            // let the friends list reload
            LiveEventBus.get<Boolean>("MY_FRIENDS_REFRESH")?.postValue(true)
        }
    }

    private fun handleState(pendingStatus: ListPendingStatus) {
        when (pendingStatus) {
            is ListPendingStatus.PendingLoaded -> {
                if (!isRefresh) {
                    items.clear()
                }
                if (pendingStatus.pendingList != null) {
                    items.addAll(pendingStatus.pendingList.list)
                    if (pendingStatus.pendingList.nextCursor != null) {
                        // When nextCursor is null, the old cursor is kept.
                        cursor = pendingStatus.pendingList.nextCursor.nextCursorId
                    }
                }
                pullView?.recyclerView?.adapter?.notifyDataSetChanged()
                // The last argument is true only when hasMore is true, so a null list or a null
                // hasMore ends paging.
                pullView?.refresh(items.isEmpty(), false, pendingStatus.pendingList?.hasMore == true)
                if (!initialized) {
                    reportExposure()
                    initialized = true
                }
            }

            is ListPendingStatus.PendingEmpty -> {
                // items is left as it was, so rows loaded earlier stay on screen and only the
                // footer and empty state are updated.
                pullView?.refresh(items.isEmpty(), true, false)
                if (!initialized) {
                    reportExposure()
                    initialized = true
                }
            }

            is ListPendingStatus.PendingIdle -> {
            }
        }
    }

    private fun reportExposure() {
        // The last value is "1" when any request is listed and "0" when none is.
        EventParams.report("JUG_001", "tab", "2",
            "friends", if (items.isEmpty()) "0" else "1")
    }
}
