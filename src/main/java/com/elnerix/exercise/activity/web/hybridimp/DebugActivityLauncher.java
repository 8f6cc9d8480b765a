/*
 * Implements the debug navigator by starting the debug screen from whichever activity the caller
 * passes in.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import android.app.Activity;

import com.baidu.homework.debug.DebugNewActivity;

import config.DebugNavigator;

public class DebugActivityLauncher implements DebugNavigator {
    @Override
    public void openDebug(Activity activity) {
        activity.startActivity(DebugNewActivity.createIntent(activity));
    }
}
