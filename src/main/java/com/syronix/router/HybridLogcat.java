package com.syronix.router;

import android.util.Log;

/**
 * The hybrid layer's log lines (tag "HybridLogcat"), formatted with {@link String#format}.
 */
public final class HybridLogcat {
    private static final String TAG = "HybridLogcat";

    private HybridLogcat() {
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, String.format(format, args));
    }
}
