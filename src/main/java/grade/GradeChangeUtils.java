package grade;

import android.content.Context;
import android.content.SharedPreferences;

import app.callback.AppEnv;

/**
 * When the user last changed grade, and from which grade: the account-wide record and the one of
 * this device (cuid). Kept in the app's preferences; 0 means never recorded.
 */
public final class GradeChangeUtils {
    private static final String PREFS = "grade_change";
    private static final String KEY_CHANGE_TIME = "grade_change_time";
    private static final String KEY_CUID_CHANGE_TIME = "cuid_grade_change_time";
    private static final String KEY_BEFORE_GRADE = "before_gradeid";

    private GradeChangeUtils() {
    }

    private static SharedPreferences prefs() {
        Context context = AppEnv.getApplication();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Seconds since the epoch of the last change, 0 if none. */
    public static long getGradeChangeTime() {
        SharedPreferences p = prefs();
        return p == null ? 0L : p.getLong(KEY_CHANGE_TIME, 0L);
    }

    public static long getCuidGradeChangeTime() {
        SharedPreferences p = prefs();
        return p == null ? 0L : p.getLong(KEY_CUID_CHANGE_TIME, 0L);
    }

    /** The grade before the last change, 0 if none. */
    public static int getBeforeGradeId() {
        SharedPreferences p = prefs();
        return p == null ? 0 : p.getInt(KEY_BEFORE_GRADE, 0);
    }
}
