package com.syronix.hybrid.util

/** Takes the result of a [TaskHelper] task on the executor the caller chose. */
fun interface TaskConsumer<T> {
    fun accept(result: T)
}
