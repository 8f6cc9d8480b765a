/*
 * Answers the login layer's LoginHost callbacks. It reads the grade from UserSettings and resolves
 * paths through ApiHosts. When user info arrives, it converts it to AppUserInfo, adds the zybuss
 * token, sends the JSON to Unity's OnLoginCallback and feeds canPlayAppTime to TimeControlManager.
 * On login expiry it resets state, tells Unity or clears the stored identity, and tells listeners
 * and LcsManager.
 */
package com.elnerix.exercise.common.login;

import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.base.AppUserInfo;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.activity.user.utils.UserInfoConverter;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.EnumAnnotationScanner;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.bridge.router.UnityBridgeServiceUtils;
import com.elnerix.exercise.activity.user.UserCommon;
import com.elnerix.exercise.activity.web.WebPreference;
import com.elnerix.exercise.base.ApiHosts;
import com.elnerix.exercise.common.CommonPreference;
import com.elnerix.exercise.common.IndexPreference;
import com.elnerix.exercise.timecontroller.TimeControlManager;

import events.EventPoster;
import json.JsonParser2;
import lcs.LcsManager;
import app.login.LoginHost;
import app.login.LoginManager;
import settings.UserSettings;
import app.stats.EventTracker;

import java.util.Arrays;

public class LoginResultCallback extends LoginHost
{
    public LoginResultCallback() {
        // This runs on every construction, so the four preference classes are handed to the
        // scanner before any callback on this instance runs.
        EnumAnnotationScanner.registerClasses(Arrays.asList(new Class[] { CommonPreference.class, UserPreference.class, IndexPreference.class, WebPreference.class }));
    }
    
    @Override
    public long getGradeId() {
        return UserSettings.getGradeId();
    }
    
    @Override
    public String buildUrl(final String path) {
        return ApiHosts.resolveUrl(path);
    }
    
    @Override
    public boolean handleUserInfo(final UserInfo userInfo) {
        // Unity receives the converted AppUserInfo with its zybuss field set, not the raw
        // UserInfo.
        final AppUserInfo app = UserInfoConverter.toAppUserInfo(userInfo);
        app.zybuss = ZybussSession.getInstance().getZybussTokenOrEmpty();
        UnityBridgeServiceUtils.callbackUnity("[ZYB SDK Manager]", "OnLoginCallback", JsonParser2.toJson(app));
        // The same canPlayAppTime value is first stored as the last known time and then used to
        // update the remaining time, with true as the second argument.
        TimeControlManager.setLastKnownTime(app.canPlayAppTime);
        TimeControlManager.updateRemainingTime(app.canPlayAppTime, true);
        return false;
    }
    
    @Override
    public boolean handleLoginExpire(boolean logout) {
        EventTracker.loginTag = "";
        if (logout) {
            final AppUserInfo userInfo = LoginManager.getInstance().getUserInfo();
            if (userInfo != null) {
                UserSettings.saveGrade(userInfo.gradeId, -1L);
                PreferenceUtils.putInt(UserCommon.USER_IDENTITY_ID, -1);
            }
        }
        else {
            UnityBridgeServiceUtils.callbackUnity("[ZYB SDK Manager]", "OnLoginCallback", "{}");
        }
        // The event stores the logout flag itself, so listeners get true after a logout.
        EventPoster.post(new LoginStateEvent(logout));
        PreferenceUtils.putBoolean(CommonPreference.KEY_USER_RESOURCE_ITEM_LOGIN_REFRESH, true);
        LcsManager.INSTANCE.onLoginStatusChange(logout);
        // logout is reassigned before the return, so this method returns false on every path.
        logout = false;
        return logout;
    }
    
    @Override
    public boolean saveUserInfo(final UserInfo userInfo) {
        if (userInfo == null) {
            return false;
        }
        if (userInfo.user != null) {
            final AppUserInfo app = UserInfoConverter.toAppUserInfo(userInfo);
            app.zybuss = ZybussSession.getInstance().getZybussTokenOrEmpty();
            LoginManager.getInstance().saveAppUserInfo(app);
            UserSettings.saveGrade(userInfo.user.gradeId, -1L);
            return true;
        }
        return false;
    }
}
