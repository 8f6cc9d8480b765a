package com.elnerix.exercise.launch.main_task;

import android.util.Log;

import com.elnerix.exercise.base.BaseApplication;
import com.homework.launchmanager.task.SimpleLaunchTask;

/**
 * Resolves the app's base configuration once, at start: channel, version name and code, and
 * whether this is a gray (odd patch) or QA/debug build. Later reads hit the caches.
 */
public class BaseConfigTask extends SimpleLaunchTask {
    public BaseConfigTask() {
        super("BaseConfigTask");
    }

    @Override
    public void run() {
        String channel = BaseApplication.getChannel();
        String version = BaseApplication.getVersionName();
        int code = BaseApplication.getVersionCode();
        boolean gray = BaseApplication.isGray();
        boolean qa = BaseApplication.isQaOrDebug();
        Log.i("BaseConfigTask", "channel=" + channel + " version=" + version + "(" + code + ") gray=" + gray + " qaOrDebug=" + qa);
    }
}
