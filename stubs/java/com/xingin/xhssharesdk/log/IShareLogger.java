// Stand-in for the Xiaohongshu share SDK (com.xingin.xhssharesdk), which is not served.
// Logger the SDK writes to (the app's logging.AndroidShareLogger implements it).
package com.xingin.xhssharesdk.log;

public interface IShareLogger {
    void i(String tag, String msg);

    void e(String tag, String msg, Throwable t);

    void d(String tag, String msg);

    void w(String tag, String msg, Throwable t);

    void v(String tag, String msg);
}
