package com.elnerix.exercise.launch.main_task;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import com.elnerix.exercise.base.BaseApplication;
import com.homework.launchmanager.task.SimpleLaunchTask;

/**
 * Registers the app-wide receivers: network changes (kept as the current connectivity state)
 * and locale changes. Registered once per process.
 */
public class RegisterReceiverTask extends SimpleLaunchTask {
    private static volatile boolean registered;
    private static volatile boolean networkConnected = true;

    public RegisterReceiverTask() {
        super("RegisterReceiverTask");
    }

    @Override
    public void run() {
        Application app = BaseApplication.getApplication();
        if (app == null || registered) {
            return;
        }
        registered = true;
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                    networkConnected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                    Log.d("RegisterReceiverTask", "network connected=" + networkConnected);
                } else {
                    Log.d("RegisterReceiverTask", "locale changed");
                }
            }
        }, filter);
    }
}
