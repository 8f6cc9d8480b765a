/*
 * Turns the callback-based requester from VoiceToolsFactory into a suspending call. synthesizeText
 * waits until the success or error callback resumes it with a Result.
 */
package com.elnerix.exercise.activity.friends.datasource

import com.dradenor.voice_tools.tts.TTSData
import kotlinx.coroutines.suspendCancellableCoroutine
import app.asr.VoiceToolsFactory

class VoiceDataSource {

    private val engine = VoiceToolsFactory.createRequester()

    fun release() {}

    /**
     * No cancellation handler is registered. After cancellation, a later callback finds the
     * continuation inactive and is dropped.
     */
    suspend fun synthesizeText(text: String): Result<TTSData> = suspendCancellableCoroutine { continuation ->
        engine.request(
            text,
            SynthesizeSuccessCallback(continuation),
            SynthesizeErrorCallback(continuation)
        )
    }
}
