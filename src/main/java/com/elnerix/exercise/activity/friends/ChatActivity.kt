/*
 * Runs a one-to-one chat screen with a friend. The screen pages older messages in at the top and
 * appends incoming or locally recorded voice messages at the bottom. Intent extras are read first,
 * then the views are built, then ChatViewModel is observed. User actions go to the view model as
 * ChatEvent objects, and results come back through the uiStateFlow fields and the one-shot
 * effectFlow, which update the shared messages list and the adapter. Voice playback goes through a
 * lazily built Mp3Player, and playingItem tracks which row is playing.
 */
package com.elnerix.exercise.activity.friends

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.baidu.homework.common.net.model.v1.ListMessage
import com.elnerix.exercise.common.utils.RomUtils2
import com.elnerix.exercise.activity.base.BaseActivity
import com.elnerix.exercise.activity.friends.adapter.ChatMessageAdapter
import com.elnerix.exercise.activity.friends.viewmodel.ChatEvent
import com.elnerix.exercise.activity.friends.viewmodel.MessageListResult as ChatMessageModelStatus
import com.elnerix.exercise.activity.friends.viewmodel.ChatSideEffect
import com.elnerix.exercise.activity.friends.viewmodel.ChatUiState
import com.elnerix.exercise.activity.friends.viewmodel.ChatViewModel
import com.elnerix.exercise.activity.friends.viewmodel.FriendItemAction as SendMessageStatus
import com.elnerix.exercise.activity.friends.widget.ChatRecyclerPullView
import com.elnerix.exercise.activity.friends.widget.ChatVoiceInputLayout
import com.elnerix.exercise.common.ext.bindView
import com.elnerix.exercise.common.utils.LogUtils2
import com.elnerix.exercise.common.utils.ToastUtils
import com.brivolix.framework.utlis.ScreenAdapter
import com.dradenor.base.ui.ext.collectDistinct
import com.dradenor.base.ui.ext.collectWithLifecycle
import com.dradenor.base.ui.ext.flowOnLifecycle
import com.dradenor.voice_tools.mp3.Mp3PlayerImpl
import com.dradenor.voice_tools.test.bean.VoiceResultData
import app.asr.Mp3Player
import app.asr.VoiceToolsFactory
import formatter.CountFormatter
import app.login.LoginManager
import chat.ChatMessageItem
import resources.R
import app.event.EventParams
import page.PageStateManager as NetworkMonitor

/**
 * Chat screen that owns the message list shown by ChatMessageAdapter, the paging cursor and the
 * voice playback state.
 */
class ChatActivity : BaseActivity() {

    /**
     * Paging cursor sent with every LoadMessages event; it is empty for the first page and is
     * replaced by each loaded page's cursorId.
     */
    private var cursor = ""
    /**
     * Set from the intent, with 0 when the extra is missing; it is passed with load, send and play
     * events.
     */
    private var friendUid = 0L
    private var convId = ""
    private var friendName = ""
    private var friendAvatar = ""
    /**
     * The adapter is given this same list instance, so every add or insert here must be followed
     * by an adapter notify call.
     */
    private val messages = mutableListOf<ChatMessageItem>() // 天然的空列表，不会是 null
    /**
     * 0 means nothing has happened yet, 1 means a send was accepted while still at 0, and 2 means
     * a message was received; finish() returns RESULT_OK only in state 1.
     */
    private var loadState = 0
    /**
     * The voice row currently started by a tap; it is cleared when a tap stops it or when playback
     * ends.
     */
    private var playingItem: ChatMessageItem? = null

    /**
     * Nullable, so every use below goes through a safe call and does nothing if the view is
     * absent.
     */
    private val recyclerPullView: ChatRecyclerPullView? by bindView(R.id.chat_recycler_pull_view)

    private val voiceInputLayout: ChatVoiceInputLayout by bindView(R.id.chat_voice_input_layout)

