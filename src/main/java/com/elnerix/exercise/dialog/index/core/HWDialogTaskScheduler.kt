/*
 * Loads each dialog task's data with a timeout and shows it only while the task's activity is on
 * top, handling tasks one after another. Tasks are deduplicated through a shared index set and
 * sorted by type into priority queues. A loop on the lifecycle scope drains those queues in the
 * order type 2, type 3, type 1 and pauses whenever the isProcessing flag is set. That flag is
 * raised when a task is taken or shown and lowered by failures, timeouts, refusals and the dismiss
 * listener, so it is the hand-off between loading, showing and the next task. A second path,
 * hwDialogTaskScheduler followed by startQueueLoop, waits for observer loads and then runs three
 * polling loops on a two-thread pool. Lifecycle callbacks restart, stop and tear down the
 * scheduler, and the end of a run is reported to a TaskListener on the main thread.
 */
package com.elnerix.exercise.dialog.index.core

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import com.elnerix.exercise.base.BaseApplication
import com.elnerix.exercise.dialog.index.core.dataloader.HWDialogDataLoader
import com.elnerix.exercise.dialog.index.core.dataloader.HWDialogDataObserver
import com.elnerix.exercise.dialog.index.core.dataloader.LoadCallback
import com.elnerix.exercise.dialog.index.core.dataloader.LoadError
import com.elnerix.exercise.dialog.index.core.task.DialogTask
import kotlinx.coroutines.*
import android.content.Context
import android.os.SystemClock
import app.loader.LoadObserver
import app.loader.Loadable
import com.elnerix.exercise.dialog.index.core.dataloader.DataLoadResult
import kotlin.coroutines.coroutineContext
import logging.Logger
import java.util.Collections
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

/**
 * Alias for the three queues of the hwDialogTaskScheduler path; without a comparator a
 * PriorityBlockingQueue orders its elements by DialogTask's natural ordering.
 */
typealias TaskQueue = PriorityBlockingQueue<DialogTask>

