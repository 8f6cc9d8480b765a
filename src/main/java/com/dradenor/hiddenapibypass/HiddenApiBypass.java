package com.dradenor.hiddenapibypass;

import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Lifts the hidden-API restriction (Android 9+) for the given signature prefixes, e.g.
 * "Landroid/app/QueuedWork;", by adding them to the runtime's exemption list
 * (dalvik.system.VMRuntime.setHiddenApiExemptions), reached through reflection on the reflection
 * methods themselves so that the call counts as coming from the system. Returns whether the
 * exemption was set; below Android 9 nothing is restricted and it returns true.
 */
public final class HiddenApiBypass {
    private static final String TAG = "HiddenApiBypass";

    private HiddenApiBypass() {
    }

    public static boolean addHiddenApiExemptions(String... signaturePrefixes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return true;
        }
        try {
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
            Method setExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions",
                    new Class[]{String[].class});
            Object runtime = getRuntime.invoke(null);
            setExemptions.invoke(runtime, new Object[]{signaturePrefixes});
            return true;
        } catch (Throwable e) {
            Log.w(TAG, "hidden API exemption not set: " + e);
            return false;
        }
    }
}
