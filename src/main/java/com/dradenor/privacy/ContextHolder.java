package com.dradenor.privacy;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds the application context for the privacy-guarded device APIs, and whether the user has
 * accepted the privacy policy (only then may those APIs read device data).
 */
public final class ContextHolder {
    private static volatile Context appContext;
    private static volatile boolean userPrivacyAccepted;
    private static volatile boolean debug;

    private ContextHolder() {
    }

    public static void installAppContext(Application application) {
        if (application != null) {
            appContext = application;
        }
    }

    /**
     * Records that the privacy policy has been accepted (accepted = true) and whether this is a
     * debug or QA build.
     */
    public static void setIsInitUserPrivacy(boolean accepted, boolean isDebug) {
        userPrivacyAccepted = accepted;
        debug = isDebug;
    }

    public static boolean isInitUserPrivacy() {
        return userPrivacyAccepted;
    }

    public static Context getContext() {
        Context c = appContext;
        if (c == null) {
            try {
                c = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Throwable ignored) {
                // not running in an app yet
            }
            appContext = c;
        }
        return c;
    }

    public static PackageManager getPackageManager() {
        Context c = getContext();
        return c == null ? null : c.getPackageManager();
    }
}
