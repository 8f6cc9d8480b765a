/*
 * Application entry point that forwards its lifecycle to the BaseApplication singleton.
 * attachBaseContext installs MultiDex and calls initApplication, so the shared context exists
 * before onCreate runs BaseApplication.onCreate. Low-memory events are forwarded only after
 * initialization has completed.
 */
package com.elnerix.exercise.base;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

public class QsxlApplication extends Application {

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed before BaseApplication is touched so that classes in secondary dex
        // files can load.
        MultiDex.install(base);
        baseApp = BaseApplication.getInstance();
        baseApp.initApplication(this);
    }

    private BaseApplication baseApp;

    @Override
    public void onCreate() {
        super.onCreate();
        if (baseApp != null) {
            baseApp.onCreate();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Skipped while initCompleted is false, which holds until onCreateInit has finished.
        if (baseApp != null && baseApp.initCompleted()) {
            baseApp.onLowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }
}
