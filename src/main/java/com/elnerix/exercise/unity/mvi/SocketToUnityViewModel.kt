/*
 * Relays Unity messages: a Start event launches a coroutine in viewModelScope that collects
 * JsonObject messages from the repository and sends each to Unity's OnZYBExtraCallback method as
 * text, and onCleared releases the repository.
 */
package com.elnerix.exercise.unity.mvi

import androidx.lifecycle.viewModelScope
import com.elnerix.bridge.router.UnityBridgeServiceUtils
import com.elnerix.exercise.common.utils.LogUtils2
import com.dradenor.base.ui.mvi.BaseViewModel
import kotlinx.coroutines.launch

class SocketToUnityViewModel : BaseViewModel<UnityUiState, UnityUiEvent, Any>() {

    private val repository = SocketToUnityRepository()

    override fun createInitialState() = UnityUiState()

    override fun handleEvent(event: UnityUiEvent) {
        when (event) {
            is UnityUiEvent.Start -> {
                launchCollectUnityMessages()
            }
        }
    }

    private fun launchCollectUnityMessages() = viewModelScope.launch {
        LogUtils2.debug("UnityViewModel", "startCollectUnityMessage")
        // The lambda runs once per dispatched message, and Gson's toString gives the JSON text
        // that Unity receives.
        repository.collect { 
            LogUtils2.debug("UnityViewModel", "UnityViewModel: collect=${it}")
            //回调Unity
            UnityBridgeServiceUtils.callbackUnity(methodName = "OnZYBExtraCallback", json = it.toString())
        }
    }

    override fun onCleared() {
        super.onCleared()
        repository.clear()
    }

}
