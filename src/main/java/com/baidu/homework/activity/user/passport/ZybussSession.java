/*
 * Holds the passport session token in one process-wide instance, stored through CipherUtil under a
 * single UserInfoPreference key. It combines that token with LoginManager's user info to answer
 * whether a user is logged in and still has to bind a phone.
 */
package com.baidu.homework.activity.user.passport;

import android.text.TextUtils;

import com.baidu.homework.common.login.UserInfoPreference;

import app.callback.AppEnv;

import app.login.LoginManager;

import app.passport.PassportApi;

import app.context.CipherUtil;

public class ZybussSession {
    private ZybussSession() {}

    public static ZybussSession getInstance() {
        return INSTANCE;
    }

    private String readZybussToken() {
        return CipherUtil.readString(UserInfoPreference.KEY_PASSPORT_ZYBUSS);
    }

    public String getZybussTokenOrEmpty() {
        if (readZybussToken() == null) {
            return "";
        }
        return readZybussToken();
    }

    public boolean isPhoneUnbound() {
        return LoginManager.getInstance().getUserInfo().bindPhone == 0;
    }

    public boolean needsPhoneBinding() {
        // isZybussLoggedIn runs first and requires hasUserInfo, and && short-circuits, so
        // isPhoneUnbound reads getUserInfo only when user info exists.
        return isZybussLoggedIn() && isPhoneUnbound();
    }

    public boolean isZybussLoggedIn() {
        return !TextUtils.isEmpty(readZybussToken()) && LoginManager.getInstance().hasUserInfo();
    }

    public void clearZybuss(boolean invalidateSession) {
        if (invalidateSession) {
            PassportApi.getInstance().invalidateSession(
                    AppEnv.getApplication(),
                    null, null);
        }
        // Writes an empty string instead of removing the key; isZybussLoggedIn treats empty as
        // logged out.
        CipherUtil.writeObject(UserInfoPreference.KEY_PASSPORT_ZYBUSS, "");
    }

    public void saveZybuss(String zybuss) {
        CipherUtil.writeObject(UserInfoPreference.KEY_PASSPORT_ZYBUSS, zybuss);
    }

    private static final ZybussSession INSTANCE = new ZybussSession();
}
