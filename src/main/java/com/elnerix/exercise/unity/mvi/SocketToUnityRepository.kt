/*
 * Wraps a UnityMviController so a caller can receive its dispatched JsonObject messages through a
 * plain callback and release the controller afterwards.
 */
package com.elnerix.exercise.unity.mvi

import com.google.gson.JsonObject
import function.MessageBlock

class SocketToUnityRepository(private val socketToUnityDataSource: UnityMviController = UnityMviController()) {

    fun clear(){
        socketToUnityDataSource.release()
    }

    suspend fun collect(callback: (JsonObject)->Unit) {
        socketToUnityDataSource.dispatch(object : MessageBlock<JsonObject> {
            override fun invoke(message: JsonObject) = callback(message)
        })
    }
}
