package com.elnerix.exercise.dialog.index.core

import android.content.Context
import android.os.SystemClock
import com.elnerix.exercise.dialog.index.core.dataloader.DataLoadResult
import com.elnerix.exercise.dialog.index.core.task.DialogTask
import app.loader.LoadObserver
import app.loader.Loadable
import logging.Logger
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

/**
 * No comparator is given, so the queues order tasks by their natural ordering; DialogTask must be
 * Comparable or offering one throws ClassCastException.
 */
typealias TaskQueue = PriorityBlockingQueue<DialogTask>

class HWDialogTaskScheduler {

    private val _isProcessing = AtomicBoolean(false)
    private val isProcessing: Boolean
        get() {
            return _isProcessing.get()
        }

    var listener: TaskListener? = null

    private val logger: Logger by lazy(mode = LazyThreadSafetyMode.NONE) {
        Logger.getInstance(context)
    }

    private val pendingTaskQueue: TaskQueue by lazy(mode = LazyThreadSafetyMode.NONE) {
        TaskQueue()
    }

    private val readyTaskQueue: TaskQueue by lazy(mode = LazyThreadSafetyMode.NONE) {
        TaskQueue()
    }

    private val waitingTaskQueue: TaskQueue by lazy(mode = LazyThreadSafetyMode.NONE) {
        TaskQueue()
    }

    private val indexSet: MutableSet<DialogTask> by lazy(mode = LazyThreadSafetyMode.NONE) {
        Collections.synchronizedSet(mutableSetOf())
    }

    private val singleDispatcher: CoroutineDispatcher by lazy(mode = LazyThreadSafetyMode.NONE) {
        // Two threads, so data loads and the loops can run on separate threads at the same time.
        Executors.newFixedThreadPool(2).asCoroutineDispatcher()
    }

    fun hwDialogTaskScheduler(vararg hwDialogTasks: DialogTask) {
        CoroutineScope(Dispatchers.Main).launch {
            val jobs = ArrayList<Deferred<Unit>>()
            hwDialogTasks.forEach { task ->
                if (task.isNotNull() && task !in indexSet) {
                    val type = task.taskConfig?.type

                    // A null type returns before queueing, indexing or loading, so the task is
                    // dropped entirely.
                    if (!isShowableState(type)) return@forEach

                    // A type other than 1, 2 or 3 matches no branch; the task is still indexed and
                    // may still load, but sits in no queue.
                    when (type) {
                        DEFAULT_PRIORITY_TYPE -> pendingTaskQueue.offer(task)
                        HIGH_PRIORITY_TYPE -> readyTaskQueue.offer(task)
                        HIGHEST_PRIORITY_TYPE -> waitingTaskQueue.offer(task)
                    }

                    indexSet.add(task)

                    // Loadable is checked first, so a task that is both Loadable and LoadObserver
                    // is paused and never loaded here.
                    if (task is Loadable) {
                        task.pause()
                    } else if (task is LoadObserver) {
                        jobs.add(async(singleDispatcher) {
                            loadHWDialogTaskDataNew(task)
                        })
                    }
                }
            }
            // Wait until every data load has finished before running the queues
            awaitAll(*jobs.toTypedArray())
            startTravelLoop()
        }
    }

    fun startTravelLoop() {
        CoroutineScope(Dispatchers.Main).launch {
            // The loops run one after another in this order. Each later loop stops while an
            // earlier queue still holds tasks, so ready tasks run only once pending is empty, and
            // waiting tasks only once ready is empty.
            withContext(singleDispatcher) {
                scheduleLoopCoroutine()
            }
            withContext(singleDispatcher) {
                startLoopCoroutine()
            }
            withContext(singleDispatcher) {
                pollLoopCoroutine()
            }
            // Reports the flag's value after all three loops have finished.
            withContext(Dispatchers.Main) {
                listener?.onChanged(isProcessing)
            }
        }
    }

    private fun isShowableState(type: Int?): Boolean {
        return type != null
    }

    private suspend fun loadHWDialogTaskDataNew(task: DialogTask) {
        // Suspends until a callback or cancellation resumes it; resumeWaiting checks isActive, so
        // a second resume is ignored.
        suspendCancellableCoroutine<Unit> { cancellableContinuation ->
            val job: Job? = (task as? LoadObserver)?.loadDataWithTimeout(
                TaskDataLoadCallback(task, this, cancellableContinuation)
            )
            cancellableContinuation.invokeOnCancellation {
                job?.cancel()
                _isProcessing.set(false)
                resumeWaiting(cancellableContinuation)
            }
        }
    }

    private fun resumeWaiting(cancellableContinuation: CancellableContinuation<Unit>) {
        if (cancellableContinuation.isActive) {
            cancellableContinuation.resume(Unit)
        }
    }

    private fun prepareShowDialog(task: DialogTask, data: HWDialogTaskData) {
        task.taskConfig?.state?.data = data
    }

