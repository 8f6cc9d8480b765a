package com.elnerix.exercise.launch.main_task;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.elnerix.exercise.base.BaseApplication;
import com.homework.launchmanager.task.SimpleLaunchTask;

/**
 * Records the network the app starts on (type and whether connected), so the first requests'
 * statistics have a network to refer to.
 */
public class BaseNetStatisticsTask extends SimpleLaunchTask {
    private static volatile String startNetworkType = "unknown";

    public BaseNetStatisticsTask() {
        super("BaseNetStatisticsTask");
    }

    @Override
    public void run() {
        Application app = BaseApplication.getApplication();
        if (app == null) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                startNetworkType = "none";
            } else {
                startNetworkType = info.getTypeName().toLowerCase();
            }
        } catch (SecurityException e) {
            startNetworkType = "unknown";
        }
        Log.d("BaseNetStatisticsTask", "start network: " + startNetworkType);
    }
}
