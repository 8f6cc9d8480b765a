/*
 * Runs the tracker's background work on a dedicated HandlerThread. Events queued in pendingEvents,
 * or carried over from the pre-init cache, are written to a per-app SQLite database, and workers
 * are polled on a timer and run when due. All messages run one at a time on that thread, while
 * caller threads also append to pendingEvents, so that list is guarded by synchronizing on it.
 * Construction posts MSG_PROCESS_CACHE_DATA to drain the cache, and MSG_START_WORK creates the
 * SenderWorker and starts the MSG_CHECK_WORKER loop, which reschedules itself after every pass.
 */
package open.tracker

import android.content.ContentValues
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.bytedance.sdk.open.aweme.utils.d_2
import config.ConfigManager

class OpenTrackEngine(
    val context: Context, val openTracker: OpenTracker,
    private val cache: OpenTracker.EventCache
) :
    Handler.Callback {
    val workHandler: Handler
    /**
     * OpenTracker.start sets this and then posts MSG_START_WORK, so this engine gets that message
     * only once.
     */
    var started: Boolean = false


    //workers, e.g. SenderWorker
    val workers: MutableList<BaseWorker> = ArrayList<BaseWorker>()

    //内存中待写入数据库的事件队列
    val pendingEvents: MutableList<BaseEvent> = ArrayList<BaseEvent>(32)
    /**
     * This list is replaced on each MSG_START_WORK, while workers keeps accumulating;
     * scheduleCheck from flushEvents marks this list, but the check loop walks workers.
     */
    var workerList: MutableList<BaseWorker> = ArrayList<BaseWorker>()

    /**
     * Example: appId "abc" gives the file name "abc_dy_open_event.db".
     */
    private val dbName: String by lazy {
        openTracker.appId + "_dy_open_event.db"
    }
    private val dbStore: EventDbHelper by lazy {
        EventDbHelper(
            context,
            openTracker.appId,
            dbName,
            config
        )
    }

    val currentConfig: TrackerSettings
        get() = config

    /**
     * This is read once on first use and then kept for the engine's lifetime; it falls back to a
     * default TrackerSettings when ConfigManager returns null.
     */
    val config: TrackerSettings by lazy {
        ConfigManager.getInstance().getSettings() ?: TrackerSettings()
    }

    /**
     * Passing this as the Handler.Callback routes every message to handleMessage on the new
     * thread's looper.
     */
    init {
        val handlerThread = HandlerThread("open_tracker_:" + openTracker.appId)
        handlerThread.start()
        workHandler = Handler(handlerThread.looper, this)

        // This message is queued before OpenTracker can see the engine, so the cached events reach
        // pendingEvents ahead of anything OpenTracker posts later.
        workHandler.sendEmptyMessage(MSG_PROCESS_CACHE_DATA)
    }

    /**
     * Marks each listed worker as requested and replaces any pending check with one that runs
     * immediately; requestFrom travels in msg.obj and is passed on to work.
     */
    fun scheduleCheck(list: MutableList<BaseWorker>, requestFrom: String?) {
        for (baseWorker in list) {
            baseWorker.checkRequested = true
        }
        // Removing first collapses repeated requests, including a delayed timer check, into one
        // immediate check.
        workHandler.removeMessages(MSG_CHECK_WORKER)
        val msg = workHandler.obtainMessage(MSG_CHECK_WORKER)
        msg.obj = requestFrom
        workHandler.sendMessage(msg)
    }

    /**
     * Moves pendingEvents into the database; with force true it also triggers an immediate "flush"
     * worker check, even when nothing was pending.
     */
    fun flushEvents(force: Boolean) {
        // This unlocked size read is only a fast exit; the snapshot that is actually written is
        // taken under the lock below.
        if (pendingEvents.size == 0) {
            if (force) scheduleCheck(workerList, "flush")
            return
        }

        // It copies and clears under the same lock trackEvent uses, so events added meanwhile land
        // in the emptied list for the next flush instead of being written twice.
        var workingPendingEvents = synchronized(pendingEvents) {
            val pEv = ArrayList(pendingEvents)
            pendingEvents.clear()
            pEv
        }
        if (workingPendingEvents.size > 0) {

            var db = dbStore.helper.getWritableDatabase()
            try {
                for (autoTrackEvent in workingPendingEvents) {
                    //save DB
                    val value = ContentValues()
                    autoTrackEvent.fillValues(value)
                    // insert returns -1 on failure, so rowId >= 0 marks a stored row; a failed row
                    // is only logged, because the batch has already left pendingEvents.
                    autoTrackEvent.rowId = db.insert(autoTrackEvent.tableName(), null, value)
                    if (autoTrackEvent.rowId >= 0) {
                        EventDispatcher.onEvent("on_save_db", autoTrackEvent)
                    } else d_2.d("OpenEventDBStore", "insert data failed")
                }
            } catch (throwable: Throwable) {
                // A throw ends the loop, and the remaining events of this batch are not written or
                // requeued.
                d_2.d("OpenEventDBStore", "save  failed", throwable)
            } finally {
                // The database is handed back to dbStore on every path, including failures.
                dbStore.closeDatabase(db)
            }
        }
        if (force) {
            scheduleCheck(workerList, "flush")
        }
    }

    /**
     * Only the four companion constants are handled, and any other what does nothing; returning
     * false lets the Handler's own handleMessage run as well.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            //init workers
            MSG_START_WORK -> {
                d_2.c("OpenTrackEngine", "start work")
                val senderWorker: SenderWorker =
                    SenderWorker(this, "Sender")
                workerList = ArrayList()
                workerList.add(senderWorker)
                workers.addAll(workerList)
                // Dropping any queued check lets the new worker be examined at once rather than
                // after a timer delay.
                workHandler.removeMessages(MSG_CHECK_WORKER)
                workHandler.sendEmptyMessage(MSG_CHECK_WORKER)
            }
            //check可执行worker并执行
            MSG_CHECK_WORKER -> {
                d_2.c("OpenTrackEngine", "check work, work size=" + workers.size)
                // This default is used when there are no workers, and it is still floored by
                // minCheckDelay below.
                var nextCheckTimeInterval: Long = config.defaultCheckDelay

                if (workers.size > 0) {
                    var nextTime = Long.Companion.MAX_VALUE
                    for (worker in workers) {
                        if (worker.isFinished()) {
                            continue
                        }
                        // A null obj, as from the empty message MSG_START_WORK sends, becomes an
                        // empty requestFrom.
                        val requestFrom = (msg.obj as String?) ?: ""
                        var nextRunTime: Long = worker.nextRunTime()
                        // Only workers whose run time has passed run now; the others only
                        // contribute their time to the next wake-up.
                        if (nextRunTime <= System.currentTimeMillis()) {
                            synchronized(worker) {
                                d_2.b("BaseOpenWorker", worker.name + " start")
                                var worked = false
                                try {
                                    worked = worker.work(requestFrom)
                                } catch (e: Throwable) {
                                    d_2.d("BaseOpenWorker", e)
                                } finally {
                                    // This runs even when work throws, so a throw counts as a
                                    // failure: failCount resets only when work returns true and
                                    // otherwise increments.
                                    worker.lastWorkTime = System.currentTimeMillis()
                                    if (worked) {
                                        worker.failCount = 0
                                    } else {
                                        worker.failCount++
                                    }
                                    d_2.b(
                                        "BaseOpenWorker",
                                        worker.name + " worked:" + worked + " requestFrom:" + requestFrom
                                    )
                                }
                            }

                            // The run time is read again because lastWorkTime and failCount have
                            // just changed.
                            nextRunTime = worker.nextRunTime()
                        }
                        if (nextRunTime < nextTime) {
                            nextTime = nextRunTime
                        }
                    }
                    // Example: if the earliest nextRunTime is 5 s ahead, this gives 5000 ms; if
                    // every worker is finished, nextTime stays Long.MAX_VALUE and the delay is
                    // very large.
                    nextCheckTimeInterval = nextTime - System.currentTimeMillis()
                }
                // A zero or negative interval from an overdue worker becomes minCheckDelay, so the
                // loop never reschedules itself with no delay.
                val nextDelay: Long = Math.max(nextCheckTimeInterval, config.minCheckDelay)
                val next: Message = workHandler.obtainMessage(MSG_CHECK_WORKER)
                // Timer-driven checks pass REQUEST_FROM_TIMER to work, which tells them apart from
                // "flush" requests.
                next.obj = REQUEST_FROM_TIMER
                workHandler.sendMessageDelayed(next, nextDelay)
            }
            //处理埋点数据
            MSG_PROCESS_DATA -> {
                d_2.c("OpenTrackEngine", "MSG_PROCESS_DATA")
                flushEvents(false)
            }
            //处理埋点缓存数据
            MSG_PROCESS_CACHE_DATA -> {
                d_2.c("OpenTrackEngine", "MSG_PROCESS_CACHE_DATA cache size=" + cache.buffer.size)
                // This takes the pendingEvents lock and then the buffer lock; EventCache.add takes
                // only the buffer lock and trackEvent only the pendingEvents lock, so no other
                // code here takes them in the opposite order.
                synchronized(pendingEvents) {
                    synchronized(cache.buffer) {
                        pendingEvents.addAll(cache.buffer)
                        cache.buffer.clear()
                    }
                }

                // force is false here, so the events are stored without triggering a worker check.
                flushEvents(false)
            }
        }
        return false
    }

    companion object {
        const val MSG_START_WORK = 1
        const val MSG_CHECK_WORKER = 2
        const val MSG_PROCESS_DATA = 3
        const val MSG_PROCESS_CACHE_DATA = 4
        const val REQUEST_FROM_TIMER = "REQUEST_FROM_TIMER"
    }
}
