/*
 * Shows the user's friend list with cursor-based paging, and a separate keyword search list with
 * page-number paging, each in its own pull-to-load view, driven MVI-style by MyFriendsViewModel.
 * User actions become FriendListAction events sent through handleEvent. List data returns through
 * the friendsListState and searchState properties of uiStateFlow, and one-off results return
 * through effectFlow, both collected only while the fragment is RESUMED. The fragment owns the
 * friends and searchResults lists that the adapters display, edits them in place and then notifies
 * the adapters. The refreshing and loadingMore flags, set when a load is requested, decide whether
 * the next result replaces or appends rows.
 */
package com.elnerix.exercise.activity.friends.tab

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.common.net.model.v1.ListFriends.ListItem
import com.baidu.homework.common.net.model.v1.SearchByKeywords.ListItem as SearchItem
import com.baidu.homework.common.ui.list.core.LayoutSwitchViewUtil
import com.elnerix.exercise.common.utils.RomUtils2
import com.baidu.homework.common.utils.SystemUiUtils
import com.elnerix.bridge.router.UnityBridgeServiceUtils
import com.elnerix.exercise.activity.base.BaseFragment
import com.elnerix.exercise.activity.friends.ChatActivity
import com.elnerix.exercise.activity.friends.viewmodel.FriendsListState
import com.elnerix.exercise.activity.friends.viewmodel.FriendListAction
import com.elnerix.exercise.activity.friends.viewmodel.FriendResult
import com.elnerix.exercise.activity.friends.viewmodel.MyFriendsUiState
import com.elnerix.exercise.activity.friends.viewmodel.MyFriendsViewModel
import com.elnerix.exercise.activity.friends.viewmodel.FriendSearchAction
import com.elnerix.exercise.activity.friends.widget.CustomRecyclerPullView
import com.elnerix.exercise.common.ext.applyShapeBackground
import com.elnerix.exercise.common.ext.findFragmentView
import com.elnerix.exercise.common.utils.LogUtils2
import com.elnerix.exercise.common.utils.ToastUtils
import com.elnerix.exercise.widget.CommonPopup
import com.brivolix.framework.utlis.ScreenAdapter
import com.dradenor.base.ui.ext.collectOnLifecycle
import com.dradenor.base.ui.ext.collectPropertyWithLifecycle
import com.dradenor.base.ui.ext.flowOnLifecycle
import com.dradenor.parent.liveeventbus.LiveEventBus
import app.resource.DrawableIds
import app.resource.LayoutIds
import app.resource.ViewIds
import app.friends.showMessageDialog
import app.friends.showSecretDialog
import org.json.JSONObject
import v2.DensityUtil
import app.event.EventParams
import kotlin.math.abs

class MyFriendsFragment : BaseFragment() {
    /**
     * Views come from findFragmentView delegates and are nullable, so every use below goes through
     * safe calls and quietly does nothing when a view is absent.
     */
    private val recyclerPullView: CustomRecyclerPullView? by findFragmentView(ViewIds.friends_recycler_pull_view)
    private val recyclerContainer: ViewGroup? by findFragmentView(ViewIds.friends_recycler_container)
    private val searchRecyclerPullView: CustomRecyclerPullView? by findFragmentView(ViewIds.friends_search_recycler_pull_view)
    private val searchRecyclerContainer: ViewGroup? by findFragmentView(ViewIds.friends_search_recycler_container)
    private val searchInput: EditText? by findFragmentView(ViewIds.friends_search)
    private val searchButton: View? by findFragmentView(ViewIds.friends_search_btn)
    /**
     * Handed by reference to MyFriendsAdapter, so every add, remove or reorder here is followed by
     * a notify call on the main recycler's adapter.
     */
    private val friends = mutableListOf<ListItem?>()
    /**
     * Handed by reference to SearchFriendsAdapter; the search state handler and switchToSearchMode
     * edit it, then notify that adapter.
     */
    private val searchResults = mutableListOf<SearchItem?>()
    private val viewModel by viewModels<MyFriendsViewModel>()

    /**
     * Holds the flag from the last main-list pull: true (load more) makes FriendsLoaded append
     * rows, false makes it clear the list first.
     */
    private var refreshing = false
    /**
     * Search counterpart of refreshing: while true, SearchResult appends rows and keeps the scroll
     * position.
     */
    private var loadingMore = false
    /**
     * One-based search page sent with each SearchPage request: reset to 1 for a new search,
     * incremented once per load-more.
     */
    private var page = 1

