package com.dradenor.sdk.player.util;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Small helpers shared by the player views: time text, finding the hosting Activity.
 */
public final class PlayerUtils {
    private PlayerUtils() {
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on. Negative values count as 0.
     */
    public static String formatTime(long timeMs) {
        long totalSeconds = Math.max(0, timeMs) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /** Wall-clock time as "HH:mm". */
    public static String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /** The Activity behind a (possibly wrapped) context, or null. */
    public static Activity scanForActivity(Context context) {
        return util.ActivityUtil.getActivity(context);
    }

    public static Activity getActivity(Context context) {
        return scanForActivity(context);
    }

    public static Activity unwrapActivity(Context context) {
        return scanForActivity(context);
    }

    public static Activity findActivity(Context context) {
        return scanForActivity(context);
    }

    public static Activity findActivity(View view) {
        return view == null ? null : scanForActivity(view.getContext());
    }

    /** A copy to iterate while listeners add or remove themselves. */
    public static <T> List<T> getSnapshot(Collection<T> items) {
        return items == null ? new ArrayList<T>() : new ArrayList<T>(items);
    }

    /**
     * Touches that start in the status-bar strip at the top of the screen belong to the system
     * (pulling the notification shade), not to the player's gestures.
     */
    public static boolean shouldIgnoreTouch(Context context, MotionEvent event) {
        if (context == null || event == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        int statusBarHeight = 0;
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        return event.getRawY() < statusBarHeight;
    }
}
