// Stand-in for the DouYin open SDK's DouYinOpenApi (obfuscated in the app as v7.a_2), which is not
// served. share() hands the request to the DouYin app (package com.ss.android.ugc.aweme, action
// ACTION_SHARE) as Intent extras; DouYin answers by starting the request's callerLocalEntry
// activity with the k7.b_2 / t7.c_2 extras (error code 0 = published, -2 = cancelled, sub error
// code 20036 = DouYin too old), which passes its intent to d(intent, handler).
package v7;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;

public class a_2 {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    public static final String ACTION_SHARE = "com.ss.android.ugc.aweme.action.OPEN_SDK_SHARE";

    private final Activity activity;
    private final DouYinOpenSDKConfig config;

    public a_2(Activity activity, DouYinOpenSDKConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public boolean isAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends a share request to DouYin; false when DouYin is missing or cannot take it. */
    public boolean share(t7.b_2 request) {
        if (!isAppInstalled()) {
            log("DouYin is not installed");
            return false;
        }
        request.callerPackage = activity.getPackageName();
        if (request.clientKey == null && config != null) {
            request.clientKey = config.clientKey;
        }
        Bundle extras = new Bundle();
        request.toBundle(extras);
        Intent intent = new Intent(ACTION_SHARE).setPackage(DOUYIN_PACKAGE).putExtras(extras);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            log("DouYin cannot take a share: " + e.getMessage());
            return false;
        }
    }

    /** d = handleIntent: turns DouYin's answer into a response for handler. */
    public boolean d(Intent intent, j7.a_2 handler) {
        if (handler == null) {
            return false;
        }
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey(k7.a_2.KEY_TYPE)) {
            handler.G(intent);
            return false;
        }
        int type = extras.getInt(k7.a_2.KEY_TYPE);
        if (type == t7.b_2.TYPE_SHARE && extras.containsKey(k7.b_2.KEY_ERROR_CODE)) {
            t7.c_2 resp = new t7.c_2();
            resp.fromBundle(extras);
            handler.b(resp);
            return true;
        }
        handler.G(intent);
        return false;
    }

    private void log(String msg) {
        if (config != null && config.logService != null) {
            config.logService.d("DouYinOpenApi", msg);
        }
    }
}