    // 获取 ViewModel 实例
    private val viewModel: ChatViewModel by viewModels()

    /**
     * Missing string extras become empty strings, so later code never has to handle null names,
     * IDs or avatars.
     */
    private fun readIntentExtras() {
        val intent = intent
        intent?.let {
            // 解析好友 uid
            friendUid = it.getLongExtra(INPUT_FRIEND_UID, 0)
            // 解析对话 ID
            convId = it.getStringExtra(INPUT_CONV_ID) ?: ""
            // 解析对方昵称
            friendName = it.getStringExtra(INPUT_NAME) ?: ""
            // 解析对方头像
            friendAvatar = it.getStringExtra(INPUT_AVATAR) ?: ""
        }
    }

    /**
     * Each ChatUiState field is collected separately with collectDistinct, so a change to
     * messageResult does not re-run the itemAction branch and the reverse.
     */
    private fun observeViewModel() {
        // 按生命周期监听聊天 UI 状态变化，各字段分别去重分发
        viewModel.uiStateFlow.flowOnLifecycle(lifecycleScope, lifecycle) { coroutineScope, lastValues ->
            collectDistinct(coroutineScope, lastValues, ChatUiState::messageResult) { state ->
                when (state) {
                    // 消息列表加载完成
                    is ChatMessageModelStatus.MessageListLoaded -> {
                        // 更新原第一条消息与新加载的最后一条消息之间的时间标签
                        messages.firstOrNull()?.let { firstItem ->
                            firstItem.listItem?.let { listItem ->
                                firstItem.timeLabel = CountFormatter.getTimeLabel(
                                    listItem.sendTime * 1000,
                                    (state.messages.lastOrNull()?.listItem?.sendTime ?: 0L) * 1000
                                )
                            }
                        }
                        // 分页加载的消息列表添加到列表的头部
                        messages.addAll(0, state.messages)
                        // 记录分页加载下一页的 cursorId
                        cursor = state.cursorId
                        // 获取 layoutManager
                        val layoutManager = recyclerPullView?.recyclerView?.layoutManager as? LinearLayoutManager
                        // 刷新适配器显示
                        recyclerPullView?.recyclerView?.adapter?.notifyDataSetChanged()
                        // 定位到新加载的最后一条消息
                        layoutManager?.scrollToPositionWithOffset(
                            toHeaderOffsetPosition(state.messages.lastIndex), 0
                        )
                        // 刷新列表数据
                        recyclerPullView?.refresh(messages.isEmpty(), false, false)
                        // 判断是否还有更多消息可以继续加载
                        if (!state.hasMore) {
                            // 关闭下拉加载
                            recyclerPullView?.setCanPullDown(false)
                        }
                    }
                    // 消息列表加载失败
                    is ChatMessageModelStatus.MessageListEmpty -> {
                        // 刷新列表数据，并展示错误页面
                        recyclerPullView?.refresh(messages.isEmpty(), true, false)
                    }
                    // 状态初始化为空
                    ChatMessageModelStatus.MessageListIdle -> {
                    }
                }
            }
            // Reacts to the result of sending or resending a message; the row itself was already
            // added or marked before the event was sent.
            collectDistinct(coroutineScope, lastValues, ChatUiState::itemAction) { state ->
                when (state) {
                    is SendMessageStatus.ItemAccept -> {
                        // A full refresh is used because the accepted item's position is not known
                        // here.
                        recyclerPullView?.recyclerView?.adapter?.notifyDataSetChanged()
                        // The scroll is posted so that it runs after the adapter has re-laid out
                        // its rows.
                        recyclerPullView?.post { scrollToLatest() }
                        // Only the first accepted send moves from 0 to 1; if a received message
                        // has already set 2, the state stays at 2.
                        if (loadState == 0) loadState = 1
                    }
                    is SendMessageStatus.ItemReject -> {
                        // Redraws the list so a rejected item shows its updated state.
                        recyclerPullView?.recyclerView?.adapter?.notifyDataSetChanged()
                    }
                    // 初始为不处理
                    SendMessageStatus.ItemNone -> {
                    }
                }
            }
        }
        // 监听一次性的 UI 事件
        viewModel.effectFlow.collectWithLifecycle(lifecycleScope, lifecycle) { effect ->
            when (effect) {
                // 提示弹窗
                is ChatSideEffect.ShowToast -> ToastUtils.showToast(this, effect.msg)
                // 获取播放链接
                is ChatSideEffect.GetAudioUrl -> {
                    // The effect carries no item, so playingItem from the tap is used;
                    // startPlaybackItem then plays only if effect.msgId matches that item's msgId,
                    // which ignores a link that arrives after the user tapped another row.
                    effect.audioUrl?.let {
                        if (it.isNotEmpty()) {
                            // A null or empty link shows the same failure toast through either
                            // branch.
                            startPlaybackItem(playingItem, effect.msgId, effect.audioUrl)
                        } else {
                            ToastUtils.showToast(this, "播放语音失败！")
                        }
                    } ?: ToastUtils.showToast(this, "播放语音失败！")
                }
                // 收到新消息
                is ChatSideEffect.CollectLcsMessageResult -> {
                    // 接收到的消息
                    val model = effect.model
                    // 设置与上一条消息之间的时间标签
                    model.timeLabel = CountFormatter.getTimeLabel(
                        (model.listItem?.sendTime ?: 0L) * 1000,
                        (messages.lastOrNull()?.listItem?.sendTime ?: 0L) * 1000
                    )
                    // 判断当前聊天记录是否为空
                    val empty = messages.isEmpty()
                    // 更新消息
                    messages.add(model)
                    // 刷新适配器显示
                    recyclerPullView?.recyclerView?.adapter?.notifyDataSetChanged()
                    // 滑动至最新的消息
                    smoothScrollToItem(messages.lastIndex)
                    // 原列表为空时刷新空页面状态
                    if (empty) recyclerPullView?.refresh(messages.isEmpty(), false, false)
                    // 记录加载状态为当前有消息
                    loadState = 2
                }
            }
        }
    }

