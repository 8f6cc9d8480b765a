package com.elnerix.exercise.launch.main_task;

import android.util.Log;

import com.homework.launchmanager.task.SimpleLaunchTask;

import app.callback.AppEnv;
import app.callback.NetConfig;
import app.callback.NetFacade;

/**
 * Hands the network layer its base parameters: the NetConfig from the environment provider
 * (common query params, headers, cookies, signing) becomes NetFacade's implementation.
 */
public class BaseParameterTask extends SimpleLaunchTask {
    public BaseParameterTask() {
        super("BaseParameterTask");
    }

    @Override
    public void run() {
        NetConfig config = AppEnv.getNetConfig();
        if (config == null) {
            Log.w("BaseParameterTask", "no NetConfig from the environment provider");
            return;
        }
        NetFacade.setImpl(config);
    }
}
