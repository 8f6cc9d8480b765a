package com.dradenor.sdk.player.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Status-bar / display-cutout queries.
 */
public final class BarUtils {
    private BarUtils() {
    }

    /**
     * Whether the screen has a display cutout (notch). Known only once the activity's window is
     * attached; before that, and below Android P, this is false.
     */
    public static boolean hasNotch(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        Activity activity = PlayerUtils.scanForActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return false;
        }
        DisplayCutout cutout = insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }
}