    /**
     * Needs readIntentExtras to have run first, because the title, the adapter avatar and the
     * events read friendName, friendAvatar, friendUid and convId.
     */
    private fun initViews() {
        // 设置标题
        setTitle()
        // 返回按键
        findViewById<ImageView>(R.id.chat_title_back_btn)?.setOnClickListener { onBackClick(it) }
        // 布局
        findViewById<View>(R.id.chat_space)?.let {
            // The space view is made visible and closes the screen when tapped.
            it.visibility = View.VISIBLE
            it.setOnClickListener { onSpaceClick(it) }
        }
        // 适配屏幕
        ScreenAdapter.adaptToDesign(this)
        // 设置刷新参数，一次加载 10 条消息
        recyclerPullView?.prepareLoad(10)
        // 按屏幕宽度计算空页面图片尺寸
        val emptyHeight = RomUtils2.px2dp(RomUtils2.getScreenWidth(this)) * 126 / 540
        // 设置空消息页面
        recyclerPullView?.initCustomEmptyView(R.drawable.friends_empty_icon, "当前暂无聊天消息", emptyHeight)
        // 设置加载错误页面
        recyclerPullView?.initCustomErrorView(R.drawable.friends_empty_icon, "加载失败，稍后重试～", emptyHeight)
        // 设置适配器
        recyclerPullView?.recyclerView?.let { recyclerView ->
            // 关闭动画
            recyclerView.itemAnimator = null
            // 设置适配器
            val adapter = ChatMessageAdapter(
                context = this@ChatActivity,
                data = messages,
                avatarUrl = friendAvatar,
                listener = { viewId, position, item ->
                    if (viewId == R.id.item_chat_send_failed_img) {
                        // The row is marked and redrawn at once, before the view model resends the
                        // same item.
                        item.sendStatus = 1
                        // Goes through the header offset helper, so the adapter position accounts
                        // for header views.
                        notifyItemChanged(position)
                        // 重新发送消息
                        viewModel.handleEvent(ChatEvent.UpdateMessageItem(friendUid, item))
                    } else if (viewId == R.id.item_chat_voice_tv) {
                        // Inside run, msgId and content refer to the tapped item's listItem
                        // fields.
                        item.listItem?.run {
                            // 判断当前是否正在播放
                            val currentlyPlaying = playingItem === item && item.isPlaying
                            // 停止播放
                            stopPlaybackItem(playingItem)
                            // The flag is read before stopping, because stopPlaybackItem clears
                            // isPlaying. A second tap on the playing row therefore only stops it.
                            if (currentlyPlaying) {
                                // 再次点击正在播放的语音则只停止播放
                                playingItem = null
                            } else {
                                playingItem = item
                                // 已有播放链接则直接播放，否则先请求播放链接
                                val audioResponse = item.audioUrl
                                // A link cached on the item by an earlier play is reused, so a
                                // repeat tap needs no request.
                                if (!audioResponse.isNullOrEmpty()) {
                                    startPlaybackItem(item, msgId, item.audioUrl)
                                } else {
                                    // With no cached link, the view model is asked for one, and
                                    // the reply comes back as a GetAudioUrl effect.
                                    val event = ChatEvent.PlayAudio(
                                        msgId = msgId,
                                        convId = convId,
                                        friendUid = friendUid,
                                        audioPid = content.audioPid
                                    )
                                    viewModel.handleEvent(event)
                                }
                            }
                            // Reported on every voice tap, whether it starts or stops playback.
                            EventParams.report("JUG_019", "audioPid", content.audioPid)
                        }
                    }
                }
            )
            // Item animations were disabled just above, so the frequent notifyDataSetChanged calls
            // do not animate.
            recyclerView.adapter = adapter
        }
        // 设置刷新事件
        recyclerPullView?.setOnUpdateListener { isPullDown -> onRefresh(isPullDown) }
        // 加载历史消息
        val event = ChatEvent.LoadMessages(
            friendUid = friendUid,
            convId = convId,
            cursor = cursor
        )
        // First page request, sent with an empty cursor.
        viewModel.handleEvent(event)
        // 设置好友 uid
        voiceInputLayout.mFriendUid = friendUid
        // 配置回调
        voiceInputLayout.mVoiceResultCallback = { voiceResult: VoiceResultData ->
            // 获取当前毫秒数
            val currentTimeMillis = System.currentTimeMillis()
            // 本地构造一个实时消息
            val listItem = ListMessage.ListItem().apply {
                // The local user is the sender, so the row is shown as outgoing before the server
                // replies.
                fromUid = LoginManager.getInstance().getUid().toLong()
                // sendTime is kept in seconds like server messages, which is why every time-label
                // call multiplies by 1000.
                sendTime = currentTimeMillis / 1000
                // The recognised English and Chinese text become the message content.
                content = ListMessage.ListItem.Content().apply {
                    english = voiceResult.englishText
                    chinese = voiceResult.chineseText
                }
            }
            val lastItemTime = messages.lastOrNull()?.listItem?.sendTime ?: 0L
            val messageItem = ChatMessageItem(
                1,
                1,
                listItem,
                CountFormatter.getTimeLabel(currentTimeMillis, lastItemTime * 1000)
            )
            // 判断当前聊天记录是否为空
            val empty = messages.isEmpty()
            // 将消息添加到数据页面，提升 UI 交互体验
            messages.add(messageItem)
            // 刷新列表
            recyclerPullView?.recyclerView?.adapter?.notifyDataSetChanged()
            // 平滑滑动至指定位置
            smoothScrollToItem(messages.lastIndex)
            // 原列表为空时刷新空页面状态
            if (empty) recyclerPullView?.refresh(messages.isEmpty(), false, false)
            // 发送消息
            viewModel.handleEvent(ChatEvent.UpdateMessageItem(friendUid, messageItem))
        }
    }

