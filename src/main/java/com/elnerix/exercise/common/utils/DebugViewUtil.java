package com.elnerix.exercise.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Exposes a static debugEnabled flag, which checkDebugView reads before it tests whether the given
 * context is an Activity.
 */
public abstract class DebugViewUtil {

    public static boolean debugEnabled;

    public static void checkDebugView(Context context, View view) {
        if (debugEnabled) {
            boolean isActivity = context instanceof Activity;
        }
    }

}
