/*
 * A thin wrapper over FriendAgreeMessageDataSource: refresh calls its prepare, and
 * registerConsumer suspends while passing the consumer to fetch.
 */
package com.elnerix.exercise.activity.friends.repository

import com.elnerix.exercise.activity.friends.datasource.FriendAgreeMessageDataSource
import com.elnerix.exercise.common.lcs.model.FriendAgreeMessage

class FriendAgreeMessageRepository(
    private val mFriendAgreeMessageDataSource: FriendAgreeMessageDataSource = FriendAgreeMessageDataSource()
) {

    fun refresh() {
        mFriendAgreeMessageDataSource.prepare()
    }

    suspend fun registerConsumer(consumer: (FriendAgreeMessage) -> Unit) {
        mFriendAgreeMessageDataSource.fetch(consumer)
    }
}