    /**
     * finish() is the overridden version, so it also updates the page state and the result before
     * the report is sent.
     */
    private fun onBackClick(view: View) {
        finish()
        EventParams.report("JUG_015", "friendId", friendUid.toString())
    }

    /**
     * Tapping the space closes the screen the same way as the back button, but sends no report.
     */
    private fun onSpaceClick(view: View) = finish()

    /**
     * isPullDown is not used; every refresh loads the page after the stored cursor.
     */
    private fun onRefresh(isPullDown: Boolean) {
        // 分页加载数据
        viewModel.handleEvent(ChatEvent.LoadMessages(friendUid, convId, cursor))
    }

    /**
     * Converts a messages index to an adapter position; for example, with one header view, message
     * 4 maps to position 5.
     */
    private fun toHeaderOffsetPosition(position: Int) = position +
            (recyclerPullView?.recyclerView?.headerViewsCount ?: 0)

    /**
     * 通知已更改
     *
     * @param position 消息在列表中的位置
     */
    private fun notifyItemChanged(position: Int) =
        recyclerPullView?.recyclerView?.adapter?.notifyItemChanged(toHeaderOffsetPosition(position))

    /**
     * Marks the item as playing, then plays only a non-empty link whose msgId matches the item. It
     * also clears the unread flag and caches the link for later taps.
     */
    private fun startPlaybackItem(item: ChatMessageItem?, msgId: String?, audioUrl: String?) {
        // 修改语音条状态
        item?.isPlaying = true
        item?.let {
            // This returns from startPlaybackItem itself, not just from the lambda, so nothing
            // below runs.
            if (audioUrl.isNullOrEmpty()) return
            // 仅当链接属于该条消息时才播放
            if (msgId == it.listItem?.msgId) {
                // 更新未读消息
                it.listItem?.notRead = 0
                // 更新播放链接
                it.audioUrl = audioUrl
                // 刷新该条消息的显示
                notifyItemChanged(messages.indexOf(item))
                // 尝试播放消息
                player.setDataSource(audioUrl)
            }
        }
    }

