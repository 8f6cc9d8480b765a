package com.elnerix.exercise.base;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Crash reporting through Bugly (com.tencent.bugly:crashreport). Runs from onCreateInit, that is
 * only after the user agreed to the privacy policy, and only once per process. Reports carry the
 * channel, the version and the device id; QA/debug builds report as a development device.
 */
public abstract class BuglyHelper {
    /** The app's Bugly id, filled in by the release configuration. */
    static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    private static volatile boolean initialised;

    public static synchronized void initBugly(Context context) {
        if (initialised || context == null) {
            return;
        }
        initialised = true;
        try {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(app);
            strategy.setAppChannel(BaseApplication.getChannel());
            strategy.setAppVersion(BaseApplication.getVersionName());
            strategy.setDeviceID(BaseApplication.getCuid());
            boolean debug = BaseApplication.isQaOrDebug();
            CrashReport.setIsDevelopmentDevice(app, debug);
            CrashReport.initCrashReport(app, BUGLY_APP_ID, debug, strategy);
        } catch (Throwable e) {
            Log.e("BuglyHelper", "Bugly init failed", e);
        }
    }
}