    /**
     * Together with cursorId, this is the paging cursor copied from the last FriendsLoaded that
     * carried a nextCursor; onPullRefresh empties both to load from the start.
     */
    private var cursorTime = ""
    private var cursorId = ""
    /**
     * Becomes true after the first FriendsLoaded or FriendsEmpty is handled, so exposure is
     * reported once on first data and afterwards only when the fragment is shown again.
     */
    private var exposureSent = false
    /**
     * Row index of the friend awaiting deletion, or -1 when none; the Reset effect consumes it.
     */
    private var removePosition = -1

    // ===== ActivityResult API 回调（跳转到聊天页） =====
    private val chatLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK return reorders the list, using the conversation id stored on
                // the view model when the chat was launched.
                moveConversationToTop()
            }
        }

    override fun getLayoutId(): Int = LayoutIds.fragment_my_friends

    /**
     * Wires the header, search box and main list first, then calls observeViewModel, so the
     * collectors are in place before the first LoadByCursor is dispatched.
     */
    override fun initViews() {
        // 头部事件
        findChildView(ViewIds.friends_secret)?.setOnClickListener {
            onSecretClick(it)
        }
        searchButton?.setOnClickListener {
            onSearchButtonClick(it)
        }

        // The listener only detects and reports a tap; returning false leaves focus and keyboard
        // handling to the EditText itself.
        searchInput?.setOnTouchListener(object : View.OnTouchListener {

            // ====== 点击判定相关 ======
            private var downX = 0f
            private var downY = 0f
            private var downTime = 0L
            // Movement below this distance in either axis still counts as a tap; with an example
            // slop of 24 px, a 10 px by 30 px drift counts as a move.
            private val touchSlop =
                ViewConfiguration.get(requireContext()).scaledTouchSlop
            private val tapTimeout =
                ViewConfiguration.getTapTimeout()


            override fun onTouch(v: View, event: MotionEvent?): Boolean {
                event ?: return false
                when (event.action) {

                    MotionEvent.ACTION_DOWN -> {
                        downX = event.x
                        downY = event.y
                        downTime = SystemClock.elapsedRealtime()
                    }

                    MotionEvent.ACTION_UP -> {
                        val upTime = SystemClock.elapsedRealtime()
                        val dx = abs(event.x - downX)
                        val dy = abs(event.y - downY)

                        val isMove = dx >= touchSlop || dy >= touchSlop
                        val pressDuration = upTime - downTime
                        // Both times come from elapsedRealtime in milliseconds, so any press
                        // lasting at least the tap timeout is not counted as a tap.
                        val isTooLong = pressDuration >= tapTimeout
                        if (!isMove && !isTooLong) {
                            // ✅ 这里才是“真正点击”
                            LogUtils2.debug("MyFriendsFragment", "onClick")
                            EventParams.report("JUG_002")
                        }
                    }
                }

                return false
            }
        })

        // Only IME_ACTION_SEND starts a search; other actions return false and keep their default
        // handling.
        searchInput?.setOnEditorActionListener { _, actionId, _ ->
            onSearchEditorAction(actionId)
        }
        findChildView(ViewIds.friends_search_close_btn)?.setOnClickListener {
            onSearchCloseClick(it)
        }
        // 主列表
        ScreenAdapter.adaptToDesign(getContext())
        recyclerPullView?.setFootViewNoMoreHint("木有更多了唉~")
        recyclerPullView?.setCanPullDown(false)
        recyclerPullView?.prepareLoad(10)
        // The screen width in dp is scaled by 161/540 to give the empty and error views' bottom
        // padding; for example, 360 dp gives about 107.
        val emptyHeight = RomUtils2.px2dp(RomUtils2.getScreenWidth(requireContext())) * 161 / 540
        recyclerPullView?.initCustomEmptyView(
            rid = DrawableIds.friends_empty_icon,
            text = "当前还没有学伴哦，快去添加吧～",
            paddingBottom = emptyHeight
        )
        recyclerPullView?.initCustomErrorView(
            rid = DrawableIds.friends_empty_icon,
            text = "加载失败，稍后重试～",
            paddingBottom = emptyHeight
        )

        recyclerPullView?.recyclerView?.apply {
            // The callback receives 0 as viewId for the long-press operate entry and a child view
            // id for button taps.
            adapter = MyFriendsAdapter(friends) { viewId: Int, view: View, position: Int, item: ListItem ->
                when (viewId) {
                    // 长按/操作入口
                    0 -> {
                        showOperatePopup(view, position, item)
                    }

                    ViewIds.item_friend_chat -> {
                        activity?.let { hostActivity ->
                            if (item.unreadMessages > 0) {
                                item.unreadMessages = 0
                                recyclerPullView?.recyclerView?.adapter?.notifyItemChanged(position)
                            }
                            // Stored so moveConversationToTop can find this row again once the
                            // chat returns with RESULT_OK.
                            viewModel.conversationId = item.convId
                            chatLauncher.launch(
                                ChatActivity.createIntent(
                                    hostActivity,
                                    item.friendId,
                                    item.convId,
                                    item.friendInfo.roleName,
                                    item.friendInfo.avatarUrl
                                )
                            )
                            // 无淡入淡出
                            hostActivity.overridePendingTransition(0, 0)
                        }
                        // Reported even when no host activity is attached and no chat was
                        // launched.
                        EventParams.report("JUG_005", "friendId", item.friendId.toString())
                    }
                    ViewIds.item_friend_play -> {
                        teleportToFriend(item.friendId)
                    }
                    ViewIds.item_friend_farm -> {
                        gotoFarm(item.friendId)
                    }
                }
            }
        }
        // The pull view passes true for load-more and false for a refresh; onPullRefresh turns
        // this into the cursor choice.
        recyclerPullView?.setOnUpdateListener { loadingMore ->
            onPullRefresh(loadingMore)
        }

        // MVI
        observeViewModel()

        // The first load uses the initial empty cursors, and ClearList and ClearSearch are
        // dispatched right after it in this order.
        viewModel.handleEvent(FriendListAction.LoadByCursor(cursorTime, cursorId))
        viewModel.handleEvent(FriendListAction.ClearList)
        viewModel.handleEvent(FriendListAction.ClearSearch)
        // Any MY_FRIENDS_REFRESH bus event, whatever its Boolean, triggers the pull view's update,
        // and the observer is bound to this fragment's lifecycle.
        LiveEventBus.get<Boolean>("MY_FRIENDS_REFRESH")?.apply {
            observe(this@MyFriendsFragment) { value: Boolean ->
                onRefreshEvent(value)
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Fragment显示且数据已加载后，触发曝光上报
        if (!hidden && exposureSent) {
            trackExposure()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume clears the chat tracking kept on the view model.
        viewModel.conversationId = ""
        viewModel.chatOpened = false
    }

    private fun onRefreshEvent(value: Boolean?) {
        // The event value is ignored; every event goes to recyclerPullView.onUpdate().
        recyclerPullView?.onUpdate()
    }

    private fun onSecretClick(view: View) {
        // The header button only dispatches RefreshList; any dialog it leads to comes back as a
        // ShowSecretDialog effect.
        viewModel.handleEvent(FriendListAction.RefreshList)
        EventParams.report("JUG_004")
    }

    /**
     * A fresh search restarts at page 1 with loadingMore false, so its results replace the old
     * ones.
     */
    private fun onSearchButtonClick(view: View) {
        SystemUiUtils.hideSoftInput(activity)
        loadingMore = false
        page = 1
        searchFriends(page)
    }

    private fun onSearchEditorAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            SystemUiUtils.hideSoftInput(activity)
            loadingMore = false
            page = 1
            searchFriends(page)
            return true
        }
        return false
    }

    private fun onSearchCloseClick(view: View) {
        switchToSearchMode(false)
        EventParams.report("JUG_003")
    }

    private fun onPullRefresh(loadingMore: Boolean) {
        // With true, the cursor from the last response is kept and the next slice is appended;
        // with false, both cursor parts are emptied and the list reloads from the start.
        refreshing = loadingMore
        if (!loadingMore) {
            cursorTime = ""
            cursorId = ""
        }
        viewModel.handleEvent(FriendListAction.LoadByCursor(cursorTime, cursorId))
    }

    private fun searchFriends(page: Int) {
        // A null, empty or whitespace-only keyword returns before any mode switch or request,
        // which also ends load-more when the box is cleared.
        val keyword = searchInput?.text?.toString()?.trim()
        if (keyword.isNullOrEmpty()) {
            return
        }
        switchToSearchMode(true)
        setupSearchRecycler()
        // Requests a page of 10 results for the trimmed keyword.
        viewModel.handleEvent(FriendListAction.SearchPage(keyword, page, 10))
    }

    private fun setupSearchRecycler() {
        // Returns early once the search view's layoutSwitchViewUtil is non-null, so the adapter
        // and listener are created only on the first search.
        if (searchRecyclerPullView?.layoutSwitchViewUtil != null) {
            return
        }
        searchRecyclerPullView?.prepareLoad(10)
        searchRecyclerPullView?.setCanPullDown(false)
        ScreenAdapter.adaptToDesign(getContext())
        // Same padding formula as the main list but with a 116/540 ratio; for example, 360 dp
        // gives about 77.
        val emptyHeight = RomUtils2.px2dp(RomUtils2.getScreenWidth(requireContext())) * 116 / 540
        searchRecyclerPullView?.initCustomEmptyView(
            rid = DrawableIds.friends_empty_icon,
            text = "暂时没有学伴哦～",
            paddingBottom = emptyHeight
        )
        searchRecyclerPullView?.initCustomErrorView(
            rid = DrawableIds.friends_empty_icon,
            text = "加载失败，稍后重试～",
            paddingBottom = emptyHeight
        )
        searchRecyclerPullView?.setOnUpdateListener { loadingMore ->
            onLoadMoreTrigger(loadingMore)
        }

        searchRecyclerPullView?.recyclerView?.apply {
            // Search rows have no long-press entry; the add button dispatches LoadByTimestamp with
            // the row's friendId.
            adapter = SearchFriendsAdapter(
                searchResults
            ) { viewId: Int, _: Int, item: SearchItem ->
                when (viewId) {
                    ViewIds.item_friend_add -> {
                        viewModel.handleEvent(FriendListAction.LoadByTimestamp(item.friendId))
                    }

                    ViewIds.item_friend_chat -> {
                        // Unlike the main list, this path neither clears unread counts nor reports
                        // an event.
                        activity?.let { hostActivity ->
                            viewModel.conversationId = item.convId
                            chatLauncher.launch(
                                ChatActivity.createIntent(
                                    hostActivity,
                                    item.friendId,
                                    item.convId,
                                    item.friendInfo.roleName,
                                    item.friendInfo.avatarUrl
                                )
                            )
                            // 无淡入淡出
                            hostActivity.overridePendingTransition(0, 0)
                        }
                    }

                    ViewIds.item_friend_play -> {
                        teleportToFriend(item.friendId)
                    }
                    ViewIds.item_friend_farm -> {
                        gotoFarm(item.friendId)
                    }
                }
            }
        }
    }

    private fun onLoadMoreTrigger(loadingMore: Boolean) {
        // With false, the search restarts at page 1 and replaces results; with true, the page
        // advances, so after page 1 two load-mores request pages 2 and 3.
        this@MyFriendsFragment.loadingMore = loadingMore
        if (!loadingMore) {
            page = 1
        } else {
            page++
        }
        searchFriends(page)
    }

    private fun switchToSearchMode(inSearchMode: Boolean) {
        // Entering search mode only swaps visibility; leaving it also empties the input and
        // results so the next search starts blank.
        if (inSearchMode) {
            recyclerContainer?.visibility = View.GONE
            searchRecyclerContainer?.visibility = View.VISIBLE

        } else {
            recyclerContainer?.visibility = View.VISIBLE
            searchRecyclerContainer?.visibility = View.GONE
            searchInput?.setText("")
            searchResults.clear()
            searchRecyclerPullView?.recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    private fun trackExposure() {
        // The last value is "0" for an empty friend list and "1" otherwise.
        EventParams.report("JUG_001", "tab", "1", "friends", if (friends.isEmpty()) "0" else "1")
    }

    /**
     * Does nothing when the stored id is empty, matches no row, or already sits at index 0;
     * otherwise moves the matched row to the top.
     */
    private fun moveConversationToTop() {
        val convId = viewModel.conversationId
        if (convId.isNotEmpty()) {
            val friendItem = friends.find { item -> item?.convId == convId}
            friendItem?.let { it ->
                if (friends.indexOf(friendItem) != 0) {
                    friends.remove(friendItem)
                    friends.add(0, friendItem)
                    recyclerPullView?.recyclerView?.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Reports first, then sends the friend id as "uid" JSON to the Unity bridge and finishes the
     * host activity.
     */
    private fun gotoFarm(friendId: Long) {
        EventParams.report("JUG_037", "friendId", friendId.toString())
        val param = JSONObject().apply { put("uid", friendId) }
        UnityBridgeServiceUtils.callbackUnity(methodName = "OnRequireGoToFarm", json = param.toString())
        activity?.finish()
    }

    /**
     * Same flow as gotoFarm, but under the teleport method name and its own event code.
     */
    private fun teleportToFriend(friendId: Long) {
        EventParams.report("JUG_007", "friendId", friendId.toString())
        val param = JSONObject().apply { put("uid", friendId) }
        UnityBridgeServiceUtils.callbackUnity(methodName = "OnRequireTeleportToFriend", json = param.toString())
        activity?.finish()
    }

    /**
     * The popup is centred on the row: x = view.width/2 - content.measuredWidth/2, so a 300 px row
     * and 120 px content give 90.
     */
    private fun showOperatePopup(view: View, position: Int, friendItem: ListItem) {
        val hostActivity = activity ?: return
        ScreenAdapter.adaptToDesign(activity)
        val content = View.inflate(hostActivity, LayoutIds.friends_pop_operate, null)
        val container = content.findViewById<View>(ViewIds.friends_pop_content)
        container.applyShapeBackground(
            hostActivity,
            cornerRadius = DensityUtil.dp(hostActivity, 16).toFloat(),
            strokeWidth = DensityUtil.dp(hostActivity, 6f).toFloat(),
            strokeColor = 0x3800435A,
        )
        // For y, a row 100 px high, content 80 px high and 6 dp worth 18 px give -70 - 80 + 18 =
        // -132, placing the popup above the row; it takes no focus and closes on outside touch.
        val popWindow = CommonPopup.Builder(hostActivity)
            .setContentView(content)
            .setFocusable(false)
            .setOutsideTouchable(true)
            .build()
            .showAt(
                view,
                view.width / 2 - content.measuredWidth / 2,
                -(view.height * 0.7).toInt() -
                        content.measuredHeight +
                        DensityUtil.dp(hostActivity, 6f),
            )
        val delView = content.findViewById<View>(ViewIds.friends_pop_del)
        // Dismisses the popup before opening the confirm dialog, so the two are never shown
        // together.
        delView.setOnClickListener {
            popWindow.dismiss()
            showDeleteConfirm(hostActivity, position, friendItem)
            EventParams.report("JUG_009", "friendId", friendItem.friendId.toString())
        }
        EventParams.report("JUG_008")
    }

    /**
     * Used only as a function reference for the dialog's left button.
     */
    private object CancelClickLogger {
        fun logClick(view: View) {
            EventParams.report("JUG_027")
        }
    }

    /**
     * JUG_026 is reported when the dialog is shown; the confirm block reports JUG_028 only on
     * confirmation.
     */
    private fun showDeleteConfirm(hostActivity: FragmentActivity, position: Int, friendItem: ListItem) {
        toastHelper.showMessageDialog(hostActivity,
            message = "确定删除学伴吗？",
            leftText = "取消",
            rightText = "确定",
            btnLeftClick = CancelClickLogger::logClick){
            // Looks up this friend's row index at the moment the dialog is confirmed. The FriendDeleted
            // effect later removes this index, not the friend id, so it assumes friends has not
            // been reordered in between.
            removePosition = friends.indexOf(friendItem)
            // Deletion runs through the view model, and the Reset effect later removes the stored
            // row index.
            viewModel.handleEvent(FriendListAction.LoadByTimestampAlt(friendItem.friendId))
            EventParams.report("JUG_028", "friendId", friendItem.friendId.toString())
        }
        EventParams.report("JUG_026")
    }

    /**
     * Both uiStateFlow property collectors share one flowOnLifecycle scope, and effects are
     * collected separately; both run only while RESUMED.
     */
    private fun observeViewModel() {
        flowOnLifecycle(
            viewModel.uiStateFlow,
            lifecycleScope,
            lifecycle,
            Lifecycle.State.RESUMED
        ) { coroutineScope, lastValues ->
            collectPropertyWithLifecycle(
                this,
                coroutineScope,
                lastValues,
                MyFriendsUiState::friendsListState,
            ) {
                when (it) {
                    is FriendsListState.FriendsLoaded -> {
                        // A refresh clears the list before adding rows; a load-more keeps the
                        // existing rows and appends.
                        if (!refreshing) {
                            friends.clear()
                        }
                        it.friends?.let { data -> friends.addAll(data.list) }
                        // The cursor moves only when the response carries nextCursor; otherwise
                        // the previous cursor stays for the next load-more.
                        it.friends?.nextCursor?.let { nextCursor ->
                            cursorTime = nextCursor.nextCursorTime
                            cursorId = nextCursor.nextCursorId
                        }
                        recyclerPullView?.recyclerView?.adapter?.notifyDataSetChanged()
                        // A null friends payload or a null or false hasMore all pass false as the
                        // last argument.
                        recyclerPullView?.refresh(friends.isEmpty(), false, if (it.friends?.hasMore == true) true else false)
                        // 首次数据加载完成后上报曝光
                        if (!exposureSent) {
                            trackExposure()
                            exposureSent = true
                        }
                    }

                    is FriendsListState.FriendsEmpty -> {
                        // FriendsEmpty leaves the current rows in place and passes true as the
                        // second argument.
                        recyclerPullView?.refresh(friends.isEmpty(), true, false)
                        if (!exposureSent) {
                            trackExposure()
                            exposureSent = true
                        }
                    }

                    is FriendsListState.FriendsIdle -> Unit
                }
            }
            collectPropertyWithLifecycle(
                this,
                coroutineScope,
                lastValues,
                MyFriendsUiState::searchState,
            ) {
                when (it) {
                    is FriendSearchAction.SearchResult -> {
                        // A null payload is ignored and leaves the current results unchanged.
                        it.searchByKeywords?.let {searchBy ->
                            if (!loadingMore) {
                                searchResults.clear()
                            }
                            searchResults.addAll(searchBy.list)
                            searchRecyclerPullView?.recyclerView?.adapter?.notifyDataSetChanged()
                            if (!loadingMore) {
                                // Only a first page scrolls back to the top; appended pages keep
                                // the user's position.
                                searchRecyclerPullView?.recyclerView?.scrollToPosition(0)
                            }
                            searchRecyclerPullView?.refresh(searchResults.isEmpty(), false, if (searchBy.hasMore) true else false)
                        }
                    }

                    is FriendSearchAction.SearchEmpty -> {
                        searchRecyclerPullView?.refresh(
                            searchResults.isEmpty(),
                            true,
                            false
                        )
                    }

                    FriendSearchAction.SearchReset -> {
                        // SearchReset switches the search view to its loading layout.
                        searchRecyclerPullView?.layoutSwitchViewUtil?.showLayout(
                            LayoutSwitchViewUtil.ViewState.LOADING_VIEW
                        )
                    }

                    else -> Unit
                }
            }
        }

        collectOnLifecycle(
            viewModel.effectFlow,
            lifecycleScope,
            lifecycle,
            Lifecycle.State.RESUMED
        ) {
            when (it) {
                is FriendResult.ShowSecretDialog -> {
                    if (it.msg.isNotEmpty()) {
                        toastHelper.showSecretDialog(requireActivity(), it.msg)
                        EventParams.report("JUG_020")
                    }
                }

                is FriendResult.ShowToast -> {
                    activity?.let { hostActivity -> ToastUtils.showToast(hostActivity, it.msg) }
                }
                is FriendResult.Reset -> {
                    // A Reset with no pending index changes nothing; after a removal, an empty
                    // list is refreshed into its empty state.
                    if (removePosition != -1) {
                        friends.removeAt(removePosition)
                        recyclerPullView?.recyclerView?.adapter?.notifyDataSetChanged()
                        removePosition = -1
                        if (friends.isEmpty()) {
                            recyclerPullView?.refresh(true, false, false)
                        }
                    }
                }

                is FriendResult.CollectLcsMessageResult -> {
                    val matched = it.message
                    // An empty list is reloaded instead of patched; a message for a conversation
                    // missing from a non-empty list is ignored.
                    if (friends.isNotEmpty()) {
                        val existing =
                            friends.find { item -> item?.convId == matched.convId }
                        if (existing != null) {
                            val position = friends.indexOf(existing)
                            if (position != 0) {
                                friends.remove(existing)
                                friends.add(0, existing)
                            }
                            // The unread count is copied only when isUpdateUnRead is set, but the
                            // row is moved to the top either way.
                            if (it.isUpdateUnRead) {
                                existing.unreadMessages = matched.unreadMessages
                            }
                            recyclerPullView?.recyclerView?.adapter?.notifyDataSetChanged()
                        }
                    } else {
                        recyclerPullView?.onUpdate()
                    }
                }
                is FriendResult.CollectFriendAgreeMessageResult -> {
                    // A friend-agree message always reloads the main list through the pull view.
                    recyclerPullView?.onUpdate()
                }
            }
        }
    }

    companion object Factory {
        /**
         * Builds a fresh instance with no arguments.
         */
        fun newInstance(): Fragment = MyFriendsFragment()
    }
}
