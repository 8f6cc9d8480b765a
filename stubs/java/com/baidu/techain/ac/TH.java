/*
 * Stand-in for Baidu's "techain" security/push SDK (com.baidu.techain.ac.TH), which is a closed
 * native SDK not served by any registry. It keeps which plugin ids were initialised so the app's
 * isInitSuc probes answer truthfully for this process; no native code, no network.
 */
package com.baidu.techain.ac;

import android.content.Context;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public final class TH {
    private static final Set<Integer> initialised = new HashSet<>();
    private static boolean agreed;
    private static boolean debug;
    private static final java.util.Map<String, Object> pushState = new java.util.HashMap<>();

    private TH() {
    }

    /** The SDK does nothing until the user has accepted the privacy policy. */
    public static synchronized void setAgreePolicy(Context context, boolean agree) {
        agreed = agree;
    }

    /** Initialises the given plugin ids; without policy agreement nothing is initialised. */
    public static synchronized void init(Context context, String appKey, String secKey, int... ids) {
        if (!agreed) {
            Log.i("TH(stand-in)", "init skipped: privacy policy not agreed");
            return;
        }
        for (int id : ids) {
            initialised.add(id);
        }
        Log.i("TH(stand-in)", "init appKey=" + appKey + " ids=" + initialised);
    }

    public static synchronized boolean isInitSuc(int id) {
        return initialised.contains(id);
    }

    public static synchronized void setDebug(boolean on) {
        debug = on;
    }

    /**
     * Calls a plugin method by name. An uninitialised plugin answers onError("not init"). The push
     * plugin answers getPushUid with a device push id kept for the process and setAlias(alias)
     * with result code 0; other names answer onError("unknown method").
     */
    public static void tinvoke(int id, String method, Callback callback) {
        tinvoke(id, method, callback, new Class[0], new Object[0]);
    }

    public static void tinvoke(int id, String method, Callback callback, Class<?>[] types, Object... args) {
        Object result;
        synchronized (TH.class) {
            if (!initialised.contains(id)) {
                result = null;
            } else if ("getPushUid".equals(method)) {
                result = pushState.computeIfAbsent("uid", k -> "th-" + Long.toHexString(System.nanoTime()));
            } else if ("setAlias".equals(method) && args.length == 1) {
                pushState.put("alias", args[0]);
                result = 0;
            } else {
                result = "unknown method";
            }
            if (debug) {
                Log.d("TH(stand-in)", "tinvoke " + id + "." + method + " -> " + result);
            }
        }
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onError("not init");
        } else if ("unknown method".equals(result)) {
            callback.onError(result);
        } else {
            callback.onEnd(result);
        }
    }
}
