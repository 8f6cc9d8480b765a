/*
 * Copies user fields from network responses into AppUserInfo. One method updates an existing
 * object from a fast sync response, and the other builds a new object from a full UserInfo
 * response. Both return null when an argument is null.
 */
package com.baidu.homework.activity.user.utils;

import com.baidu.homework.activity.user.base.AppUserInfo;
import com.baidu.homework.common.net.model.v1.Qingsongxue_user_syncuserinfofast;
import com.baidu.homework.common.net.model.v1.UserInfo;

public final class UserInfoConverter {
    private UserInfoConverter() {
    }

    public static final UserInfoConverter INSTANCE = new UserInfoConverter();

    public static final AppUserInfo mergeSyncedUserInfo(AppUserInfo current, Qingsongxue_user_syncuserinfofast response) {
        if (current == null || response == null) {
            return null;
        }
        // response.user and response.vip are read without checks, so both must be non-null.
        // current is changed in place and returned, and niceName gets the same value as uname.
        Qingsongxue_user_syncuserinfofast.User user = response.user;
        current.uname = user.uname;
        current.niceName = user.uname;
        current.avatarId = user.avatarId;
        current.avatarUrl = user.avatarUrl;
        current.gradeId = user.gradeId;
        current.termId = user.termId;
        current.vipLevel = response.vip.vipLevel;
        return current;
    }

    public static final AppUserInfo toAppUserInfo(UserInfo response) {
        if (response == null) {
            return null;
        }
        // response.user and response.vip must be non-null. bindPhone is copied into both bindPhone
        // and isbind, and niceName repeats uname.
        AppUserInfo result = new AppUserInfo();
        result.uid = response.user.uid;
        result.needInit = response.user.needInit;
        result.uname = response.user.uname;
        result.niceName = response.user.uname;
        result.sex = response.user.sex;
        result.gradeId = response.user.gradeId;
        result.termId = response.user.termId;
        result.bindPhone = response.user.bindPhone;
        result.isbind = response.user.bindPhone;
        result.avatarId = response.user.avatarId;
        result.avatarUrl = response.user.avatarUrl;
        result.canPlayAppTime = response.user.todayCanPlayAppTime;
        result.canPlayGame = response.user.todayCanPlayGame;
        result.todayUpTime = response.user.todayUpTime;
        result.unReadCount = response.user.unReadCount;
        result.vipLevel = response.vip.vipLevel;
        result.phone = response.user.phone;
        return result;
    }
}
