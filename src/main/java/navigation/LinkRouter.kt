/*
 * Sends supported links to ZybWebActivity and ignores every other link. An empty or null url
 * returns at once.
 */
package navigation

import android.content.Context
import com.elnerix.exercise.activity.web.ZybWebActivity

object LinkRouter {

    /**
     * 打开链接：
     * - 仅处理 qxsl://、zyb://、http://、https:// 开头的链接
     * - 统一使用 ZybWebActivity 打开，其他链接忽略
     */
    @JvmStatic
    fun openLink(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        // Both branches start the same activity. A url with any other prefix matches no branch and
        // is dropped without notice.
        when {
            url.startsWith("qxsl://") || url.startsWith("zyb://") -> {
                context.startActivity(ZybWebActivity.createIntent(context, url))
            }
            url.startsWith("http://") || url.startsWith("https://") -> {
                context.startActivity(ZybWebActivity.createIntent(context, url))
            }
        }
    }
}
