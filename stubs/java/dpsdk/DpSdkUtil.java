/*
 * Stand-in for the "DpSdk" start-up SDK that DpSdkInitTask initialises on the home page; it is a
 * closed third-party SDK that is not served. init only records that it ran (once per process).
 */
package dpsdk;

import android.util.Log;

public final class DpSdkUtil {
    private static volatile boolean initialized;

    private DpSdkUtil() {
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        Log.i("DpSdkUtil(stand-in)", "init");
    }
}
