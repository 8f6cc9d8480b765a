/*
 * Lazily created single holder for one bounded queue with capacity 5, which all callers share
 * through getInstance.
 */
package com.elnerix.exercise.common.utils

import java.util.concurrent.ArrayBlockingQueue

//ArrayBlockingQueue单例
class ArrayBlockingQueueHolder {
    val queue = ArrayBlockingQueue<Any>(5)

    companion object {

        @Volatile
        private var instance: ArrayBlockingQueueHolder? = null

        fun getInstance(): ArrayBlockingQueueHolder {
            // Double-checked locking. @Volatile makes the published instance visible to other
            // threads.
            return instance ?: synchronized(ArrayBlockingQueueHolder::class) {
                instance ?: ArrayBlockingQueueHolder().also { instance = it }
            }
        }
    }
}