    private suspend fun scheduleLoopCoroutine() {
        while (coroutineContext.isActive) {
            // An empty queue or a task without a config ends the loop; that task has already been
            // polled and is lost.
            val task = pendingTaskQueue.poll() ?: break

            val taskConfig = task.taskConfig ?: break
            val taskCreateTime = taskConfig.taskCreateTime

            runCatching {
                taskConfig.task.run()
            }.onFailure {
                logger.log("DialogTask Loop $it")
            }

            // Example: created at 1000 ms, now 1300, span 500 gives 300 < 500, so the task is
            // requeued, polled again and run again until the span passes or the timeout flag is
            // set.
            val actualCostTime = SystemClock.elapsedRealtime() - taskCreateTime
            val expectedTimeSpan = taskConfig.requestLoadSpanTime

            if (!taskConfig.isPredicateWaitButLoadTimeout && (actualCostTime < expectedTimeSpan)) {
                pendingTaskQueue.offer(task)
            } else {
                logger.log("scheduleTasks DEFAULT_PRIORITY_TYPE")
                break
            }
        }
    }

    private suspend fun startLoopCoroutine() {
        while (coroutineContext.isActive) {
            if (pendingTaskQueue.isNotEmpty() || isProcessing) break

            // Ready tasks run once each and are never requeued.
            val task = readyTaskQueue.poll() ?: break
            val taskConfig = task.taskConfig ?: break

            runCatching {
                taskConfig.task.run()
            }.onFailure {
                logger.log("DialogTask Loop $it")
            }
        }
    }

    private suspend fun pollLoopCoroutine() {
        while (coroutineContext.isActive) {
            if (readyTaskQueue.isNotEmpty() || isProcessing) break

            val task = waitingTaskQueue.poll() ?: break

            val taskConfig = task.taskConfig ?: break
            runCatching {
                taskConfig.task.run()
            }.onFailure {
                logger.log("DialogTask Loop $it")
            }

            var isTimeoutOrActualLoadTimeOverRunTimeSpan = false
            // Only types 1 and 2 can set the flag; for any other type it stays false and the task
            // is requeued. Example for type 1 with loadTimeout 2000 and ruleTriggerSpanTime 500:
            // the task is requeued until 2500 ms have passed.
            val actualRunTime = SystemClock.uptimeMillis() - taskConfig.taskCreateTime

            val taskType = taskConfig.type
            if (taskType == DEFAULT_PRIORITY_TYPE) {
                isTimeoutOrActualLoadTimeOverRunTimeSpan =
                    taskConfig.isPredicateWaitButLoadTimeout || (actualRunTime >= taskConfig.loadTimeout + taskConfig.ruleTriggerSpanTime)
            } else if (taskType == HIGH_PRIORITY_TYPE) {
                isTimeoutOrActualLoadTimeOverRunTimeSpan =
                    taskConfig.isPredicateWaitButLoadTimeout or (actualRunTime >= taskConfig.loadTimeout)
            }

            if (!isTimeoutOrActualLoadTimeOverRunTimeSpan) {
                waitingTaskQueue.offer(task)
            } else {
                logger.log("scheduleTasks $taskType")
                break
            }
        }
    }

    fun interface TaskListener {
        fun onChanged(isRunning: Boolean)
    }

    private class PrefetchLoadCallback(
        private val task: DialogTask?,
        private val scheduler: HWDialogTaskScheduler,
    ) : LoadObserver.ResultListener {
        override fun onLoadFinished(dataLoadResult: DataLoadResult) {
            scheduler.logger.log("loadHWDialogTaskDataNew1 onFailed: $task")
        }

        override fun onLoadFailed(dataLoadResult: DataLoadResult) {
            task?.taskConfig?.state?.data = dataLoadResult.data
            scheduler.logger.log("loadHWDialogTaskDataNew1 onSuccess: $task")
        }
    }

    private class TaskDataLoadCallback(
        private val task: DialogTask,
        private val scheduler: HWDialogTaskScheduler,
        private val cancellableContinuation: CancellableContinuation<Unit>
    ) : LoadObserver.ResultListener {
        override fun onLoadFinished(dataLoadResult: DataLoadResult) {
            scheduler.logger.log("$task onFailed: ")
            // The flag is cleared before resuming, so later loops are not blocked by it.
            scheduler._isProcessing.set(false)
            scheduler.resumeWaiting(cancellableContinuation)
        }

        override fun onLoadFailed(dataLoadResult: DataLoadResult) {
            // With null data only the flag is cleared; nothing is handed to prepareShowDialog.
            if (dataLoadResult.data.isNotNull()) {
                task.taskConfig?.state?.let {
                    // After a wait timeout the data is not shown; needResume is set and the
                    // continuation resumes at once.
                    if (it.isWaitTimeout) {
                        scheduler.logger.log("$task loadDataWithTimeout is timeout and isNeedResume = true:")
                        task.taskConfig!!.state!!.needResume = true
                        scheduler._isProcessing.set(false)
                        scheduler.resumeWaiting(cancellableContinuation)
                        return
                    }
                }

                scheduler.logger.log("$task loadDataWithTimeout onSuccess:")
                scheduler.prepareShowDialog(task, dataLoadResult.data!!)
            } else {
                scheduler._isProcessing.set(false)
            }

            scheduler.resumeWaiting(cancellableContinuation)
        }
    }

    companion object {
        /**
         * Must be set before the logger is first used, or lateinit access throws.
         */
        lateinit var context: Context

        private const val DEFAULT_PRIORITY_TYPE = 1
        private const val HIGH_PRIORITY_TYPE = 2
        private const val HIGHEST_PRIORITY_TYPE = 3
    }
}
