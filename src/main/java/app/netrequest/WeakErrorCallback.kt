package app.netrequest

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import java.lang.ref.WeakReference

/**
 * 弱引用错误回调实现
 * -----------------------------------------------------------------------------
 * 继承自 [Net.ErrorListener]，内部只保存外部错误 Listener 以及 KeyValueStore 的弱引用：
 * - 当外部 Listener 已被回收时，仍然可以通过 KeyValueStore 完成必要清理；
 * - 当外部 Listener 仍存活时，错误回调会被转发至外部，保持原有语义。
 */
class WeakErrorCallback(
    /** 与之配对的成功回调 ID，用于在 KeyValueStore 中成对移除 */
    private val successId: Int, 
    /** 当前错误回调自身的 key，与 successId 一起移除，避免冗余引用 */
    private val errorId: Int
) : Net.ErrorListener() {
    /** 外部真实错误回调的弱引用，为 null 表示未设置或已被回收 */
    var errorListenerRef: WeakReference<Net.ErrorListener?>? = null
    /** KeyValueStore 的弱引用，用于在回调时清理其中挂载的引用 */
    var requestRef: WeakReference<KeyValueStore?>? = null

    /**
     * 错误分发主入口
     *
     * - [exception] 为底层网络框架传递过来的异常对象：
     *   - 外部 Listener 仍存活时会收到原始异常；
     *   - 请求句柄已被回收时，这里会被安全跳过。
     */
    override fun onErrorResponse(exception: NetException?) {
        // 1. 先取出 KeyValueStore 的强引用，若已被释放则直接结束，避免持有无意义的上下文
        val requestStore = requestRef?.get()
        // 2. 再取出外部真正的错误 Listener，若存在则后续会尝试分发
        val originalErrorListener = errorListenerRef?.get()
        
        // If the store has been collected, nothing is dispatched, even when the listener itself is
        // still alive.
        if (requestStore != null) {
            // 无论外部是否还活着，都优先清理 KeyValueStore 中的引用，避免内存泄漏
            requestStore.remove(successId) // 清理配对的成功回调
            // Both entries are removed before dispatch. The local originalErrorListener keeps the
            // listener reachable for the duration of the call.
            requestStore.remove(errorId) // 清理自身
            
            // 调用原始监听器（如果存在）
            if (originalErrorListener != null) {
                try {
                    originalErrorListener.onErrorResponse(exception)
                } catch (e: Throwable) {
                    // Listener exceptions are printed and swallowed, so they never reach the
                    // network layer.
                    e.printStackTrace()
                }
            }
        }
    }
}
