/*
 * Turns FriendListAction events into requests through DataRepository and passes the results to the
 * screen. Friend list and search results are written into MyFriendsUiState with setState. Add,
 * delete and invitation-code results are sent as one-off FriendResult effects. Chat and agreement
 * messages pushed by the two repositories are forwarded as effects only after the ClearList and
 * ClearSearch events register their consumers. conversationId and chatOpened are public fields
 * that callers set, and the chat consumer reads them.
 */
package com.elnerix.exercise.activity.friends.viewmodel

import androidx.lifecycle.viewModelScope
import app.datasource.DataRepository
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.Add
import com.baidu.homework.common.net.model.v1.Delete
import com.baidu.homework.common.net.model.v1.GenerateInvitationCode
import com.baidu.homework.common.net.model.v1.ListFriends
import com.baidu.homework.common.net.model.v1.SearchByKeywords
import com.elnerix.exercise.activity.friends.repository.ChatLcsMessageRepository
import com.elnerix.exercise.activity.friends.repository.FriendAgreeMessageRepository
import com.elnerix.exercise.common.utils.LogUtils2
import com.dradenor.base.data.ext.request
import com.dradenor.base.ui.mvi.BaseViewModel
import kotlinx.coroutines.launch

class MyFriendsViewModel : BaseViewModel<MyFriendsUiState, FriendListAction, FriendResult>() {

    /**
     * Becomes true when the first message for the current conversationId arrives. Later messages
     * for that conversation then send no effect until a caller sets it back to false.
     */
    var chatOpened = false

    private val apiService = DataRepository()

    /**
     * Compared with the convId of each incoming chat message. It is empty until a caller sets it.
     */
    var conversationId = ""

    override fun createInitialState() = MyFriendsUiState()

    /**
     * Clears the request cache and the chat repository, and calls refresh on the agreement
     * repository, when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        apiService.clearCache()
        chatRepository.clear()
        agreementRepository.refresh()
    }

    /**
     * API响应后，更新 View 用于 Toast
     */
    private fun addFriend(friendId: Long) = viewModelScope.launch {
        val input = Add.Input.buildInput(friendId.toString())
        apiService.request<Add>(input)
            .onFailure {
                // Only a NetException that carries an errorCode shows a toast. Other exceptions,
                // or a null errorCode, fail with no message.
                if (it is NetException) {
                    val errorInfo = it.errorCode
                    errorInfo?.let { error ->
                        if (error.code > 0) {
                            error.info?.let { msg ->
                                sendEffect(FriendResult.ShowToast(msg))
                            }
                        } else {
                            sendEffect(FriendResult.ShowToast("申请失败！"))
                        }
                    }
                }
            }
            .onSuccess {
                sendEffect(FriendResult.ShowToast("申请已发送，请等待对方同意!"))
            }
    }

    /**
     * API响应后，更新 View 用于 Toast
     */
    private fun deleteFriend(friendId: Long) = viewModelScope.launch {
        val input = Delete.Input.buildInput(friendId.toString())
        apiService.request<Delete>(input)
            .onFailure {
                sendEffect(FriendResult.ShowToast("删除失败!"))
            }
            .onSuccess {
                // A null body, or ok == false, is handled like a request failure. Only a confirmed
                // ok sends Reset.
                if (it != null && it.ok) sendEffect(FriendResult.Reset)
                else sendEffect(FriendResult.ShowToast("删除失败!"))
            }
    }

    /**
     * API响应后，更新 View 用于打开密令对话框
     */
    private fun generateInvitationCode() = viewModelScope.launch {
        val input = GenerateInvitationCode.Input.buildInput()
        apiService.request<GenerateInvitationCode>(input)
            .onFailure {
                sendEffect(FriendResult.ShowToast("生成密令失败!"))
            }
            .onSuccess {
                // A null body is handled like a failure, so the dialog opens only when there is a
                // response to read invitationCode from.
                if (it != null) {
                    val secret = it.invitationCode
                    sendEffect(FriendResult.ShowSecretDialog(secret))
                } else {
                    sendEffect(FriendResult.ShowToast("生成密令失败!"))
                }
            }
    }

