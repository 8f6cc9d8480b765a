package com.elnerix.exercise.common.lcs.model

/**
 * desc   : long conn 被同意加好友消息模型
 */
data class FriendAgreeMessage(
        val convId: String,
        val friendUid: Long
) : ILcsMessage
