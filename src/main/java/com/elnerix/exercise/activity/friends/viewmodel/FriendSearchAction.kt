/*
 * Search outcomes: a keyword search result that may be null, an empty result, or a reset.
 */
package com.elnerix.exercise.activity.friends.viewmodel

import com.baidu.homework.common.net.model.v1.SearchByKeywords

sealed class FriendSearchAction {
    class SearchResult(val searchByKeywords: SearchByKeywords?) : FriendSearchAction()
    class SearchEmpty() : FriendSearchAction()

    object SearchReset : FriendSearchAction()
}
