/*
 * Forwards each logger call at info, error, debug, warning and verbose level unchanged to
 * android.util.Log with the same tag, message and throwable.
 */
package logging;

import android.util.Log;

import com.xingin.xhssharesdk.log.IShareLogger;

public final class AndroidShareLogger implements IShareLogger {
    @Override
    public final void i(String tag, String msg) {
        Log.i(tag,msg);
    }

    @Override
    public final void e(String tag, String msg, Throwable t) {
        Log.e(tag,msg,t);
    }

    @Override
    public final void d(String tag, String msg) {
        Log.d(tag,msg);
    }


    @Override
    public final void w(String tag, String msg, Throwable t) {
        Log.w(tag,msg,t);
    }

    @Override
    public final void v(final String tag, final String msg) {
        Log.v(tag, msg);
    }
}