class HWDialogTaskScheduler(
    private val activity: FragmentActivity?,
    suspended: Boolean
) :
    DefaultLifecycleObserver {
    private val logger: Logger by lazy { Logger.create(TAG) }

    // Single-thread executor used only by preloadTasks, so preloads from separate calls run one at
    // a time; onDestroy closes it.
    private val dispatcher by lazy { Executors.newSingleThreadExecutor().asCoroutineDispatcher() }

    // Shared by both scheduling paths so that a task is queued only once. Membership follows
    // DialogTask's equals and hashCode, and only onDestroy removes entries, so a task that has
    // already run can't be posted again to this scheduler.
    private val indexSet: MutableSet<DialogTask> by lazy { Collections.synchronizedSet(HashSet<DialogTask>()) }

    // Holds type 2 tasks. It is drained first by runTaskLoop and is no longer read once a type 2
    // task has reached the show step (isC1Showed).
    private val showFirstQueue: PriorityBlockingQueue<DialogTask> by lazy { PriorityBlockingQueue<DialogTask>() }
    // Holds type 3 tasks. It is drained second and ignored after a type 3 task has been shown
    // (isC2Showed).
    private val showFirstQueue2: PriorityBlockingQueue<DialogTask> by lazy { PriorityBlockingQueue<DialogTask>() }
    // Holds type 1 tasks, each taken in turn with no shown-once limit. Like the other queues it
    // orders by DialogTask's natural ordering, not by arrival.
    private val showAllByOrderQueue: PriorityBlockingQueue<DialogTask> by lazy { PriorityBlockingQueue<DialogTask>() }

    // The task most recently taken by any of the three travel loops; they share this field and run
    // one after another inside runTaskLoop.
    private var currentFirstTask: DialogTask? = null

    // Overwritten with the continuation of each loadDataWithTimeout call, which is the only place
    // that writes it.
    private var job: CancellableContinuation<Boolean>? = null

    companion object {
        private val TAG = HWDialogTaskScheduler::class.java.simpleName

        /**
         * Must be assigned before it is first read, otherwise Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context

        /**
         * Task types read from getTaskConfig().getType(). scheduleTasks, preloadTasks and
         * hwDialogTaskScheduler handle only these three values and ignore any other type.
         */
        private const val DEFAULT_PRIORITY_TYPE = 1
        private const val HIGH_PRIORITY_TYPE = 2
        private const val HIGHEST_PRIORITY_TYPE = 3

        fun getTag(): String {
            return TAG
        }
    }

    // 暂停期间待展示的任务及其数据
    private var pendingTask: DialogTask? = null
    // Single slot: a second prepareShowDialog call while suspended overwrites the earlier task and
    // data.
    private var pendingData: HWDialogTaskData? = null

    // 是否已经展示dialog
    private var dialogShown = false

    // Starts true so that a run in which no dialog was shown still ends with the listener call in
    // runTaskLoop. prepareShowDialog clears it and the dismiss listener sets it again.
    private var isDismissed = AtomicBoolean(true)
    // Gate between tasks: while it is true the loops wait in 100 ms steps instead of taking a new
    // task. It is set when a task is taken or shown. Failures, timeouts, canShow returning false,
    // a non-top activity or a dismiss clear it.
    private var isProcessing: AtomicBoolean = AtomicBoolean()

    // Set when a type 2 task reaches the show step; from then on type 2 tasks are neither posted
    // nor taken.
    private var isC1Showed: AtomicBoolean = AtomicBoolean() //只执行一次
    // Set when a type 3 task reaches the show step, with the same effect on type 3 tasks.
    private var isC2Showed: AtomicBoolean = AtomicBoolean() //只执行一次
    // True from startTravelLoop until stopTravel. Every travel loop rechecks it, so clearing it
    // ends them after the current task.
    private var isRunning = AtomicBoolean() // 是否正在执行
    // While this is true, prepareShowDialog parks tasks instead of showing them and
    // startTravelLoop does nothing; only resume clears it.
    private var isSuspended = AtomicBoolean()
    // Null when no activity was given, in which case every launch on it is skipped.
    private var coroutineScope: LifecycleCoroutineScope? = null

    private var listener: TaskListener? = null
    // Checked only by startTravelLoop; the hwDialogTaskScheduler path does not read it.
    private var loadingDisabled = false

    // Registers for lifecycle callbacks so that onResume, onStop and onDestroy drive the loop;
    // with a null activity nothing is registered.
    init {
        coroutineScope = activity?.lifecycle?.coroutineScope
        activity?.lifecycle?.addObserver(this)
        isSuspended.set(suspended)
    }

    /**
     * 显示pending dialog
     */
    private fun showPendingTask() {
        // Both the task and its data must be present. Otherwise both slots are cleared and nothing
        // is shown, so a task parked with null data is dropped here.
        if (pendingTask == null || pendingData == null) {
            pendingTask = null
            pendingData = null
            return
        }
        val task = pendingTask!!
        val data = pendingData!!
        // The slots are cleared before the call, so a parked task is shown only once even though
        // runTaskLoop calls this on every pass.
        pendingTask = null
        pendingData = null
        prepareShowDialog(task, data)
    }

    // Queues a type 3 task unless a type 3 task has already been shown. Null tasks are skipped,
    // and so are tasks already in indexSet from either path.
    fun postFirstTask(hwDialogTask: DialogTask) {
        if (!isC2Showed.get()) {
            logger.log("postPeekFirstTask:!mHWDialogTaskIndexSet.contains(hwDialogTask) = ${!indexSet.contains(hwDialogTask)}  $hwDialogTask")
            if (hwDialogTask.isNotNull() && !indexSet.contains(hwDialogTask)) {
                logger.log("postPeekFirstTask: mHWDialogTaskIndexSet.size()=${indexSet.size} hwDialogTask=$hwDialogTask")
                showFirstQueue2.offer(hwDialogTask)
                indexSet.add(hwDialogTask)
            }
        }
    }

    // Works like postFirstTask for type 2 tasks, gated by isC1Showed and using showFirstQueue.
    fun postFirstTaskIfNotC1(hwDialogTask: DialogTask) {
        if (!isC1Showed.get()) {
            logger.log("postPeekFirstTask:!mHWDialogTaskIndexSet.contains(hwDialogTask) = ${!indexSet.contains(hwDialogTask)}  $hwDialogTask")
            if (hwDialogTask.isNotNull() && !indexSet.contains(hwDialogTask)) {
                logger.log("postPeekFirstTask: mHWDialogTaskIndexSet.size()=${indexSet.size} hwDialogTask=$hwDialogTask")
                showFirstQueue.offer(hwDialogTask)
                indexSet.add(hwDialogTask)
            }
        }
    }

    // Queues a type 1 task with no shown-once limit; only the null and duplicate checks apply.
    fun postShowAllTask(hwDialogTask: DialogTask) {
        logger.log("postShowAllTask:!mHWDialogTaskIndexSet.contains(hwDialogTask) = ${!indexSet.contains(hwDialogTask)}  $hwDialogTask")
        if (hwDialogTask.isNotNull() && !indexSet.contains(hwDialogTask)) {
            logger.log("postShowAllTask: mHWDialogTaskIndexSet.size()=${indexSet.size} hwDialogTask=$hwDialogTask")
            showAllByOrderQueue.offer(hwDialogTask)
            indexSet.add(hwDialogTask)
        }
    }

    /**
     * 预加载尚未加入队列、且类型为1、2、3的任务的数据
     */
    fun preloadTasks(vararg hwDialogTasks: DialogTask) {
        // The work runs on a single-thread executor, so preloads run one after another. Tasks
        // already queued are skipped, since the loop loads them itself.
        // Which tasks to load is decided now, before scheduleTasks queues them.
        val toLoad = hwDialogTasks.filter { task -> !indexSet.contains(task) && isShowableState(task.getTaskConfig()?.getType()) }
        // The filter runs on the caller's thread. The loads then run in the lifecycle scope, which
        // is cancelled with the activity, after switching to the single-thread dispatcher.
        coroutineScope?.launch {
            withContext(dispatcher) {
                toLoad.forEach { task -> loadHWDialogTaskDataNew(task) }
            }
        }
    }

    /**
     * 任务类型是否为1、2、3
     */
    private fun isShowableState(state: Int?): Boolean {
        // A null type, or any value other than 1, 2 or 3, gives false; for example, a type 4 task
        // is never preloaded or queued by hwDialogTaskScheduler.
        return if (state.isNotNull()) {
            when (state) {
                DEFAULT_PRIORITY_TYPE, HIGH_PRIORITY_TYPE, HIGHEST_PRIORITY_TYPE -> true
                else -> false
            }
        } else false
    }

    /**
     * 判断当前activity是否位于界面的最上层
     */
    private fun isTopActivity(activity: FragmentActivity?): Boolean {
        if (activity == null) {
            return false
        }
        // Compares by reference with the application's top activity, so another instance of the
        // same activity class does not count.
        return activity === BaseApplication.getTopActivity()
    }

    // Suspends until the loader's callback fires or the caller's withTimeout cancels the wait. The
    // callback is registered from an IO coroutine. Success hands the data to prepareShowDialog
    // before resuming, while failure or a thrown exception clears isProcessing. With a null
    // coroutineScope nothing is launched, and only the timeout ends the wait. The result is always
    // true.
    private suspend fun loadDataWithTimeout(task: DialogTask): Boolean {
        return suspendCancellableCoroutine { continuation ->
            job = continuation
            val job = coroutineScope?.launch(Dispatchers.IO) {
                try {
                    logger.log("${task} loadDataWithTimeout: ")
                    (task as HWDialogDataLoader<HWDialogTaskData?>).register(object : LoadCallback<HWDialogTaskData?> {
                        override fun onSuccess(data: HWDialogTaskData?) {
                            prepareShowDialog(task, data)
                            resumeWaiting(continuation)
                        }

                        override fun onFailure(error: LoadError) {
                            isProcessing.set(false)
                            resumeWaiting(continuation)
                        }
                    })
                } catch (e: Exception) {
                    isProcessing.set(false)
                    resumeWaiting(continuation)
                }
            }
            // On timeout this cancels the IO coroutine. The resume calls here and from any later
            // callback then do nothing, because a cancelled continuation is no longer active.
            continuation.invokeOnCancellation {
                job?.cancel()
                resumeWaiting(continuation)
            }
        }
    }

    // Prefetch used by preloadTasks: it starts a load for HWDialogDataLoader tasks, and other
    // tasks pass through untouched. Its callbacks only log, so the data is not handed to
    // prepareShowDialog here. The timeout falls back to 2000 ms when the config or its value is
    // null.
    private suspend fun loadHWDialogTaskDataNew(task: DialogTask) {
        try {
            // 开始等待
            withTimeout(task.getTaskConfig()?.getLoadDataMaxTimeout() ?: 2000L) {
                logger.log("loadHWDialogTaskDataNew1: ")
                (task as? HWDialogDataLoader<HWDialogTaskData?>)?.load(object : LoadCallback<HWDialogTaskData?> {
                    override fun onSuccess(data: HWDialogTaskData?) {
                        if (data.isNotNull()) {
                            logger.log("$task prefetch onSuccess: ")
                        }
                    }

                    override fun onFailure(error: LoadError) {
                        logger.log("$task prefetch onFailure: $error")
                    }
                })
            }
        } catch (e: TimeoutCancellationException) {
            // The waitTimeout flag set here is later read by TaskDataLoadCallback and by the
            // requeue checks of scheduleLoopCoroutine and pollLoopCoroutine.
            task.getTaskConfig()?.getState()?.setWaitTimeout(true)
            logger.log("loadHWDialogTaskDataNew1: TimeoutCancellationException $task")
        }
    }

    // Chooses how to get a task's data. Loader tasks go through loadDataWithTimeout, observer
    // tasks go through observeDataWithTimeout, and any other task is shown at once with null data.
    // Both waits are capped by the task's loadDataMaxTimeout, or 2000 ms if that is null. On
    // timeout the task is marked waitTimeout and isProcessing is cleared so the loop can take the
    // next task.
    private suspend fun loadHWDialogTaskData(task: DialogTask) {
        if (task is HWDialogDataLoader<*>) {
            try {
                // 开始等待
                withTimeout(
                    task.getTaskConfig()?.getLoadDataMaxTimeout() ?: 2000L
                ) { loadDataWithTimeout(task) }
            } catch (exception: TimeoutCancellationException) {
                exception.printStackTrace()
                task.getTaskConfig()?.getState()?.setWaitTimeout(true)
                isProcessing.set(false)
                logger.log("$task loadHWDialogTaskData: TimeoutCancellationException")
            }
        } else if (task is HWDialogDataObserver<*>) {
            try {
                withTimeout(task.getTaskConfig()?.getLoadDataMaxTimeout() ?: 2000L) {
                    observeDataWithTimeout(task)
                }
            } catch (exception: TimeoutCancellationException) {
                exception.printStackTrace()
                task.getTaskConfig()?.getState()?.setWaitTimeout(true)
                isProcessing.set(false)
                // Observer tasks are also told to resume after a timeout; loader tasks are not.
                task.resume()
            }
        } else {
            prepareShowDialog(task)
        }
    }

    // Runs on the main thread. If the task state already holds data, for example stored by
    // TaskDataLoadCallback or PrefetchLoadCallback, that data is shown without attaching.
    // Otherwise the observer callback decides: non-null data is shown, and null data or a failure
    // clears isProcessing. Every branch resumes the continuation, so the caller's wait ends as
    // soon as a callback fires.
    private suspend fun observeDataWithTimeout(task: DialogTask): Boolean {
        return suspendCancellableCoroutine { continuation ->
            val job = coroutineScope?.launch(Dispatchers.Main) {
                try {
                    logger.log("$task observerDataWithTimeout: ")
                    if (task.getTaskConfig()?.getState()?.getData().isNotNull()) {
                        logger.log("$task observerDataToShow onSuccess: no retry observe")
                        prepareShowDialog(task, task.getTaskConfig()!!.getState()!!.getData()!!)
                        resumeWaiting(continuation)
                    } else {
                        if (task is HWDialogDataObserver<*>) {
                            (task as HWDialogDataObserver<HWDialogTaskData?>).attach(object : LoadCallback<HWDialogTaskData?> {
                                override fun onSuccess(data: HWDialogTaskData?) {
                                    if (data.isNotNull()) {
                                        prepareShowDialog(task, data)
                                    } else {
                                        isProcessing.set(false)
                                    }
                                    resumeWaiting(continuation)
                                }

                                override fun onFailure(error: LoadError) {
                                    isProcessing.set(false)
                                    resumeWaiting(continuation)
                                }
                            })
                        } else {
                            isProcessing.set(false)
                            resumeWaiting(continuation)
                        }
                    }
                } catch (exception: Exception) {
                    isProcessing.set(false)
                    resumeWaiting(continuation)
                }
            }
            // Cancellation works as in loadDataWithTimeout: the main-thread coroutine is
            // cancelled, and the resume is skipped because the continuation is no longer active.
            continuation.invokeOnCancellation {
                job?.cancel()
                resumeWaiting(continuation)
            }
        }
    }

    /**
     * 恢复
     */
    private fun resumeWaiting(continuation: CancellableContinuation<Boolean>?) {
        // The isActive check stops a second callback from resuming a continuation that has already
        // been resumed, which would throw IllegalStateException.
        if (continuation?.isActive == true) {
            continuation.resume(true)
        }
    }

    /**
     * 准备弹出dialog
     */
    private fun prepareShowDialog(task: DialogTask, data: HWDialogTaskData? = null) {
        // 暂停时将任务信息暂存，恢复后再展示
        if (isSuspended.get()) {
            // A task parked earlier is replaced. The loop shows the parked task through
            // showPendingTask after resume clears the flag.
            pendingTask = task
            pendingData = data
            return
        }
        val config = task.getTaskConfig()
        // 判断 activity 是否位于最上层
        if (isTopActivity(config?.getActivity())) {
            logger.log("$task prepareShowDialog: isDialogAttachedActivity = true")

            // 如果不能展示，就显示下一个
            if (!task.canShow()) {
                // A refusal releases the gate so the loop moves on to the next task; the task is
                // not put back in any queue.
                isProcessing.set(false)
                logger.log("$task prepareShowDialog: isDialogAttachedActivity = true  hwDialogTask.isEnable = false")
                return
            }


            logger.log("$task prepareShowDialog: isDialogAttachedActivity = true  hwDialogTask.isEnable = true")
            var showingFlag = true
            // From here the gate stays set until the dismiss listener clears it, so the loops wait
            // for the dialog to close. For example, a type 2 task reaching this point sets
            // isC1Showed, which ends travelShowFirstQueue and makes postFirstTaskIfNotC1 reject
            // further type 2 tasks.
            isProcessing.set(showingFlag)
            val type = task.getTaskConfig()?.getType()
            if (type == HIGH_PRIORITY_TYPE) {
                isC1Showed.set(true)
            }
            if (type == HIGHEST_PRIORITY_TYPE) {
                isC2Showed.set(true)
            }
            // isDismissed becomes false, so runTaskLoop's final listener call happens only after
            // the dismiss listener sets it back.
            isDismissed.set(!showingFlag)
            // 执行show逻辑
            config?.getActivity()?.runOnUiThread {
                logger.log("$task prepareShowDialog: isDialogAttachedActivity = true  hwDialogTask.isEnable = true  hwDialogTask.show===== ")
                //这里才是真正弹出dialog
                if (task.isDataValid(data)) {
                    dialogShown = true
                }
            }
        } else {
            isProcessing.set(false)
            logger.log("$task prepareShowDialog: isDialogAttachedActivity = false and  isNeedResume = true")
            // A task whose activity is not on top releases the gate and is flagged needResume. The
            // travel loops treat a closed task with that flag as one to load again.
            task.getTaskConfig()!!.getState()!!.setNeedResume(true)
        }
    }

    /**
     * 设置dismiss回调
     */
    private fun setDialogDismissListener(task: DialogTask?) {
        // Installs the callback through which a shown dialog releases the scheduler. It sets
        // isDismissed, clears isProcessing so the loops can take the next task, and marks the task
        // state closed. A closed task that is taken again is skipped unless it needs resume.
        logger.log("setDialogDismissListener: hwDialogTask=$task")
        task?.setDismissListener(object : DialogTask.DismissListener {
            override fun onDismiss() {
                isDismissed.set(true)
                isProcessing.set(false)
                logger.log("${task?.javaClass?.simpleName} onDismiss: setShowing(false)  mIsDialogShowProcessing = false")
                task?.getTaskConfig()?.getState().run {
                    if (isNotNull()) {
                        this!!.setClosed(true)
                    }
                }
            }
        })
    }

    // Clears the suspension and starts the loop; a parked task is shown on the loop's first pass
    // through showPendingTask.
    fun resume() {
        isSuspended.set(false)
        startTravelLoop()
    }

    /**
     * 启动检测
     */
    fun startTravelLoop() {
        // All three conditions must hold. isRunning is set before the launch, so later calls
        // return early while this loop runs.
        if (!loadingDisabled && !isSuspended.get() && !isRunning.get()) {
            isRunning.set(true)
            coroutineScope?.launch {
                runTaskLoop()
            }
        }
    }

    fun getListener(): TaskListener? {
        return listener
    }

    /**
     * 无可show
     */
    fun hasNothingToShow(): Boolean {
        // Equivalent to requiring that showAllByOrderQueue is empty, that showFirstQueue is empty
        // or isC1Showed is set, and that showFirstQueue2 is empty or isC2Showed is set. For
        // example, a type 2 task still queued after a type 2 task was shown counts as nothing to
        // show, so that task is never taken.
        if (showAllByOrderQueue.isEmpty()
            && (showFirstQueue.isEmpty() && showFirstQueue2.isEmpty() ||
                    showFirstQueue.isEmpty() && showFirstQueue2.isNotEmpty() && isC2Showed.get() ||
                    showFirstQueue.isNotEmpty() && isC1Showed.get() && showFirstQueue2.isEmpty() ||
                    showFirstQueue.isNotEmpty() && isC1Showed.get() && showFirstQueue2.isNotEmpty() && isC2Showed.get())
        ) {
            return true
        }
        return false
    }

    /**
     * 是否正在执行
     */
    fun isRunningState(): Boolean {
        return isRunning.get()
    }

    fun setLoadingDisabled(disabled: Boolean) {
        // Checked only when a loop starts; setting it does not stop a loop that is already
        // running.
        this.loadingDisabled = disabled
    }

    fun setListener(listener: TaskListener?) {
        this.listener = listener
    }

    /**
     * 循环执行
     */
    private suspend fun travelShowAllByOrderQueue() {
        // Runs on IO. Each pass either waits 100 ms while a task is in progress or takes the next
        // type 1 task. Unlike the two priority loops, it keeps going after a dialog has been shown
        // and waits for the dismiss, until the queue is empty or isRunning is cleared.
        withContext(Dispatchers.IO) {
            logger.log("thread travelShowAllByOderQueue: withContext(Dispatchers.IO) { ${Thread.currentThread().name}")
            while (isRunning.get() && !showAllByOrderQueue.isEmpty()) {
                if (!isProcessing.get()) {
                    logger.log("travelShowAllByOderQueue: while (!mShowAllByOderQueue.isEmpty())  mIsDialogShowProcessing=${isProcessing.get()}")
                    // take() does not block here: the loop reaches it only when the queue is
                    // non-empty, and no other shown code takes from this queue.
                    currentFirstTask = showAllByOrderQueue.take()
                    logger.log("showAllByOderQueue: mShowFirstQueue.take() $currentFirstTask")

                    if (currentFirstTask?.getTaskConfig()
                            .isNotNull() && currentFirstTask?.getTaskConfig()?.getState()
                            .isNotNull()
                    ) {
                        val state = currentFirstTask!!.getTaskConfig()!!.getState()!!
                        // A closed task is skipped, and thereby dropped from the queue, unless
                        // needResume is set. An open task goes on to loading, and so does a task
                        // with no config or state, though the latter does not raise the gate.
                        if (state.isClosed()) {
                            if (state.isNeedResume()) {
                                isProcessing.set(true)
                            } else {
                                isProcessing.set(false)
                                continue
                            }
                        } else {
                            isProcessing.set(true)
                        }
                    }
                    if (currentFirstTask != null) {
                        logger.log("$currentFirstTask travelShowAllByOderQueue: startLoadData  mIsDialogShowProcessing=${isProcessing.get()}")
                        logger.log("thread travelShowAllByOderQueue: async(Dispatchers.IO) befor { ${Thread.currentThread().name}")
                        // 设置dialog dismiss监听，即状态更新监听
                        setDialogDismissListener(currentFirstTask)
                        // async with an immediate await runs the load as a child coroutine and
                        // waits for it, so the next pass begins only after loadHWDialogTaskData
                        // returns.
                        async {
                            loadHWDialogTaskData(currentFirstTask!!)
                        }.await()
                        logger.log("$currentFirstTask travelShowAllByOderQueue: endLoadData $currentFirstTask")
                    }
                } else {
                    logger.log("travelShowAllByOderQueue: delay(100) continue")
                    delay(100L)
                    continue
                }

            }
            logger.log("travelShowAllByOderQueue: mShowAllByOderQueue.size = ${showAllByOrderQueue.size}")
        }
    }

    /**
     * 循环执行
     */
    private suspend fun travelShowFirstQueue() {
        // Drains type 2 tasks while none has been shown; once a task reaches the show step,
        // isC1Showed ends this loop even if other type 2 tasks remain queued. It runs in the
        // caller's context, which in runTaskLoop is IO.
        while (isRunning.get() && !isC1Showed.get() && !showFirstQueue.isEmpty()) {
            if (!isProcessing.get()) {
                currentFirstTask = showFirstQueue.take()
                logger.log("travelShowFirstQueue: mShowFirstQueue.take() $currentFirstTask")

                if (currentFirstTask?.getTaskConfig()
                        .isNotNull() && currentFirstTask?.getTaskConfig()?.getState()
                        .isNotNull()
                ) {
                    val state = currentFirstTask!!.getTaskConfig()!!.getState()!!
                    if (state.isClosed()) {
                        if (state.isNeedResume()) {
                            isProcessing.set(true)
                        } else {
                            isProcessing.set(false)
                            continue
                        }
                    } else {
                        isProcessing.set(true)
                    }
                }
                if (currentFirstTask != null) {
                    logger.log("travelShowFirstQueue: startLoadData  mIsDialogShowProcessing=${isProcessing.get()}")
                    // 设置dialog dismiss监听，即状态更新监听
                    setDialogDismissListener(currentFirstTask)
                    // Called directly rather than through async as in the type 1 loop; either way
                    // the loop waits for the load to finish.
                    loadHWDialogTaskData(currentFirstTask!!)
                    logger.log("travelShowFirstQueue: endLoadData $currentFirstTask")
                }
            } else {
                logger.log("travelShowFirstQueue: delay(100) continue")
                delay(100L)
                continue
            }

        }
        logger.log("travelShowFirstQueue: mShowFirstQueue.size = ${showFirstQueue.size} isC1Showed=${isC1Showed.get()}")
    }

    /**
     * 循环执行
     */
    private suspend fun travelShowFirstQueue2() {
        // Works like travelShowFirstQueue for type 3 tasks and is ended by isC2Showed.
        while (isRunning.get() && !isC2Showed.get() && !showFirstQueue2.isEmpty()) {
            if (!isProcessing.get()) {
                currentFirstTask = showFirstQueue2.take()
                logger.log("travelShowFirstQueue2: mShowFirstQueue2.take() $currentFirstTask")

                if (currentFirstTask?.getTaskConfig()
                        .isNotNull() && currentFirstTask?.getTaskConfig()?.getState()
                        .isNotNull()
                ) {
                    val state = currentFirstTask!!.getTaskConfig()!!.getState()!!
                    if (state.isClosed()) {
                        if (state.isNeedResume()) {
                            isProcessing.set(true)
                        } else {
                            isProcessing.set(false)
                            continue
                        }
                    } else {
                        isProcessing.set(true)
                    }
                }
                if (currentFirstTask != null) {
                    logger.log("travelShowFirstQueue2: startLoadData  mIsDialogShowProcessing=${isProcessing.get()}")
                    // 设置dialog dismiss监听，即状态更新监听
                    setDialogDismissListener(currentFirstTask)
                    loadHWDialogTaskData(currentFirstTask!!)

                    logger.log("travelShowFirstQueue2: endLoadData $currentFirstTask")
                }
            } else {
                logger.log("travelShowFirstQueue: delay(100) continue")
                delay(100L)
                continue
            }

        }
        logger.log("travelShowFirstQueue2: mShowFirstQueue2.size = ${showFirstQueue2.size}")
    }

    // Main loop on IO. Each pass first shows any parked task. Then, if no task is in progress, it
    // runs the three travel loops in turn, skipping a later one when an earlier one left a dialog
    // in progress. It ends when isRunning is cleared or hasNothingToShow is true. It then waits
    // for the current dialog to finish before reporting dialogShown on the main thread.
    private suspend fun runTaskLoop() {
        withContext(Dispatchers.IO) {
            while (isRunning.get() && !hasNothingToShow()) {
                showPendingTask()
                // 第一个任务 处理完成之后，又会来到此循环中继续执行 第二个任务
                if (isProcessing.get()) {
                    // A dialog is open or a load is in progress, so check again in 100 ms.
                    delay(100L)
                } else {
                    logger.log("loop: while before travel mIsDialogShowProcessing = $isProcessing mShowAllByOderQueue.size()=${showAllByOrderQueue.size}  mShowFirstQueue.size()=${showFirstQueue.size}  mShowFirstQueue2.size()=${showFirstQueue2.size}")

                    // 保证顺序为  c1 >> c2 >> FIFO
                    async { travelShowFirstQueue() }.await()
                    if (!isProcessing.get()) {
                        async { travelShowFirstQueue2() }.await()
                    }

                    if (!isProcessing.get()) {
                        async { travelShowAllByOrderQueue() }.await()
                    }
                    logger.log("loop: while after travel mShowAllByOderQueue.size()=${showAllByOrderQueue.size}  mShowFirstQueue.size()=${showFirstQueue.size}  mShowFirstQueue2.size()=${showFirstQueue2.size}")
                }
            }
            logger.log("loop: invoke stop()")
            // Clearing isRunning here lets startTravelLoop start a fresh loop later, for example
            // from onResume.
            stopTravel()
            // run loop停止后，等待当前dialog处理完成
            while (isProcessing.get()) {
                delay(100L)
            }
            // The listener is told only when no shown dialog is still open; isDismissed is false
            // from the show step until that dialog's dismiss.
            if (isDismissed.get()) {
                withContext(Dispatchers.Main) {
                    listener?.onChanged(dialogShown)
                }
            }
        }
    }


    /**
     * Queues each task by its type (1: in order, 2: first unless a type 2 was shown, 3: first unless
     * a type 3 was shown) after starting its data preload.
     */
    fun scheduleTasks(vararg hwDialogTasks: DialogTask) {
        // The preload runs first so that its filter still sees these tasks as unqueued. After the
        // posts below they are in indexSet, and preloadTasks would skip them.
        preloadTasks(*hwDialogTasks)
        hwDialogTasks.forEach { task ->
            when (task.getTaskConfig()?.getType()) {
                DEFAULT_PRIORITY_TYPE -> postShowAllTask(task)
                HIGH_PRIORITY_TYPE -> postFirstTaskIfNotC1(task)
                HIGHEST_PRIORITY_TYPE -> postFirstTask(task)
                else -> {}
            }
        }
    }

    /** Same as resume: clears the suspension and restarts the loop. */
    fun resumeScheduling() {
        resume()
    }

    /** Same as isRunningState. */
    fun isRunning(): Boolean = isRunningState()

    // Module-internal entry used by callLoadHWDialogTaskData; it runs the same load-and-show path
    // as the travel loops.
    internal suspend fun loadTaskData(task: DialogTask) {
        loadHWDialogTaskData(task)
    }

    // Type 1 queue of the hwDialogTaskScheduler path, kept apart from showAllByOrderQueue.
    private val pendingTaskQueue: TaskQueue by lazy(mode = LazyThreadSafetyMode.NONE) {
        TaskQueue()
    }

    // Type 2 queue of the hwDialogTaskScheduler path.
    private val readyTaskQueue: TaskQueue by lazy(mode = LazyThreadSafetyMode.NONE) {
        TaskQueue()
    }

    // Type 3 queue of the hwDialogTaskScheduler path.
    private val waitingTaskQueue: TaskQueue by lazy(mode = LazyThreadSafetyMode.NONE) {
        TaskQueue()
    }

    // A fixed pool of two threads. Observer loads started by hwDialogTaskScheduler can run in
    // parallel on it, and the three poll loops run on it one after another. onDestroy closes it.
    private val singleDispatcher: CoroutineDispatcher by lazy(mode = LazyThreadSafetyMode.NONE) {
        Executors.newFixedThreadPool(2).asCoroutineDispatcher()
    }

    // Second entry point. It runs in a new main-thread scope rather than the lifecycle scope, so
    // it is not cancelled with the activity. Each new, showable task goes into the queue for its
    // type and into indexSet. Loadable tasks are paused, while LoadObserver tasks get an
    // observeTaskLoad job, and the queues start only after every such job has resumed.
    fun hwDialogTaskScheduler(vararg hwDialogTasks: DialogTask) {
        CoroutineScope(Dispatchers.Main).launch {
            val jobs = ArrayList<Deferred<Unit>>()
            hwDialogTasks.forEach { task ->
                if (task.isNotNull() && task !in indexSet) {
                    val type = task.getTaskConfig()?.getType()

                    // return@forEach skips only this task, like continue in a loop.
                    if (!isShowableState(type)) return@forEach

                    when (type) {
                        DEFAULT_PRIORITY_TYPE -> pendingTaskQueue.offer(task)
                        HIGH_PRIORITY_TYPE -> readyTaskQueue.offer(task)
                        HIGHEST_PRIORITY_TYPE -> waitingTaskQueue.offer(task)
                    }

                    indexSet.add(task)

                    // Loadable is checked first, so a task that is both Loadable and LoadObserver
                    // is paused and not observed.
                    if (task is Loadable) {
                        task.pause()
                    } else if (task is LoadObserver) {
                        jobs.add(async(singleDispatcher) {
                            observeTaskLoad(task)
                        })
                    }
                }
            }
            // Wait until every data load has finished before running the queues
            awaitAll(*jobs.toTypedArray())
            startQueueLoop()
        }
    }

    // Runs the three loops in a fixed order, each to completion: type 1 first, then type 2 only if
    // no type 1 task remains and nothing is in progress, then type 3 under the same check on type
    // 2. Finally the listener gets the current isProcessing value, not dialogShown as in
    // runTaskLoop.
    fun startQueueLoop() {
        CoroutineScope(Dispatchers.Main).launch {
            withContext(singleDispatcher) {
                scheduleLoopCoroutine()
            }
            withContext(singleDispatcher) {
                startLoopCoroutine()
            }
            withContext(singleDispatcher) {
                pollLoopCoroutine()
            }
            withContext(Dispatchers.Main) {
                listener?.onChanged(isProcessing.get())
            }
        }
    }

    // Suspends until TaskDataLoadCallback resumes it with a result; cancellation removes the
    // listener and clears isProcessing. It has no timeout of its own, so awaitAll in
    // hwDialogTaskScheduler waits for every observer to answer.
    private suspend fun observeTaskLoad(task: DialogTask) {
        suspendCancellableCoroutine<Unit> { cancellableContinuation ->
            val resultListener = TaskDataLoadCallback(task, this, cancellableContinuation)
            (task as? LoadObserver)?.register(resultListener)
            cancellableContinuation.invokeOnCancellation {
                (task as? LoadObserver)?.unregister(resultListener)
                isProcessing.set(false)
                resumeLoadWaiting(cancellableContinuation)
            }
        }
    }

    // Uses the same isActive guard as resumeWaiting, for the Unit continuations of
    // observeTaskLoad.
    private fun resumeLoadWaiting(cancellableContinuation: CancellableContinuation<Unit>) {
        if (cancellableContinuation.isActive) {
            cancellableContinuation.resume(Unit)
        }
    }

    private fun storeTaskData(task: DialogTask, data: HWDialogTaskData) {
        // Stored data is what observeDataWithTimeout later finds and shows without attaching
        // again.
        task.getTaskConfig()?.getState()?.setData(data)
    }

    // Repeatedly loads the task at the head of the type 1 queue. After each load the task is put
    // back while its state is not waitTimeout and fewer than loadDataMaxTimeout ms have passed
    // since its creation time. For example, with a 2000 ms timeout, a task created 1200 ms ago is
    // requeued and loaded again. At 2000 ms, or once waitTimeout is set, the loop stops and leaves
    // any other type 1 tasks queued. An empty queue or a null config also ends the loop.
    private suspend fun scheduleLoopCoroutine() {
        while (coroutineContext.isActive) {
            val task = pendingTaskQueue.poll() ?: break

            val taskConfig = task.getTaskConfig() ?: break
            val taskCreateTime = taskConfig.getTaskCreateTime()

            // runCatching keeps an exception thrown by one load from ending the loop; the failure
            // is only logged.
            runCatching {
                loadHWDialogTaskData(task)
            }.onFailure {
                logger.log("DialogTask Loop $it")
            }

            val actualCostTime = SystemClock.elapsedRealtime() - taskCreateTime
            val expectedTimeSpan = taskConfig.getLoadDataMaxTimeout()

            if (!taskConfig.getState().isWaitTimeout() && (actualCostTime < expectedTimeSpan)) {
                pendingTaskQueue.offer(task)
            } else {
                logger.log("scheduleTasks DEFAULT_PRIORITY_TYPE")
                break
            }
        }
    }

    // Type 2 loop, which runs only while the type 1 queue is empty and nothing is in progress,
    // checked before each task. Each polled task is loaded once and not put back.
    private suspend fun startLoopCoroutine() {
        while (coroutineContext.isActive) {
            if (pendingTaskQueue.isNotEmpty() || isProcessing.get()) break

            val task = readyTaskQueue.poll() ?: break
            // A task with a null config ends the loop after it has already been removed from the
            // queue.
            val taskConfig = task.getTaskConfig() ?: break

            runCatching {
                loadHWDialogTaskData(task)
            }.onFailure {
                logger.log("DialogTask Loop $it")
            }
        }
    }

    // Type 3 loop, which starts only when the type 2 queue is empty and nothing is in progress.
    // Tasks are requeued by the same time rule as in scheduleLoopCoroutine.
    private suspend fun pollLoopCoroutine() {
        while (coroutineContext.isActive) {
            if (readyTaskQueue.isNotEmpty() || isProcessing.get()) break

            val task = waitingTaskQueue.poll() ?: break

            val taskConfig = task.getTaskConfig() ?: break
            runCatching {
                loadHWDialogTaskData(task)
            }.onFailure {
                logger.log("DialogTask Loop $it")
            }

            var isTimeoutOrActualLoadTimeOverRunTimeSpan = false
            // Only types 1, 2 and 3 can set the flag; for any other type it stays false and the task
            // is requeued. Example for type 1 with loadTimeout 2000 and ruleTriggerSpanTime 500:
            // the task is requeued until 2500 ms have passed.
            val actualRunTime = SystemClock.elapsedRealtime() - taskConfig.getTaskCreateTime()

            val taskType = taskConfig.getType()
            if (taskType == DEFAULT_PRIORITY_TYPE) {
                // Example with a 2000 ms timeout: a task created 2300 ms ago sets the flag, and
                // the loop breaks without putting the task back. A task created 900 ms ago,
                // without waitTimeout, leaves the flag false and is requeued.
                isTimeoutOrActualLoadTimeOverRunTimeSpan =
                    taskConfig.getState().isWaitTimeout() || (actualRunTime >= taskConfig.getLoadDataMaxTimeout())
            } else if (taskType == HIGH_PRIORITY_TYPE || taskType == HIGHEST_PRIORITY_TYPE) {
                // or evaluates both sides, but for these Booleans it gives the same result as ||.
                isTimeoutOrActualLoadTimeOverRunTimeSpan =
                    taskConfig.getState().isWaitTimeout() or (actualRunTime >= taskConfig.getLoadDataMaxTimeout())
            }

            if (!isTimeoutOrActualLoadTimeOverRunTimeSpan) {
                waitingTaskQueue.offer(task)
            } else {
                logger.log("scheduleTasks $taskType")
                break
            }
        }
    }

    // Listener that copies finished data into the task state, where observeDataWithTimeout picks
    // it up; failures are only logged.
    private class PrefetchLoadCallback(
        private val task: DialogTask?,
        private val scheduler: HWDialogTaskScheduler,
    ) : LoadObserver.ResultListener {
        override fun onLoadFailed(dataLoadResult: DataLoadResult<*>?) {
            scheduler.logger.log("loadHWDialogTaskDataNew1 onFailed: $task")
        }

        override fun onLoadFinished(dataLoadResult: DataLoadResult<*>?) {
            task?.getTaskConfig()?.getState()?.setData(dataLoadResult?.data)
            scheduler.logger.log("loadHWDialogTaskDataNew1 onSuccess: $task")
        }
    }

    // Listener behind observeTaskLoad. Every outcome resumes the waiting continuation, so awaitAll
    // in hwDialogTaskScheduler can proceed.
    private class TaskDataLoadCallback(
        private val task: DialogTask,
        private val scheduler: HWDialogTaskScheduler,
        private val cancellableContinuation: CancellableContinuation<Unit>
    ) : LoadObserver.ResultListener {
        override fun onLoadFailed(dataLoadResult: DataLoadResult<*>?) {
            scheduler.logger.log("$task onFailed: ")
            // A failure releases the gate before resuming.
            scheduler.isProcessing.set(false)
            scheduler.resumeLoadWaiting(cancellableContinuation)
        }

        override fun onLoadFinished(dataLoadResult: DataLoadResult<*>?) {
            if (dataLoadResult?.data.isNotNull()) {
                task.getTaskConfig()?.getState()?.let {
                    // Data that arrives after the task timed out is not stored. The task is
                    // flagged needResume instead, which lets the travel loops load the task again
                    // even after it is closed.
                    if (it.isWaitTimeout()) {
                        scheduler.logger.log("$task loadDataWithTimeout is timeout and isNeedResume = true:")
                        task.getTaskConfig()!!.getState().setNeedResume(true)
                        scheduler.isProcessing.set(false)
                        scheduler.resumeLoadWaiting(cancellableContinuation)
                        return
                    }
                }

                scheduler.logger.log("$task loadDataWithTimeout onSuccess:")
                scheduler.storeTaskData(task, dataLoadResult?.data!!)
            } else {
                // Null data releases the gate, and the task state keeps whatever data it had.
                scheduler.isProcessing.set(false)
            }

            scheduler.resumeLoadWaiting(cancellableContinuation)
        }
    }

    fun stopTravel() {
        // Only clears the flag. The loops notice it at their next check, and a load in progress
        // finishes first.
        isRunning.set(false)
    }

    /**
     * 调度结束时的回调
     */
    interface TaskListener {

        /**
         * Called on the main thread at the end of a run: runTaskLoop passes dialogShown, and
         * startQueueLoop passes isProcessing.
         */
        fun onChanged(isFinished: Boolean)
    }

    /**
     * lifecycle 相关方法
     */

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Clears the index set and the three queues drained by runTaskLoop. Reading the lazy
        // dispatchers below creates them if they were never used, and then closes them.
        indexSet.clear()
        showFirstQueue.clear()
        showFirstQueue2.clear()
        showAllByOrderQueue.clear()
        dispatcher.close()
        (singleDispatcher as ExecutorCoroutineDispatcher).close()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Restarts the loop when the activity resumes, provided it is not running and something is
        // queued; startTravelLoop still checks suspension and loadingDisabled.
        super.onResume(owner)
        // 执行check运行逻辑
        if (!isRunning.get() && !hasNothingToShow()) {
            startTravelLoop()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Stopping lets runTaskLoop finish and report to the listener once the current dialog is
        // done.
        stopTravel()
    }
}

/**
 * Loads a task's data and shows it through the scheduler, as its travel loops do.
 */
suspend fun callLoadHWDialogTaskData(scheduler: HWDialogTaskScheduler, task: DialogTask) {
    // Top-level wrapper that lets callers outside the class reach the internal loadTaskData;
    // unlike the loops, it does not install a dismiss listener before loading.
    scheduler.loadTaskData(task)
}