    /**
     * Clears the item's playing flag, redraws its row and stops the shared player; a null item
     * changes nothing.
     */
    private fun stopPlaybackItem(item: ChatMessageItem?) {
        // 修改状态
        item?.isPlaying = false
        item?.let { playingItem ->
            // 取消动画
            notifyItemChanged(messages.indexOf(playingItem))
            // 停止播放
            player.stop()
        }
    }

    /**
     * Used after appending a message, so the list animates to the new last row.
     */
    private fun smoothScrollToItem(position: Int) =
        recyclerPullView?.recyclerView?.smoothScrollToPosition(toHeaderOffsetPosition(position))

    /**
     * Jumps without animation to the last message, offset by the header count; it is used after an
     * accepted send.
     */
    private fun scrollToLatest() {
        recyclerPullView?.recyclerView?.let { recyclerView ->
            recyclerView.scrollToPosition(toHeaderOffsetPosition(messages.lastIndex))
        }
    }

    /**
     * Builds the title text and colours only the friend's name.
     */
    private fun setTitle() {
        // 设置标题
        val titleView = findViewById<TextView>(R.id.chat_title_name)
        // The text before the name is two characters, which is why the span starts at index 2; for
        // the name "Tom" it covers indexes 2 to 5.
        val title = SpannableString("与 $friendName 的对话")
        // The span's end is derived from the name length, so it stays in range for any name,
        // including an empty one.
        title.setSpan(
            ForegroundColorSpan(-0xff5e33),
            2,
            friendName.length + 2,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        titleView.text = title
    }

    /**
     * Every exit path (back, space, system finish) passes here, so the page state and result are
     * set in one place.
     */
    override fun finish() {
        NetworkMonitor.setActive(false)
        // RESULT_OK is set only when loadState is 1, which requires a send to be accepted while
        // the state was still 0.
        if (loadState == 1) setResult(Activity.RESULT_OK)
        // finish Activity
        super.finish()
        // Passing 0 for both animations turns off the closing transition.
        overridePendingTransition(0, 0)
    }

    /**
     * Order matters: extras, then layout, then views, then observers, then the conversation
     * events.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 解析 Bundle
        readIntentExtras()
        // 适配屏幕
        ScreenAdapter.adaptToDesign(this)
        // 设置内容视图
        setContentView(R.layout.activity_chat)
        // 初始化视图
        initViews()
        // 订阅 ViewModel
        observeViewModel()
        // Sent after the observers are registered, together with OpenConversation, for this friend
        // and conversation.
        viewModel.handleEvent(ChatEvent.DeleteMessage(friendUid, convId))
        viewModel.handleEvent(ChatEvent.OpenConversation(convId))
        // 聊天初始化，埋点
        EventParams.report("JUG_014", "friendId", friendUid.toString())
    }

    /**
     * The player is lazy, so the first pause creates it even if nothing was ever played.
     */
    override fun onPause() {
        super.onPause()
        // 切换后台的时候需要停止播放
        player.stop()
    }

    /**
     * 语音播放回调
     */
    private val playerListener = object : Mp3PlayerImpl.PlayerListener {

        // Log tag shared by all callbacks in this listener.
        private val tag = "PlayerListener"

        // onReady only logs; playback state is changed only in onEnded.
        override fun onReady() = LogUtils2.debug(tag, "onReady")

        // When a clip ends, its row's playing flag and animation are cleared and playingItem is
        // reset, so the next tap starts fresh.
        override fun onEnded() {
            LogUtils2.debug(tag, "onCompleted")
            stopPlaybackItem(playingItem)
            playingItem = null
        }

        // Errors are logged only; the row keeps its playing flag until the user stops it or
        // another row starts.
        override fun onError(errorMsg: String) =
            LogUtils2.debug(tag, "onError: errorMsg=$errorMsg")

        // Buffering is logged only.
        override fun onBuffering() = LogUtils2.debug(tag, "onBuffering")
    }

    /**
     * 语音播放器
     */
    private val player : Mp3Player by lazy(LazyThreadSafetyMode.NONE) {
        // Created on first use and bound to playerListener. No thread-safe lazy is used, so it is
        // meant to be touched only from the main thread.
        VoiceToolsFactory.createPlayer().apply { initMp3Player2(this@ChatActivity, playerListener) }
    }

    /**
     * 意图创建器
     */
    companion object IntentBuilder {

        /**
         * These keys are shared by createIntent and readIntentExtras, so they must stay in sync.
         */
        const val INPUT_FRIEND_UID = "INPUT_FRIEND_UID"
        const val INPUT_CONV_ID = "INPUT_CONV_ID"
        const val INPUT_NAME = "INPUT_NAME"
        const val INPUT_AVATAR = "INPUT_AVATAR"

        /**
         * 创建聊天意图
         *
         * @param context 上下文
         * @param friendUid 好友 uid
         * @param convId 对话 ID
         * @param name 好友昵称
         * @param avatar 好友头像
         * @return [Intent]
         */
        fun createIntent(
            context: Context,
            friendUid: Long,
            convId: String,
            name: String,
            avatar: String?
        ) =  Intent(context, ChatActivity::class.java).apply {
            // readIntentExtras reads this back with 0 as the default.
            putExtra(INPUT_FRIEND_UID, friendUid)
            putExtra(INPUT_CONV_ID, convId)
            putExtra(INPUT_NAME, name)
            // A null avatar can be put here; it is read back as an empty string.
            putExtra(INPUT_AVATAR, avatar)
        }
    }
}
