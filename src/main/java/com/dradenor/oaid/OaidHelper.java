package com.dradenor.oaid;

import android.content.Context;

import com.dradenor.oaid.impl.OaidCertStore;

/**
 * Reads the device's OAID through the MSA SDK. The SDK ships as the native library "msaoaidsec";
 * when it cannot be loaded (or no certificate has arrived yet) the answer is "not supported" with
 * an empty id. Results are cached once an id was obtained.
 */
public final class OaidHelper {
    private static final OaidHelper INSTANCE = new OaidHelper();
    private volatile OaidResult cached;

    private OaidHelper() {
    }

    public static OaidHelper getInstance() {
        return INSTANCE;
    }

    /** The provider that Kotlin callers use; the same helper. */
    public static OaidHelper getProvider() {
        return INSTANCE;
    }

    public void requestOaid(Context context, OaidCallback callback) {
        fetchOaid(context, callback);
    }

    public void fetchOaid(Context context, OaidCallback callback) {
        if (callback == null) {
            return;
        }
        OaidResult result = cached;
        if (result == null) {
            result = query(context);
            if (result.isSupported()) {
                cached = result;
            }
        }
        callback.onResult(result);
    }

    private static OaidResult query(Context context) {
        if (context == null || OaidCertStore.getCert().isEmpty()) {
            return new OaidResult(false, "");
        }
        try {
            System.loadLibrary("msaoaidsec");
        } catch (Throwable e) {
            return new OaidResult(false, "");
        }
        // The SDK's Java side is not part of this build, so even with the library present no id
        // can be read here.
        return new OaidResult(false, "");
    }
}
