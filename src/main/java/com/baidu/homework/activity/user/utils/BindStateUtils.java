/*
 * Answers whether the device has QQ, WeChat or a phone bound, using boolean preferences. It
 * combines those flags with login state and app install checks, and delivers the combined answers
 * through Callback2.
 */
package com.baidu.homework.activity.user.utils;

import android.app.Activity;
import android.content.Context;

import app.callback.Callback2;
import app.login.LoginManager;

import com.baidu.homework.activity.user.UserGlobalConfigPreference;
import com.baidu.homework.activity.user.hdlogin.LoginType;
import com.baidu.homework.common.utils.PreferenceUtils;

public abstract class BindStateUtils {

    public static boolean isNotMofangSource(String param) {
        return !"mofang".equals(param);
    }

    public static boolean isQqBound() {
        return PreferenceUtils.getBoolean(UserGlobalConfigPreference.DEVICE_BIND_QQ);
    }

    public static boolean isWxBound() {
        return PreferenceUtils.getBoolean(UserGlobalConfigPreference.DEVICE_BIND_WX);
    }

    public static boolean isPhoneBound() {
        return PreferenceUtils.getBoolean(UserGlobalConfigPreference.DEVICE_BIND_PHONE);
    }

    public static boolean isUserLoggedIn() {
        // Returns LoginManager's third-party login flag, which ThirdPartyLoginManager sets to true
        // once user info has been fetched after a server login.
        return LoginManager.getInstance().isThirdLoginEnabled();
    }

    public static void checkBindAndAllow(Activity activity, String srcParam, final Callback2<Boolean> callback) {
        // The callback runs synchronously. It gets true only when the phone is bound, the
        // third-party flag is set, the login mode is not QR code, and the source is not "mofang".
        boolean notQrLogin = LoginModeManager.INSTANCE.getLoginMode() != LoginType.LOGIN_QR_CODE;
        boolean allowed = isPhoneBound() && isUserLoggedIn() && notQrLogin && isNotMofangSource(srcParam);
        callback.callback(allowed);
    }

    public static void checkQqBound(Context context, final Callback2 callback) {
        // The answer arrives after the asynchronous install check. It is true only when QQ is
        // installed and the QQ bind flag is set, and a null context gives false at once.
        ThirdPartyLoginManager.checkQqInstalled(context, new Callback2<Boolean>() {
            @Override
            public void callback(Boolean installed) {
                callback.callback(installed && BindStateUtils.isQqBound());
            }
        });
    }

    public static void checkWxBound(Context context, final Callback2 callback) {
        ThirdPartyLoginManager.checkWxInstalled(context, new Callback2<Boolean>() {
            @Override
            public void callback(Boolean installed) {
                callback.callback(installed && BindStateUtils.isWxBound());
            }
        });
    }
}
