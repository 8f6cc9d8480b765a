package com.elnerix.exercise.common.lcs.model

/**
 * desc   : long conn 加好友
 */
data class FriendApplyMessage(
        val toUid: Long,
        val fromUid: Long,
        val toUserTotalUnReadApplyCount: Long  // 接受方未读的好友申请总个数
) : ILcsMessage
