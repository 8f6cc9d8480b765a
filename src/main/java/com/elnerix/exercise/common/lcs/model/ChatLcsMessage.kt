package com.elnerix.exercise.common.lcs.model

/**
 * desc   : long conn 单聊消息模型
 */
data class ChatLcsMessage(
        val msgId: String,
        val convId: String,
        val unreadMessages: Long,
        val sendTime: Long,
        val fromUid: Long,
        val toUid: Long
) : ILcsMessage
