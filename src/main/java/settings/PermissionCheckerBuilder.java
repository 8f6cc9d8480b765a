package settings;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * One trip to the app's settings page. With the callback enabled, {@link ResultCallback#onSuccess}
 * runs when the user comes back to the activity.
 */
public class PermissionCheckerBuilder {

    /** Told when the user has come back from the settings page. */
    public interface ResultCallback {
        void onSuccess();
    }

    private final Activity activity;
    private Intent intent;
    private boolean callbackEnabled;
    private ResultCallback resultCallback;

    PermissionCheckerBuilder(Activity activity) {
        this.activity = activity;
    }

    /** Targets the app's details page in the system settings. */
    public PermissionCheckerBuilder setup() {
        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        return this;
    }

    public PermissionCheckerBuilder enableCallback() {
        callbackEnabled = true;
        return this;
    }

    public PermissionCheckerBuilder onResult(ResultCallback callback) {
        this.resultCallback = callback;
        return this;
    }

    public void start() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (intent == null) {
            setup();
        }
        if (callbackEnabled && resultCallback != null) {
            final Application app = activity.getApplication();
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                private boolean left;

                @Override
                public void onActivityPaused(Activity a) {
                    if (a == activity) {
                        left = true;
                    }
                }

                @Override
                public void onActivityResumed(Activity a) {
                    if (a == activity && left) {
                        app.unregisterActivityLifecycleCallbacks(this);
                        resultCallback.onSuccess();
                    }
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == activity) {
                        app.unregisterActivityLifecycleCallbacks(this);
                    }
                }

                @Override
                public void onActivityCreated(Activity a, Bundle b) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle b) {
                }
            });
        }
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            // no settings app: nothing to wait for
        }
    }
}
