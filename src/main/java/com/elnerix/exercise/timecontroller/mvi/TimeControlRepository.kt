/*
 * Wraps two data sources for the view model. The network requester fetches assistant info, and the
 * TimeControlMviController delivers PlayTimeIncreaseMessage callbacks. close releases the
 * controller when the owner is finished.
 */
package com.elnerix.exercise.timecontroller.mvi

import com.baidu.homework.common.net.model.v1.Qingsongxue_user_getassistantinfosimple
import com.elnerix.exercise.common.lcs.model.PlayTimeIncreaseMessage
import com.dradenor.base.data.ext.postRequestSuspend
import app.net.PostRequester
import function.MessageBlock

class TimeControlRepository(
    private val timeControlDataSource: TimeControlMviController = TimeControlMviController(),
    private val netDataSource: PostRequester = PostRequester()
) {
    suspend fun fetchAssistantInfo(): Result<Qingsongxue_user_getassistantinfosimple?> {
        val input = Qingsongxue_user_getassistantinfosimple.Input.buildInput()
        // buildInput must return non-null; otherwise `!!` throws before any request is posted.
        return netDataSource.postRequestSuspend(input!!)
    }

    suspend fun collectPlayTimeIncrease(block: (PlayTimeIncreaseMessage) -> Unit) {
        // Wraps the Kotlin lambda in a MessageBlock so the controller can call it for each
        // incoming message.
        timeControlDataSource.dispatch(object : MessageBlock<PlayTimeIncreaseMessage> {
            override fun invoke(message: PlayTimeIncreaseMessage) = block(message)
        })
    }

    /**
     * Called from TimeControlViewModel.onCleared.
     */
    fun close() {
        timeControlDataSource.release()
    }
}
