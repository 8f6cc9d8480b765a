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
}
