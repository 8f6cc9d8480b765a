package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether an activity (or the activity behind a context) can still be used: it exists, is not
 * finishing and is not destroyed. The many names are the ones the callers use.
 */
public final class ActivityUtil {
    private ActivityUtil() {
    }

    /** The activity a context stands for, unwrapping ContextWrappers; null when there is none. */
    public static Activity getActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            if (!(c instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) {
                return null;
            }
            c = base;
        }
        return null;
    }

    /** True when the activity can be used: not null, not finishing, not destroyed. */
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityValid(Activity activity) {
        return isAlive(activity);
    }

    public static boolean isDestroyed(Activity activity) {
        return !isAlive(activity);
    }

    public static boolean isActivityDestroyed(Activity activity) {
        return !isAlive(activity);
    }

    public static boolean isActivityFinished(Activity activity) {
        return !isAlive(activity);
    }

    public static boolean isActivityInvalid(Activity activity) {
        return !isAlive(activity);
    }

    public static boolean isInvalid(Activity activity) {
        return !isAlive(activity);
    }

    public static boolean isUnavailable(Activity activity) {
        return !isAlive(activity);
    }

    /**
     * For a context: invalid when it is null or stands for an activity that can no longer be
     * used; an application context is valid.
     */
    public static boolean isContextInvalid(Context context) {
        if (context == null) {
            return true;
        }
        Activity activity = getActivity(context);
        return activity != null && !isAlive(activity);
    }

    public static boolean isActivityDestroyed(Context context) {
        return isContextInvalid(context);
    }
}
