/*
 * Stand-in for Honor's push client (com.hihonor.push.sdk.HonorPushClient), a vendor SDK that is
 * not served. No Honor push service exists here: checkSupportHonorPush answers false and a token
 * request fails.
 */
package com.hihonor.push.sdk;

import android.content.Context;

public final class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private HonorPushClient() {
    }

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        if (callback != null) {
            callback.onFailure(-1, "honor push not available");
        }
    }
}
