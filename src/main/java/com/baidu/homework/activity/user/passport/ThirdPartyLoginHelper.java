/*
 * Stores and reads third-party login data in preferences through PreferenceUtils: the QQ open id,
 * access token and expiry, the WeChat authorization code and state, and the login type. The save
 * methods write under ThirdPartyPreference keys, and the has and get methods read those keys back.
 * The clear methods overwrite with an empty string or zero, so the matching has checks turn false.
 */
package com.baidu.homework.activity.user.passport;

import android.text.TextUtils;

import app.callback.AppEnv;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StringUtils;

public abstract class ThirdPartyLoginHelper {

    public static String getQqOpenId() {
        return PreferenceUtils.getString(ThirdPartyPreference.QQ_OPEN_ID);
    }

    public static String getQqAccessToken() {
        return PreferenceUtils.getString(ThirdPartyPreference.QQ_ACCESS_TOKEN);
    }

    public static String getQqExpiresIn() {
        return PreferenceUtils.getString(ThirdPartyPreference.QQ_EXPIRES_IN);
    }

    public static String getWxCode() {
        return PreferenceUtils.getString(ThirdPartyPreference.WX_CODE);
    }

    public static String getWxState() {
        return PreferenceUtils.getString(ThirdPartyPreference.WX_STATE);
    }

    public static String getWxAppId() {
        // Picks the production or debug WeChat app id from AppEnv.isProduction(); the install
        // check and the auth request both use it.
        return AppEnv.isProduction() ? "YOUR_WX_APP_ID" : "YOUR_WX_DEBUG_APP_ID";
    }

    public static void saveQqLogin(String openId, String accessToken, String expiresIn) {
        // Nothing is written unless all three values are non-empty, so the three QQ keys change
        // together; the expiry is stored as an absolute time from computeExpiryTime.
        if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(expiresIn)) {
            return;
        }
        PreferenceUtils.putString(ThirdPartyPreference.QQ_OPEN_ID, openId);
        PreferenceUtils.putString(ThirdPartyPreference.QQ_ACCESS_TOKEN, accessToken);
        PreferenceUtils.putString(ThirdPartyPreference.QQ_EXPIRES_IN, computeExpiryTime(expiresIn));
    }

    public static void saveLoginType(int loginType) {
        PreferenceUtils.putInt(ThirdPartyPreference.LOGIN_TYPE, loginType);
    }

    public static void clearLoginType() {
        PreferenceUtils.putInt(ThirdPartyPreference.LOGIN_TYPE, 0);
    }

    public static void saveWxCredentials(String code, String state) {
        PreferenceUtils.putString(ThirdPartyPreference.WX_CODE, code);
        PreferenceUtils.putString(ThirdPartyPreference.WX_STATE, state);
    }

    public static void clearWxCredentials() {
        PreferenceUtils.putString(ThirdPartyPreference.WX_CODE, "");
        PreferenceUtils.putString(ThirdPartyPreference.WX_STATE, "");
    }

    public static String buildWxState() {
        // The state is the hash of the app name's hash followed by the current time in
        // milliseconds, so each call gives a new value; with an empty app name only the time is
        // hashed.
        StringBuilder sb = new StringBuilder("");
        if (!TextUtils.isEmpty(AppEnv.getAppName())) {
            sb.append(StringUtils.hash(AppEnv.getAppName()));
        }
        sb.append(System.currentTimeMillis());
        return StringUtils.hash(sb.toString());
    }

    public static String computeExpiryTime(String expiresIn) {
        // Treats expiresIn as seconds and returns an absolute epoch time in milliseconds: "7200"
        // with a clock of 1,000,000 ms gives "8200000". A non-numeric string makes Long.parseLong
        // throw NumberFormatException.
        return String.valueOf((Long.parseLong(expiresIn) * 1000L) + System.currentTimeMillis());
    }

    public static boolean hasQqOpenId() {
        return !TextUtils.isEmpty(PreferenceUtils.getString(ThirdPartyPreference.QQ_OPEN_ID));
    }

    public static boolean hasQqAccessToken() {
        return !TextUtils.isEmpty(PreferenceUtils.getString(ThirdPartyPreference.QQ_ACCESS_TOKEN));
    }

    public static boolean hasQqExpiresIn() {
        return !TextUtils.isEmpty(PreferenceUtils.getString(ThirdPartyPreference.QQ_EXPIRES_IN));
    }

    public static boolean hasNoWxCredentials() {
        return TextUtils.isEmpty(getWxCode()) || TextUtils.isEmpty(getWxState());
    }
}
