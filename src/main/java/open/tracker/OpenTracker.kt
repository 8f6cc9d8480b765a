/*
 * Implements Tracker by turning named events into CustomEvent records and feeding them to an
 * OpenTrackEngine that the first init creates. Events that arrive before that go into a bounded
 * EventCache, which the engine drains when it is built. Each tracked event either triggers an
 * immediate database flush, when the pending count reaches a multiple of batchSize, or schedules a
 * single delayed flush after flushDelay. start sets enabled and posts MSG_START_WORK to the engine
 * only the first time it reaches an engine that has not started yet.
 */
package open.tracker

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.bytedance.sdk.open.aweme.init.DouYinSdkContext
import com.bytedance.sdk.open.aweme.utils.d_2
import com.bytedance.sdk.open.aweme.utils.e
import org.json.JSONObject
import java.util.LinkedList
import java.util.UUID

class OpenTracker : Tracker {

    private var engine: OpenTrackEngine? = null

    private var currentAppId: String? = null

    /**
     * This is empty until init stores config.appId.
     */
    override val appId: String
        get() = currentAppId ?: ""

    @Volatile
    private var enabled = false
    val cache: EventCache = EventCache()

    @Volatile
    var initialized = false

    /**
     * Built from the client key and device fields passed through e.a; if reading them throws, a
     * random UUID is used instead, so the name then differs on every run.
     */
    private val storageName by lazy {
        val source = try {
            "${DouYinSdkContext.inst().clientKey ?: ""}${Build.DEVICE}${Build.MODEL}${Build.BRAND}"
        } catch (ex: Exception) {
            UUID.randomUUID().toString()
        }
        "dyopensdk_${e.a(source)}"
    }

    /**
     * Only the first call creates the engine and fixes appId; every call, repeats included, asks
     * OpenTrackerManager to start when config.enabled is true.
     */
    override fun init(context: Context, config: TrackerConfig) {
        if (initialized) {
            d_2.g("OpenTracker", "has init")
            //支持重复开启
        } else {
            initialized = true
            d_2.g("OpenTracker", "init")
            this.currentAppId = config.appId
            // The application context keeps the long-lived engine from holding on to an Activity.
            val applicationContext = context.applicationContext
            this.engine = OpenTrackEngine(applicationContext, this@OpenTracker, cache)
            EventDispatcher.onEvent("on_init_success", "app_id=$currentAppId")
        }
        if (config.enabled) {
            OpenTrackerManager.start()
        }
    }

    override fun trackEvent(event: String, params: JSONObject?) {
        if (TextUtils.isEmpty(event)) {
            d_2.c("OpenTracker", "event name is empty")
            return
        }
        d_2.g("OpenTracker", "onEventV3 event=" + event)
        var jsonParam: String? = null
        try {
            jsonParam = params?.toString()
        } catch (e: Exception) {
            d_2.c("OpenTracker", "jsonParamToString error")
        }
        val autoEvent = CustomEvent(
            event,
            jsonParam
        )
        autoEvent.timestamp = System.currentTimeMillis()
        autoEvent.appId = appId
        // Reading the engine into a local once means the null check and every later use see the
        // same engine.
        val currentEngine = engine
        if (currentEngine == null) {
            //tracker未初始化，event先缓存
            cache.add(autoEvent)
        } else {
            val size: Int
            synchronized(currentEngine.pendingEvents) {
                currentEngine.pendingEvents.add(autoEvent)
                size = currentEngine.pendingEvents.size
            }
            d_2.c("OpenTrackEngine", "onEvent, size=" + size + ".")
            // Example: with batchSize 10, the 10th and 20th pending events post an immediate flush
            // and replace any delayed one; other events post a delayed flush only if none is
            // queued, so a burst of events shares one timer.
            if (size % currentEngine.config.batchSize == 0) {
                d_2.c("OpenTrackEngine", "达到阈值，立即处理数据入库")
                currentEngine.workHandler.removeMessages(OpenTrackEngine.MSG_PROCESS_DATA)
                currentEngine.workHandler.sendEmptyMessage(OpenTrackEngine.MSG_PROCESS_DATA)
            } else {
                if (!currentEngine.workHandler.hasMessages(OpenTrackEngine.MSG_PROCESS_DATA)) {
                    currentEngine.workHandler.sendEmptyMessageDelayed(
                        OpenTrackEngine.MSG_PROCESS_DATA,
                        currentEngine.config.flushDelay
                    )
                }
            }
            EventDispatcher.onEvent("on_receive_event", autoEvent)
        }
    }


    override fun start() {
        // Takes effect once the engine exists; enabled is never cleared.
        if (enabled && engine != null) return
        d_2.g("OpenTracker", "start")
        enabled = true
        engine?.apply {
            // started keeps a second start on the same engine from posting MSG_START_WORK again.
            if (!started) {
                started = true
                workHandler.sendEmptyMessage(OpenTrackEngine.MSG_START_WORK)
            }

        }
        EventDispatcher.onEvent("on_start", "app_id=" + currentAppId)
    }

    /**
     * Bounded FIFO buffer: at capacity, 200 by default, add drops the oldest event before
     * appending the new one, so add keeps the size at most capacity.
     */
    class EventCache(private val capacity: Int = 200) {

        val buffer: LinkedList<BaseEvent> = LinkedList()
        fun add(event: BaseEvent) {
            synchronized(buffer) {
                if (buffer.size >= capacity) {
                    // poll removes the head and returns null only when the buffer is empty, which
                    // happens here only when capacity is zero or less.
                    val trackEvent = buffer.poll()
                    if (trackEvent != null) {
                        d_2.g(
                            "OpenTracker",
                            "cacheData size is $capacity, remove $trackEvent"
                        )
                    }
                }
                buffer.add(event)
            }
        }
    }
}
