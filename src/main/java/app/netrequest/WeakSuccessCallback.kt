package app.netrequest

import app.callback.NetFacade
import com.baidu.homework.common.net.Net
import java.lang.ref.WeakReference

/**
 * 弱引用成功回调实现
 * -----------------------------------------------------------------------------
 * 继承自 [Net.NetResponseListener]，内部仅持有外部监听器与请求句柄的弱引用：
 * - 避免请求持有 ViewModel/Activity 等生命周期较短对象的强引用；
 * - 当外部监听器或请求句柄已被回收后，不再调用外部回调。
 */
class WeakSuccessCallback(
    /** 当前成功回调自身的 key，与 errorId 一起移除 */
    private val successId: Int, 
    /** 与之配对的错误回调 ID，用于在 KeyValueStore 中成对移除 */
    private val errorId: Int
) : Net.NetResponseListener<Any?>() {
    /** 外部真实成功回调的弱引用，为 null 表示未设置或已被回收 */
    var successListenerRef: WeakReference<Net.NetResponseListener<*>?>? = null
    /** KeyValueStore 的弱引用，用于在回调时清理其中挂载的引用 */
    var requestRef: WeakReference<KeyValueStore?>? = null

    /**
     * 成功主回调入口
     *
     * 调用时机：
     * - 网络请求完成、框架认为本次请求为“成功”的情况；
     *
     * 行为说明：
     * - 正常情况下，会转发给外部 [successListenerRef] 指向的监听器；
     * - 如果外部已被 GC，则只清理 KeyValueStore，本方法直接返回，不抛出异常；
     * - 外部监听器抛出的异常都会被捕获并打印，防止影响调用方线程的稳定性。
     */
    override fun onResponse(response: Any?) {
        // 1. 取出当前请求在 KeyValueStore 中的强引用，若已被清理则说明请求上下文已销毁
        val requestStore = requestRef?.get()
        // 2. 尝试获取真实的 listener，如果已经不存在则退化为 null
        val originalListener = successListenerRef?.get()
        
        // If the store has been collected, nothing is dispatched, even when the listener is still
        // alive.
        if (requestStore != null) {
            // 即便 listener 已被释放，也要先完成 KeyValueStore 中的清理，防止泄漏
            requestStore.remove(successId) // 清理自身
            // Both entries are removed before dispatch. The local originalListener keeps the
            // listener reachable during the call below.
            requestStore.remove(errorId) // 清理配对的错误回调
            
            // 调用原始监听器（如果存在）
            if (originalListener != null) {
                try {
                    // The cast is unchecked. If response does not match the listener's type
                    // argument, the ClassCastException is raised inside the listener call and
                    // caught below.
                    @Suppress("UNCHECKED_CAST")
                    (originalListener as Net.NetResponseListener<Any?>).onResponse(response)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 缓存回调入口
     *
     * - 某些请求会提供“缓存命中”回调，本方法用于在仍然安全的情况下透传缓存结果；
     * - 前置条件（满足以下所有条件，才会透传缓存结果）：
     *   - [requestRef] 指向的 KeyValueStore 仍然存活；
     *   - [successListenerRef] 指向的监听器仍然存活；
     *   - [NetFacade.isSafeMode] 返回 true。
     */
    override fun onCacheResponse(response: Any?) {
        // Unlike onResponse, this path removes nothing from the store, so a later onResponse or
        // onErrorResponse can still clear both entries.
        val requestStore = requestRef?.get()
        val originalListener = successListenerRef?.get()
        try {
            if (requestStore != null && originalListener != null) {
                // When isSafeMode returns false, the cached result is dropped without any signal
                // to the listener.
                if (NetFacade.isSafeMode()) {
                    @Suppress("UNCHECKED_CAST")
                    (originalListener as Net.NetResponseListener<Any?>).onCacheResponse(response)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
