/*
 * Runs a chat screen's logic. handleEvent turns each ChatEvent into a coroutine on viewModelScope
 * that calls the network. Results come back either as ChatUiState changes (the loaded message
 * list, or accept/reject for one sent item) or as one-off ChatSideEffect values (toasts, an audio
 * URL, live messages). Sending first gets audio for the English text from FriendsRepository, then
 * posts the message with that audio's pid and duration. lastMsgId is shared by first-page loading
 * and the live observer, so a live message whose id equals the last recorded one is not emitted.
 */
package com.elnerix.exercise.activity.friends.viewmodel

import androidx.lifecycle.viewModelScope
import app.datasource.DataRepository
import app.login.LoginManager
import chat.ChatMessageItem
import formatter.CountFormatter
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.GetAudioUrlByPid
import com.baidu.homework.common.net.model.v1.ListMessage
import com.baidu.homework.common.net.model.v1.MarkUnreadMessageRead
import com.baidu.homework.common.net.model.v1.SendMessage
import com.elnerix.exercise.activity.friends.repository.ChatLcsMessageRepository
import com.elnerix.exercise.activity.friends.repository.FriendsRepository
import com.dradenor.base.data.ext.request
import com.dradenor.base.ui.mvi.BaseViewModel
import kotlinx.coroutines.launch

class ChatViewModel : BaseViewModel<ChatUiState, ChatEvent, ChatSideEffect>() {

    private val requestClient = DataRepository()

    private val ttsRepository = FriendsRepository()

    private val messageRepository = ChatLcsMessageRepository()

    /**
     * Set from the first item of a page loaded with an empty cursor, and from each live message
     * that gets emitted. It stays empty until one of these happens.
     */
    private var lastMsgId = ""

    override fun createInitialState(): ChatUiState = ChatUiState()

    /**
     * 标记消息为已读
     *
     * @param friendUid 好友 ID
     * @param convId 会话 ID
     */
    private fun markMessagesRead(friendUid: Long, convId: String) = viewModelScope.launch {
        // The request result is ignored, so a failure changes no state and sends no effect.
        val input = MarkUnreadMessageRead.Input.buildInput(friendUid.toString(), convId)
        requestClient.request<MarkUnreadMessageRead>(input)
    }

    /**
     * 加载消息列表
     *
     * @param friendUid 好友 ID
     * @param convId 会话 ID
     * @param cursorId 分页游标 ID
     */
    private fun loadMessages(friendUid: Long, convId: String, cursorId: String) =
        viewModelScope.launch {
            val input = ListMessage.Input.buildInput(friendUid.toString(), convId, cursorId)
            val result = requestClient.request<ListMessage>(input)
            // A null result, whether from a failed request or a null body, becomes
            // MessageListEmpty, so the UI sees both cases the same way.
            result.getOrNull()?.let {
                updateState {
                    copy(
                        messageResult = MessageListResult.MessageListLoaded(
                            messages = toChatItems(it.list),
                            cursorId = it.nextCursorId,
                            hasMore = it.hasMore
                        )
                    )
                }
                // Only a load with an empty cursor records lastMsgId; loads with a later cursor
                // leave it unchanged.
                if (cursorId.isEmpty()) {
                    it.list?.firstOrNull()?.msgId?.let { msgId -> lastMsgId = msgId }
                }
            } ?: run {
                updateState {
                    copy(messageResult = MessageListResult.MessageListEmpty())
                }
            }
        }

