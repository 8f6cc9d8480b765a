package app.okhttp3.cronet;

import android.app.Application;

/**
 * Bridge between the app and the Cronet engine. Stand-in for the native Cronet library, which is
 * not part of this build: attach keeps the application and the engine reports itself unavailable,
 * so every request goes through OkHttp.
 */
public abstract class CronetBridge {
    private static volatile Application application;

    public static void attach(Application app) {
        application = app;
    }

    public static boolean isAvailable() {
        return false;
    }
}
