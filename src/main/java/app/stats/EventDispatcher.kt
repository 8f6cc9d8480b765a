package app.stats

import app.queue.RecordQueue
import com.airbnb.zyb.i_2
import operator.EventType
import task.executor.TaskExecutors

/**
 * EventDispatcher
 *
 * 事件分发器：复制参数后在主执行器上异步遍历 [pendingQueue] 进行分发。
 */
object EventDispatcher {

    // 待分发的记录队列
    private val pendingQueue = RecordQueue()

    // 日志等级，<= 0 时 enqueue 直接丢弃
    @Volatile
    private var logLevel: Int = 0
    /**
     * The executor is fetched once, when the object is first initialised.
     */
    private val executor = TaskExecutors.getMain()

    /**
     * 在执行器线程上遍历队列并依次分发
     *
     * 参数含义：
     * @param name    事件名
     * @param type    事件类型
     * @param queries Query 参数副本
     * @param kvs     KV 参数副本
     */
    private fun dispatchQueued(
        name: String,
        type: EventType,
        queries: MutableMap<String, Any?>,
        kvs: MutableMap<String, Any?>,
    ) {
        // This iterates whatever records pendingQueue holds when the task runs, not when enqueue
        // was called.
        for (record in pendingQueue) {
            i_2.a(record)
        }
    }

    /**
     * 对外入口：复制参数后交给执行器异步调用 dispatchQueued
     *
     * 参数含义：
     * @param name    事件名
     * @param type    事件类型
     * @param queries Query 参数
     * @param kvs     KV 参数
     */
    fun enqueue(
        name: String,
        type: EventType,
        queries: Map<String, Any?>,
        kvs: Map<String, Any?>,
    ) {
        // 等级 <=0 时直接丢弃
        if (logLevel <= 0) return
        // 使用 map 拷贝避免外部在异步执行期间修改原集合
        @Suppress("UNCHECKED_CAST")
        val queryCopy = HashMap(queries) as MutableMap<String, Any?>
        // Both copies are shallow. Later changes to the caller's maps are not seen, but the value
        // objects are still shared with the caller.
        @Suppress("UNCHECKED_CAST")
        val kvCopy = HashMap(kvs) as MutableMap<String, Any?>
        // 在执行器上异步派发
        executor.execute { dispatchQueued(name, type, queryCopy, kvCopy) }
    }
}
