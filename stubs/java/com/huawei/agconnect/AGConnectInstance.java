/*
 * Stand-in for Huawei AppGallery Connect (com.huawei.agconnect.AGConnectInstance), needed by
 * Huawei push; the vendor SDK is not served. initialize only remembers that it ran.
 */
package com.huawei.agconnect;

import android.content.Context;

public final class AGConnectInstance {
    private static volatile boolean initialized;

    private AGConnectInstance() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }
}
