/*
 * Keeps one shared ViewModel that wraps strings into timestamped messages and publishes them
 * through LiveData.
 */
package com.elnerix.exercise.bridge.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import message.TimedMessage

class UnityDataViewModel : ViewModel() {

    companion object {
        @Volatile
        private var internalInstance: UnityDataViewModel? = null

        @JvmStatic
        fun getInstance(): UnityDataViewModel {
            // Double-checked locking: the second check inside the lock stops two threads from each
            // creating an instance.
            return internalInstance ?: synchronized(this) {
                internalInstance ?: UnityDataViewModel().also { internalInstance = it }
            }
        }
    }

    private val _events = MutableLiveData<TimedMessage>()
    val events: LiveData<TimedMessage> = _events

    //填充数据
    fun postEvent(message: String?) {
        val timedMessage = TimedMessage(
            id = System.currentTimeMillis(),
            message = message
        )
        // postValue allows any thread, but several posts before the main thread runs deliver only
        // the last.
        _events.postValue(
            timedMessage
        )
    }

}
