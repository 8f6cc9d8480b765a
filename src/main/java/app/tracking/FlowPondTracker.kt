package app.tracking

import android.net.Uri
import app.stats.EventTracker
import java.util.Locale

/**
 * flowPond 事件追踪 Tracker
 * 
 * 负责：
 * - 从 URL 提取 flowPond 参数
 * - 携带 flowPond 上报事件到 EventTracker
 * - 检测 pvid 参数
 */
class FlowPondTracker {

    private var flowPond: String = ""

    /**
     * 从 URL 初始化 flowPond，URL 中没有该参数时置为空字符串
     * @param intentUrl 携带 flowPond 参数的 URL
     */
    fun setFlowPondFromUrl(intentUrl: String?) {
        // getQueryParameter throws UnsupportedOperationException for a non-hierarchical URI such
        // as "mailto:x"; flowPond then keeps its previous value.
        try {
            // A null URL leaves flowPond unchanged; only a non-null URL overwrites it, with ""
            // when the parameter is absent.
            intentUrl?.let {
                flowPond = Uri.parse(it).getQueryParameter("flowPond") ?: ""
            }
        } catch (e: UnsupportedOperationException) {
            // 忽略
        }
    }

    /**
     * 上报自定义事件
     * @param eventName 事件名
     */
    fun trackEvent(eventName: String) {
        EventTracker.track(
            eventName,
            "flowPond", flowPond,
            "__t", System.currentTimeMillis().toString()
        )
    }

    companion object {
        /**
         * 检测字符串是否包含 pvid 参数
         */
        fun containsPvid(url: String?): Boolean {
            // This is a case-insensitive substring match, so "PVID" matches, and so does any word
            // containing "pvid".
            return !url.isNullOrEmpty() && url.lowercase(Locale.getDefault())
                .contains("pvid".lowercase(Locale.getDefault()))
        }
    }
}
