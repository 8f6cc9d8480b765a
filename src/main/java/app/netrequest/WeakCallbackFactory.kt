package app.netrequest

import app.listener.ListenerPair
import com.baidu.homework.common.net.Net
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

/**
 * 弱引用回调工厂
 * -----------------------------------------------------------------------------
 * 【核心目标】
 * - 将外部传入的 [Net.NetResponseListener] / [Net.ErrorListener] 封装为包含弱引用的回调；
 * - 当外部对象已被回收或请求句柄已被释放后，回调不再分发，避免内部回调强引用外部对象。
 *
 * 【设计思路】
 * - 为成功/失败回调分别分配唯一 key，并与外部回调一起写入 [KeyValueStore]；
 * - 成功 / 错误回调内部仅持有弱引用 + key，不直接引用外部对象本身；
 * - 收到回调时，如果外部回调仍存活则分发，否则直接结束；
 * - 缓存结果（[Net.NetResponseListener.onCacheResponse]）只会在注册仍然存活时透传，
 *   避免外部已经释放仍被回调的问题。
 */
object WeakCallbackFactory {
    /**
     * There is one counter for all requests, so ids are unique per process until the Int wraps
     * around.
     */
    private val idCounter = AtomicInteger(0)

    /**
     * 创建成功 / 错误回调对（使用弱引用持有外部 Listener）
     *
     * - [requestRef]：当前请求的 KeyValueStore 句柄，用于后续存取 Listener；
     * - [successListener]：外部真正想要接收成功回调的 Listener；
     * - [errorListener]：外部真正想要接收错误回调的 Listener。
     *
     * 内部会为这对回调生成唯一 ID，并写入请求上下文中，以便在回调触发时回查。
     */
    fun create(
        requestRef: KeyValueStore,
        successListener: Net.NetResponseListener<*>?,
        errorListener: Net.ErrorListener?
    ): ListenerPair {
        // 使用两个连续 id 区分成功 / 错误回调
        val successId = idCounter.addAndGet(1)
        // The two increments are not atomic together. Under concurrent create calls, a pair's ids
        // may not be consecutive, but each id is still unique.
        val errorId = idCounter.addAndGet(1)
        
        // 构造弱引用包装的成功/错误回调
        val success = WeakSuccessCallback(successId = successId, errorId = errorId)
        // Both callbacks carry both ids, so whichever fires first removes both store entries.
        val error = WeakErrorCallback(successId = successId, errorId = errorId)
        
        // 将外部 Listener 与请求句柄写入弱引用回调内部
        success.successListenerRef = WeakReference(successListener)
        success.requestRef = WeakReference(requestRef)
        
        error.errorListenerRef = WeakReference(errorListener)
        error.requestRef = WeakReference(requestRef)

        // 将真实的 Listener 按 id 写入 store
        requestRef.putValue(successId, successListener)
        // The store holds the only strong references to the listeners here. The callbacks hold
        // weak ones, so a listener stays reachable only while the store and its entries exist.
        requestRef.putValue(errorId, errorListener)
        return ListenerPair(success, error)
    }
}
