package com.elnerix.exercise.base;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.dradenor.privacy.ContextHolder;

/**
 * The system's ANDROID_ID for this app, read once the user has accepted the privacy policy
 * (before that, and when unavailable, "").
 */
public final class AndroidIdUtils {
    private static volatile String androidId;

    private AndroidIdUtils() {
    }

    public static String getAndroidId() {
        String id = androidId;
        if (id != null) {
            return id;
        }
        if (!ContextHolder.isInitUserPrivacy()) {
            return "";
        }
        Context context = ContextHolder.getContext();
        if (context == null) {
            return "";
        }
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        androidId = id;
        return id;
    }
}
