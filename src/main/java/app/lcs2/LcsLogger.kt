package app.lcs2

import app.util.Logger

/**
 * LCS 模块日志统一封装。
 *
 * 将 Rust 层日志和 LCS 生命周期事件通过 [Logger] 写入应用统一日志体系，
 * 日志 tag 统一为 "AppLcs"。
 */
object LcsLogger {
    /** 输出 LCS 相关信息日志 */
    @JvmStatic
    fun logInfo(message: String) {
        // One shared tag lets every LCS entry be filtered together.
        Logger.logInfo("AppLcs", message)
    }

    /** 输出 LCS 相关错误日志 */
    @JvmStatic
    fun logError(throwable: Throwable?, message: String) {
        // throwable may be null and is handed on unchanged.
        Logger.logWithError("AppLcs", message, throwable)
    }
}
