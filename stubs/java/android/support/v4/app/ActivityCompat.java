package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the old support library's ActivityCompat, which ARouter 1.5.2 (built against the
 * support library) calls to start activities. An AndroidX build would rewrite those calls with
 * Jetifier; here this class hands them to androidx.core.app.ActivityCompat / ContextCompat.
 */
public class ActivityCompat {
    protected ActivityCompat() {
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }
}
