package app.log;

import com.tencent.tddiag.logger.TDLog;

/**
 * 日志辅助类2
 */
public abstract class LogUtil2 {

    /**
     * 输出 warn 日志
     *
     * @param tag 标签
     * @param msg 日志内容
     */
    public static void warn(String tag, String msg) {
        // No filtering or formatting; tag and message pass through unchanged.
        TDLog.w(tag, msg);
    }

}
