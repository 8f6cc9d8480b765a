package com.baidu.homework.common.utils;

import android.content.Context;
import android.text.TextUtils;

import app.callback.AppEnv;

/**
 * The distribution channel the app was installed from, as the app environment knows it.
 */
public abstract class ChannelUtils {

    public static String getChannel(Context context) {
        String channel = null;
        try {
            channel = AppEnv.getChannel();
        } catch (Throwable ignored) {
            // env not ready yet
        }
        return TextUtils.isEmpty(channel) ? "nochannel" : channel;
    }
}
