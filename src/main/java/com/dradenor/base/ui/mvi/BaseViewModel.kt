package com.dradenor.base.ui.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<UiState : IUiState, UiEvent, UiEffect> : ViewModel() {
    /**
     * Runs during base construction, so createInitialState must not read subclass properties,
     * which are not yet initialized.
     */
    private val uiState: MutableStateFlow<UiState> = MutableStateFlow(createInitialState())
    val uiStateFlow: StateFlow<UiState> = uiState

    /**
     * Rendezvous channel: each effect goes to one collector only once, and send waits until it is
     * collected.
     */
    private val effectChannel: Channel<UiEffect> = Channel()
     val effectFlow: Flow<UiEffect> = effectChannel.receiveAsFlow()

    abstract fun createInitialState(): UiState

    /**
     * UI特效
     * @param effect
     */
    protected fun sendEffect(effect: MviEvent) {
        viewModelScope.launch {
            effectChannel.send(effect as UiEffect)
        }
    }

    /**
     * 更新状态
     * @param reduce
     */
    protected fun updateState(reduce: UiState.() -> UiState) {
        uiState.value = uiState.value.reduce()
    }

    /** The state now held. */
    val currentState: UiState
        get() = uiState.value

    /** Same as [updateState]. */
    protected fun setState(reduce: UiState.() -> UiState) {
        updateState(reduce)
    }

    /** Handles one event of the view; a view model that takes events overrides it. */
    open fun handleEvent(event: UiEvent) {
    }

    /** Hands an event to [handleEvent]. */
    fun sendEvent(event: UiEvent) {
        handleEvent(event)
    }

    /** Hands an event to [handleEvent]. */
    fun dispatch(event: UiEvent) {
        handleEvent(event)
    }
}
