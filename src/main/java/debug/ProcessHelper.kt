/*
 * Tells whether the current process is the app's main one by comparing its name with the package
 * name.
 */
package debug

import android.content.Context
import com.baidu.homework.common.utils.ProcessUtils

object ProcessHelper {

    var processName = ""
        private set

    fun isMainProcess(context: Context): Boolean {
        val processName: String = ProcessUtils.getCurrentProcessName(context)
        if (processName.contains(":")) return false //快速判断，不是主进程
        return processName == context.packageName
    }
}
