package com.elnerix.exercise.launch.main_task;

import android.app.Application;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.elnerix.exercise.base.BaseApplication;
import com.homework.launchmanager.task.SimpleLaunchTask;

import launcher.AppConfig;

/**
 * Since Android 9 two processes of one app may not share a WebView data directory. In every
 * process other than the main one the WebView data directory gets the process name as suffix,
 * before any WebView is created there.
 */
public class WebViewMultiProcessTask extends SimpleLaunchTask {
    public WebViewMultiProcessTask() {
        super("WebViewMultiProcessTask");
    }

    @Override
    public void run() {
        Application app = BaseApplication.getApplication();
        if (app == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        String process = AppConfig.currentProcessName(app);
        if (process == null || process.equals(app.getPackageName())) {
            return;
        }
        try {
            WebView.setDataDirectorySuffix(process.replace(':', '_'));
            Log.d("WebViewMultiProcess", "WebView data suffix set for " + process);
        } catch (IllegalStateException e) {
            // A WebView was already created in this process; the suffix can no longer change.
            Log.w("WebViewMultiProcess", "too late to set the WebView data suffix", e);
        }
    }
}
