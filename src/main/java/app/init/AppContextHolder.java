package app.init;

import android.app.Application;
import android.content.Context;

import app.callback.AppEnv;
import app.info.DelegatingAppInfo;

/**
 * Application-wide facts for code that has no context of its own: the application, its name and
 * version, the device id and whether this is a debug or test build. Everything is read from the
 * app environment (AppEnv) and the registered AppInfo when asked.
 */
public final class AppContextHolder {
    private AppContextHolder() {
    }

    public static Application getApplication() {
        Application app = AppEnv.getApplication();
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Throwable ignored) {
                // no application yet
            }
        }
        return app;
    }

    public static Context getContext() {
        return getApplication();
    }

    public static String getAppName() {
        return AppEnv.getAppName();
    }

    public static String getAppVersion() {
        return AppEnv.getVersionName();
    }

    public static String getDeviceId() {
        return DelegatingAppInfo.Companion.getAppInfo().getDeviceId();
    }

    public static boolean isDebug() {
        return AppEnv.isDebugMode();
    }

    public static boolean isQaOrDebug() {
        return AppEnv.isDebugMode() || AppEnv.isTestEnv();
    }
}
