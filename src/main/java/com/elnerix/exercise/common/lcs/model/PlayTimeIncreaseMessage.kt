package com.elnerix.exercise.common.lcs.model

/**
 * desc   : long conn 播放数
 */
data class PlayTimeIncreaseMessage(
        val content: String,
) : ILcsMessage
