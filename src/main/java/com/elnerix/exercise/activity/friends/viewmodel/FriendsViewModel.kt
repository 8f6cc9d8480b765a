package com.elnerix.exercise.activity.friends.viewmodel

import androidx.lifecycle.viewModelScope
import app.datasource.DataRepository
import com.baidu.homework.common.net.model.v1.MarkUnreadApplyRead
import com.baidu.homework.common.net.model.v1.UnreadApplyCount
import com.dradenor.base.data.ext.request
import com.dradenor.base.ui.mvi.BaseViewModel
import com.dradenor.base.ui.mvi.MviEvent
import com.elnerix.exercise.common.lcs.dispatcher.SuspendMessageHandler
import com.elnerix.exercise.common.lcs.model.FriendApplyMessage
import com.elnerix.exercise.common.utils.LogUtils2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import lcs.LcsManager

/**
 * The friends page: the unread friend-request badge. The count comes from
 * /gameui/friend/unreadApplyCount and from friend-request pushes (long connection, type 6); opening
 * the requests tab marks the requests read (/gameui/friend/markUnreadApplyRead) and clears it.
 */
class FriendsViewModel : BaseViewModel<FriendsUiState, FriendsIntent, MviEvent>() {

    private val apiService = DataRepository()

    private var applyCollector: Job? = null

    override fun createInitialState() = FriendsUiState()

    fun sendIntent(intent: FriendsIntent) {
        handleEvent(intent)
    }

    override fun handleEvent(event: FriendsIntent) {
        when (event) {
            FriendsIntent.LoadUnreadCount -> {
                loadUnreadCount()
                collectApplyPushes()
            }

            FriendsIntent.LoadRequestFriendList -> markRequestsRead()
        }
    }

    private fun loadUnreadCount() = viewModelScope.launch {
        apiService.request<UnreadApplyCount>(UnreadApplyCount.Input.buildInput())
            .onSuccess {
                if (it != null) {
                    setState { copy(unreadApplyCountState = UnreadApplyCountStatus.Loaded(it.unreadApplyCount)) }
                }
            }
            .onFailure { LogUtils2.debug(TAG, "unreadApplyCount failed: $it") }
    }

    private fun markRequestsRead() = viewModelScope.launch {
        apiService.request<MarkUnreadApplyRead>(MarkUnreadApplyRead.Input.buildInput())
            .onSuccess {
                if (it != null && it.ok) {
                    setState { copy(unreadApplyCountState = UnreadApplyCountStatus.Loaded(0)) }
                }
            }
            .onFailure { LogUtils2.debug(TAG, "markUnreadApplyRead failed: $it") }
    }

    /** One collector for the page's life: each request push carries the new unread count. */
    private fun collectApplyPushes() {
        if (applyCollector != null) return
        @Suppress("UNCHECKED_CAST")
        val handler = LcsManager.getHandler(6) as SuspendMessageHandler<FriendApplyMessage>? ?: return
        applyCollector = viewModelScope.launch {
            handler.handleMessage { message: FriendApplyMessage ->
                setState { copy(unreadApplyCountState = UnreadApplyCountStatus.Loaded(message.toUserTotalUnReadApplyCount)) }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        apiService.clearCache()
    }

    private companion object {
        const val TAG = "FriendsViewModel"
    }
}
