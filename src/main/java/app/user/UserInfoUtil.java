/*
 * Reads fields of the user's AppUserInfo from the LoginManager singleton. Each getter repeats the
 * same two null checks, on the manager and then on its user info, and returns a default when
 * either is missing.
 */
package app.user;

import com.baidu.homework.activity.user.base.AppUserInfo;

import app.login.LoginManager;

/**
 * 主要用来获取用户信息(会员等)
 */
final public class UserInfoUtil {

    public static final UserInfoUtil INSTANCE = new UserInfoUtil();

    private UserInfoUtil() {
    }

    /**
     * 用户会员等级
     */
    public static final String getVipLevel() {
        LoginManager loginManager = LoginManager.getInstance();
        AppUserInfo userInfo = null;
        if (loginManager != null) {
            userInfo = loginManager.getUserInfo();
        }
        String vipLevel = "";
        if (userInfo != null) {
            vipLevel = userInfo.vipLevel;
        }
        // A present user may still carry a null vipLevel, so it is normalized to an empty string
        // and callers always get a non-null value.
        if (vipLevel == null) {
            vipLevel = "";
        }
        return vipLevel;
    }

    /**
     * 用户年级
     */
    public static final long getTermId() {
        AppUserInfo userInfo = null;
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager != null) {
            userInfo = loginManager.getUserInfo();
        }
        if (userInfo != null) {
            return userInfo.termId;
        }
        // 0 when there is no manager or no user info.
        return 0;
    }

    /**
     * 是否已绑定
     */
    public static final boolean isBound() {
        AppUserInfo userInfo = null;
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager != null) {
            userInfo = loginManager.getUserInfo();
        }
        boolean isBound = false;
        if (userInfo != null) {
            // Only an isbind of exactly 1 counts as bound; 0, 2 or any other value reads as false.
            isBound = userInfo.isbind == 1;
        }
        return isBound;
    }
}
