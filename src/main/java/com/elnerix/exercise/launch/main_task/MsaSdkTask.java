package com.elnerix.exercise.launch.main_task;

import android.util.Log;

import com.homework.launchmanager.task.SimpleLaunchTask;

/**
 * Loads the MSA (mobile security alliance) OAID library, which the OAID lookup needs. The
 * library is native and shipped only with device builds; where it is absent the OAID simply stays
 * unavailable.
 */
public class MsaSdkTask extends SimpleLaunchTask {
    private static volatile boolean loaded;

    public MsaSdkTask() {
        super("MsaSdkTask");
    }

    @Override
    public void run() {
        try {
            System.loadLibrary("msaoaidsec");
            loaded = true;
        } catch (Throwable e) {
            loaded = false;
            Log.i("MsaSdkTask", "MSA library not available: " + e.getMessage());
        }
    }
}
