/*
 * Once the app's launcher activity starts and the first-launch flag in preferences equals 1,
 * obtains the device OAID and tracks a second-start event with it. The OAID request races a
 * 3-second timeout posted on the main handler. oaidPending is set before both, and whichever
 * finishes first clears it with compareAndSet, so one request yields one report. LauncherHook
 * registers the lifecycle callback and holds the single AppLauncher instance.
 */
package app.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.doraemon.tracker.DoraemonTracker;
import com.dradenor.doraemon.utils.DoraemonPreference;
import com.dradenor.oaid.OaidCallback;
import com.dradenor.oaid.OaidHelper;
import com.dradenor.oaid.OaidResult;

import hk.MainHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import pi.AppLifecycle;

import app.tracker.StatTracker;

public class AppLauncher {
    private Context context;
    /**
     * Starts empty and keeps the last supported OAID; an unsupported result leaves the earlier
     * value in place.
     */
    private String oaid = "";
    private final AtomicBoolean oaidPending = new AtomicBoolean(false);

    private AppLauncher() {}

    public void onLaunch(final Activity activity) {
        if (context == null) {
            // Uses the application context rather than the activity; only the first launch sets
            // it.
            context = activity.getApplicationContext();
        }
        
        LauncherExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a background executor; launches made before the flag reaches 1 report
                // nothing.
                if (PreferenceUtils.getInt(DoraemonPreference.LAUNCH_FIRST_DOTTED) != 1) {
                    return;
                }
                collectOaid();
            }
        });
    }

    private void collectOaid() {
        if (context == null) {
            // Without a context no OAID can be requested, so the current value is reported
            // directly.
            reportSecondStart(oaid);
            return;
        }
        
        if (DoraemonTracker.INSTANCE.getConfig().isOaidDisabled()) {
            reportSecondStart("");
            return;
        }
        
        // Pending is set before the timeout is posted, so either the callback or the timeout can
        // claim the report.
        oaidPending.set(true);
        MainHandler.postDelayed(oaidTimeoutTask, OAID_TIMEOUT_MS);
        OaidHelper.getInstance().requestOaid(context, new OaidCallback() {
            @Override
            public void onResult(OaidResult oaidResult) {
                // The timeout may already have run, so removing it is not enough; the
                // compareAndSet below decides who reports.
                MainHandler.getHandler().removeCallbacks(oaidTimeoutTask);
                if (oaidResult.isSupported()) {
                    oaid = oaidResult.getOAID();
                }
                if (oaidPending.compareAndSet(true, false)) {
                    reportSecondStart(oaid);
                }
            }
        });
    }

    // Reports with whatever OAID is known if the OAID request does not answer in time.
    private final Runnable oaidTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (oaidPending.compareAndSet(true, false)) {
                reportSecondStart(oaid);
            }
        }
    };

    private void reportSecondStart(final String validOaid) {
        LauncherExecutors.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Sanitizing and argument building happen on the executor, not on the thread that
                // delivered the OAID.
                String sanitizedOaid = LauncherExecutors.sanitize(validOaid);
                List<String> args = LauncherExecutors.buildArgs(context, sanitizedOaid);
                String[] eventArgs = new String[args.size()];
                args.toArray(eventArgs);
                StatTracker.instance.track("$SECOND_STARTAPP$", eventArgs);
            }
        });
    }

    private static final long OAID_TIMEOUT_MS = 3000;

    public static abstract class LauncherHook {
        private static final AppLauncher instance = new AppLauncher();
        private static String launcherClassName = null;
        private static boolean annotationMode = true;

        public static void registerCallbacks(Application application) {
            AppLifecycle.register(new AppLifecycle.LifecycleCallback() {
                @Override
                public void onActivityState(Activity activity, int event) {
                    // Only lifecycle event 1 is handled.
                    if (event == 1) {
                        // With annotationMode false, any activity carrying LaunchMarker triggers
                        // onLaunch; otherwise the activity's class name must equal the resolved
                        // launcher class.
                        if (!annotationMode) {
                            LaunchMarker anno = activity.getClass().getAnnotation(LaunchMarker.class);
                            if (anno != null) {
                                instance.onLaunch(activity);
                            }
                        } else if (activity.getClass().getName().equals(getLauncherClassName(activity))) {
                            instance.onLaunch(activity);
                        }
                    }
                }
            });
        }

        private static String getLauncherClassName(Activity activity) {
            // Resolved once and then cached, using the first activity seen at event 1.
            if (launcherClassName == null) {
                launcherClassName = resolveLauncherClass(activity);
            }
            return launcherClassName;
        }

        private static String resolveLauncherClass(Activity activity) {
            // Without a launch intent or resolvable activity info, the current activity's class
            // name is used, so that first activity becomes the launcher.
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (launchIntent == null || launchIntent.getComponent() == null) {
                return activity.getClass().getName();
            }
            try {
                ActivityInfo info = activity.getPackageManager().getActivityInfo(launchIntent.getComponent(), 0);
                // For an activity-alias the targetActivity is returned, because that is the class
                // that actually runs.
                if (!TextUtils.isEmpty(info.targetActivity)) {
                    return info.targetActivity;
                }
                return launchIntent.getComponent().getClassName();
            } catch (PackageManager.NameNotFoundException e) {
                return activity.getClass().getName();
            }
        }
    }
}