    /**
     * 发送消息
     *
     * @param friendUid 好友 ID
     * @param chatItem 待发送消息
     */
    private fun sendMessage(friendUid: Long, chatItem: ChatMessageItem) =
        viewModelScope.launch {
            val item = chatItem.item
            // An item with no payload is dropped silently, with no status change and no state
            // update.
            if (item == null) return@launch
            // Audio must succeed before anything is sent. On failure the item gets status 3 and
            // ItemReject, and return@launch ends the coroutine, so SendMessage is never requested.
            val audio = ttsRepository.loadFriends(item.content.english).fold(
                onSuccess = { it },
                onFailure = {
                    chatItem.setStatus(3)
                    updateState {
                        copy(itemAction = FriendItemAction.ItemReject(chatItem))
                    }
                    if (it is NetException) {
                        val errorCode = it.errorCode
                        // A toast appears only for a NetException whose errorCode is non-null, has
                        // code above zero and has non-null info; any other failure is silent apart
                        // from the rejection.
                        if (errorCode != null && errorCode.code > 0) {
                            errorCode.info?.let { info -> sendEffect(ChatSideEffect.ShowToast(info)) }
                        }
                    }
                    return@launch
                }
            )
            val input = SendMessage.Input.buildInput(
                friendUid.toString(),
                item.content.chinese,
                item.content.english,
                audio.audioPid,
                audio.audioTime.toString()
            )
            val send = requestClient.request<SendMessage>(input)
            // A successful call with a null body is rejected with status 3, like a failure, but
            // without a toast.
            send.fold(onSuccess = { message ->
                if (message != null) {
                    chatItem.setStatus(2)
                    // The server's msgId and sendTime and the fetched audio pid and duration are
                    // written onto the item before ItemAccept is posted, so the UI receives the
                    // completed item.
                    chatItem.item?.also { chat ->
                        chat.msgId = message.msgId
                        chat.sendTime = message.sendTime
                        chat.content.audioTime = audio.audioTime
                        chat.content.audioPid = audio.audioPid
                    }
                    updateState {
                        copy(itemAction = FriendItemAction.ItemAccept(chatItem))
                    }
                } else {
                    chatItem.setStatus(3)
                    updateState {
                        copy(itemAction = FriendItemAction.ItemReject(chatItem))
                    }
                }
            }, onFailure = {
                chatItem.setStatus(3)
                updateState {
                    copy(itemAction = FriendItemAction.ItemReject(chatItem))
                }
                if (it is NetException) {
                    val errorCode = it.errorCode
                    if (errorCode != null && errorCode.code > 0) {
                        errorCode.info?.let { info -> sendEffect(ChatSideEffect.ShowToast(info)) }
                    }
                }
            })
        }

    /**
     * 播放语音
     *
     * @param msgId 消息 ID
     * @param convId 会话 ID
     * @param friendUid 好友 ID
     * @param audioPid 语音 ID
     */
    private fun playAudio(msgId: String, convId: String, friendUid: Long, audioPid: String) =
        viewModelScope.launch {
            val input = GetAudioUrlByPid.Input.buildInput(
                msgId,
                convId,
                friendUid.toString(),
                audioPid
            )
            val result = requestClient.request<GetAudioUrlByPid>(input)
            // A successful call with a null body still emits GetAudioUrl, with a null URL.
            result.fold(onSuccess = {
                sendEffect(ChatSideEffect.GetAudioUrl(msgId, it?.audioUrl))
            }, onFailure = {
                sendEffect(ChatSideEffect.ShowToast("播放语音失败！"))
            })
        }

    /**
     * 数据转换
     *
     * @param list 消息列表
     */
    private fun toChatItems(list: List<ListMessage.ListItem>?): List<ChatMessageItem> {
        val chatItems = arrayListOf<ChatMessageItem>()
        // Each item's time text is formatted against the previous item's time; the first item is
        // compared against 0. sendTime is multiplied by 1000, so sendTime 120 becomes 120000.
        var previousTime = 0L
        list?.forEach {
            // Messages whose fromUid equals the logged-in uid get 1 as their first constructor
            // argument; all others get 0.
            val isSelf = it.fromUid == LoginManager.getInstance().uid
            val timeText = CountFormatter.format(it.sendTime * 1000L, previousTime)
            val item = ChatMessageItem(
                if (isSelf) 1 else 0,
                2,
                it,
                timeText
            )
            chatItems.add(item)
            previousTime = it.sendTime * 1000L
        }
        return chatItems
    }

    /**
     * 监听消息变化
     *
     * @param convId 会话 ID
     */
    private fun observeMessages(convId: String) = viewModelScope.launch {
        // The repository receives viewModelScope for its own collection and calls this block once
        // per incoming message.
        messageRepository.observeConvMessage(viewModelScope, convId) {
            // A message with a null item always passes this check, because lastMsgId is never
            // null, and it leaves lastMsgId unchanged.
            if (lastMsgId != it.item?.msgId) {
                it.item?.msgId?.let { msgId -> lastMsgId = msgId }
                sendEffect(ChatSideEffect.CollectLcsMessageResult(it))
            }
        }
    }

    /**
     * Each event launches its own coroutine, and earlier coroutines are not cancelled by later
     * events. They end only when viewModelScope is cleared.
     */
    override fun handleEvent(event: ChatEvent) {
        when (event) {
            is ChatEvent.LoadMessages -> loadMessages(event.friendUid, event.convId, event.cursor)
            is ChatEvent.DeleteMessage -> markMessagesRead(event.friendUid, event.convId)
            is ChatEvent.UpdateMessageItem -> sendMessage(event.friendUid, event.item)
            is ChatEvent.PlayAudio -> playAudio(
                event.msgId,
                event.convId,
                event.friendUid,
                event.audioPid
            )
            is ChatEvent.OpenConversation -> observeMessages(event.convId)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Runs after super.onCleared() and releases the request cache and the resources held by
        // both repositories.
        requestClient.clearCache()
        ttsRepository.clear()
        messageRepository.clear()
    }

}
