/*
 * loadFriends passes its text to the owned VoiceDataSource's synthesizeText and returns that
 * result, and clear releases that source.
 */
package com.elnerix.exercise.activity.friends.repository

import com.elnerix.exercise.activity.friends.datasource.VoiceDataSource

class FriendsRepository {
    private val dataSource = VoiceDataSource()

    suspend fun loadFriends(content: String) = dataSource.synthesizeText(content)

    fun clear() {
        dataSource.release()
    }

}
