/*
 * Resumes a waiting coroutine with a failed Result that wraps the error message in a
 * RuntimeException. The isActive check skips resuming once the continuation is cancelled or
 * already resumed.
 */
package com.elnerix.exercise.activity.friends.datasource

import com.dradenor.voice_tools.tts.TTSData
import kotlinx.coroutines.CancellableContinuation

internal class SynthesizeErrorCallback(
    private val continuation: CancellableContinuation<Result<TTSData>>
) : (String) -> Unit {

    override fun invoke(message: String) {
        if (continuation.isActive) {
            continuation.resume(Result.failure(RuntimeException(message)), null)
        }
    }
}
