/*
 * Events the Unity ViewModel handles; Start begins relaying messages.
 */
package com.elnerix.exercise.unity.mvi

sealed class UnityUiEvent {
    object Start : UnityUiEvent()
}
