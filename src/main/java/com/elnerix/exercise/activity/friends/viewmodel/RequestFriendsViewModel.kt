/*
 * Runs the friend requests screen: handleEvent sends each FriendApplyAction to a viewModelScope
 * coroutine that calls DataRepository. Loading sets the pending list state, while reviewing leaves
 * state alone and emits a one-shot FriendReviewResult effect.
 */
package com.elnerix.exercise.activity.friends.viewmodel

import androidx.lifecycle.viewModelScope
import app.datasource.DataRepository
import com.baidu.homework.common.net.model.v1.ListPending
import com.baidu.homework.common.net.model.v1.Review
import com.dradenor.base.data.ext.request
import com.dradenor.base.ui.mvi.BaseViewModel
import kotlinx.coroutines.launch

class RequestFriendsViewModel : BaseViewModel<RequestFriendsUiState, FriendApplyAction, FriendReviewResult>() {
    override fun createInitialState() = RequestFriendsUiState()

    private val apiService = DataRepository()

    override fun handleEvent(event: FriendApplyAction) {
        when (event) {
            is FriendApplyAction.LoadApplyList -> {
                loadPendingList(cursorId = event.cursorId)
            }

            is FriendApplyAction.ApplyDecision -> {
                reviewFriendRequest(applyId = event.applyId, decision = event.uid)
            }
        }
    }

    /**
     * Any failure maps to PendingEmpty, while a success with a null body still becomes
     * PendingLoaded(null).
     */
    private fun loadPendingList(cursorId: String) = viewModelScope.launch {
        val input = ListPending.Input.buildInput(cursorId)
        val result = apiService.request<ListPending>(input!!)
        result.onSuccess {
            setState { copy(listPendingState = PendingListState.PendingLoaded(it)) }
        }.onFailure {
            setState { copy(listPendingState = PendingListState.PendingEmpty()) }
        }
    }

    private fun reviewFriendRequest(applyId: String, decision: Long) = viewModelScope.launch {
        // The decision Long is sent as its decimal string, so 1 becomes "1".
        val input = Review.Input.buildInput(applyId, decision.toString())
        val result = apiService.request<Review>(input!!)
        result.onSuccess {
            // Success needs a non-null reply with ok true; anything else sends the same toast as a
            // request failure.
            if (it != null && it.ok) {
                sendEffect(FriendReviewResult.RequestReviewSuccess(applyId, decision))
            } else {
                sendEffect(FriendReviewResult.ShowToast("加载失败!"))
            }
        }.onFailure {
            sendEffect(FriendReviewResult.ShowToast("加载失败!"))
        }
    }

    /**
     * The repository belongs to this ViewModel, so its cache is cleared only after base cleanup.
     */
    override fun onCleared() {
        super.onCleared()
        apiService.clearCache()
    }
}
