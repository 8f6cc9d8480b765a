/*
 * Resumes a waiting coroutine with a successful Result holding the synthesized data. The isActive
 * check drops the callback after cancellation or an earlier resume.
 */
package com.elnerix.exercise.activity.friends.datasource

import com.dradenor.voice_tools.tts.TTSData
import kotlinx.coroutines.CancellableContinuation

internal class SynthesizeSuccessCallback(
    private val continuation: CancellableContinuation<Result<TTSData>>
) : (TTSData) -> Unit {

    override fun invoke(result: TTSData) {
        if (continuation.isActive) {
            continuation.resume(Result.success(result), null)
        }
    }
}