    /**
     * 加载好友列表，API响应后更新 ui state
     */
    private fun loadFriends(cursorTime: String, cursorId: String) = viewModelScope.launch {
        val input = ListFriends.Input.buildInput(cursorTime, cursorId)
        apiService.request<ListFriends>(input)
            .onFailure {
                // On failure the list state becomes FriendsEmpty, which replaces any page that was
                // loaded before.
                setState { copy(friendsListState = FriendsListState.FriendsEmpty()) }
            }
            .onSuccess {
                setState {
                    copy(
                        friendsListState = FriendsListState.FriendsLoaded(it)
                    )
                }
            }
    }

    /**
     * 搜索好友，API响应后更新 ui state
     */
    private fun searchFriends(keywords: String, pageNo: Int, pageSize: Int) = viewModelScope.launch {
        // Page 0 starts a new search, so earlier results are cleared before the request runs.
        // Later pages keep the current state until their response arrives.
        if (pageNo == 0) {
            // 第一页时重置搜索状态
            setState { copy(searchState = FriendSearchAction.SearchReset) }
        }
        val input = SearchByKeywords.Input.buildInput(keywords, pageNo, pageSize)
        apiService.request<SearchByKeywords>(input)
            .onFailure {
                // On failure the state becomes SearchEmpty. A toast follows only for a
                // NetException with a positive code and non-null info. Unlike addFriend, there is
                // no generic message.
                setState { copy(searchState = FriendSearchAction.SearchEmpty()) }
                if (it is NetException) {
                    val errorInfo = it.errorCode
                    errorInfo?.let { error ->
                        if (error.code > 0) {
                            error.info?.let { msg ->
                                sendEffect(FriendResult.ShowToast(msg))
                            }
                        }
                    }
                }
            }
            .onSuccess {
                setState { copy(searchState = FriendSearchAction.SearchResult(it)) }
            }
    }

    private fun collectChatMessages() = viewModelScope.launch {
        chatRepository.registerConsumer {
            LogUtils2.debug(
                "MyFriendsViewModel",
                "MyFriendsViewModel: collect=" + it + ", mConvId=" + conversationId
            )
            // 当前会话的消息只通知一次，其他会话的消息每次都通知
            if (conversationId == it.convId) {
                if (!chatOpened) {
                    chatOpened = true
                    sendEffect(FriendResult.CollectLcsMessageResult(it, false))
                }
            } else {
                sendEffect(FriendResult.CollectLcsMessageResult(it, true))
            }
        }
    }

    private fun collectAgreements() = viewModelScope.launch {
        agreementRepository.registerConsumer {
            LogUtils2.debug(
                "MyFriendsViewModel",
                "MyFriendsViewModel: collect=" + it
            )
            sendEffect(FriendResult.CollectFriendAgreeMessageResult(it))
        }
    }

    /**
     * Initialized when the instance is built, so it exists before any event calls the collector
     * functions that use it.
     */
    private val chatRepository: ChatLcsMessageRepository = ChatLcsMessageRepository()

    private val agreementRepository: FriendAgreeMessageRepository = FriendAgreeMessageRepository()

    /**
     * Each action starts its own coroutine, and the requests are not ordered against each other.
     * Each ClearList or ClearSearch event launches a new registerConsumer call.
     */
    override fun handleEvent(event: FriendListAction) {
        when (event) {
            is FriendListAction.LoadByCursor -> {
                loadFriends(event.cursorTime, event.cursorId)
            }
            is FriendListAction.RefreshList -> {
                generateInvitationCode()
            }
            is FriendListAction.LoadByTimestampAlt -> {
                deleteFriend(event.timestamp)
            }
            is FriendListAction.SearchPage -> {
                searchFriends(event.keywords, event.page, event.pageSize)
            }
            is FriendListAction.LoadByTimestamp -> {
                addFriend(event.timestamp)
            }
            is FriendListAction.ClearList -> {
                collectChatMessages()
            }
            is FriendListAction.ClearSearch -> {
                collectAgreements()
            }
        }
    }

}
