/*
 * Runs the wrapped lambda on the global TaskExecutor, either discarding its result or handing it
 * to a consumer on a chosen executor, with the main executor as a shortcut.
 */
package com.syronix.hybrid.util

import task.executor.TaskExecutor
import taskexecutor.TaskExecutors

class TaskHelper<T>(private val task: () -> T) {

    private val executor: TaskExecutor = TaskExecutors.getGlobal()

    /* 不获取返回值 */
    fun run() {
        executor.execute { task.invoke() }
    }

    /* 获取返回值，指定结果执行线程 */
    fun then(resultExecutor: TaskExecutor, consumer: TaskConsumer<T?>) {
        executor.execute {
            val result = task.invoke()
            // The consumer is only queued after the task returns, so it always sees the finished
            // result.
            resultExecutor.execute { consumer.accept(result) }
        }
    }

    /* 获取返回值，结果在主线程执行 */
    fun thenOnMain(consumer: TaskConsumer<T?>) {
        then(TaskExecutors.getMain(), consumer)
    }
}
