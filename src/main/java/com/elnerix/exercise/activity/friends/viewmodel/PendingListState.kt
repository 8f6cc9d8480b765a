/*
 * Pending requests list phases: idle before loading, loaded with a possibly null ListPending, or
 * empty.
 */
package com.elnerix.exercise.activity.friends.viewmodel

import com.baidu.homework.common.net.model.v1.ListPending

sealed class PendingListState {
    object PendingIdle : PendingListState()

    class PendingLoaded(val pendingList : ListPending?) : PendingListState()

    class PendingEmpty : PendingListState()
}
