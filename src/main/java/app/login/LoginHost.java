/*
 * Abstract hooks a login host implements for URLs, user-info handling, login expiry and saving;
 * auto-login defaults to allowed and the grade id defaults to 0.
 */
package app.login;

import com.baidu.homework.common.net.model.v1.UserInfo;

public abstract class LoginHost {
    public abstract String buildUrl(String path);

    public boolean canAutoLogin() {
        return true;
    }

    public abstract boolean handleUserInfo(UserInfo userInfo);

    public abstract boolean handleLoginExpire(boolean isExpired);

    public abstract boolean saveUserInfo(UserInfo userInfo);

    public long getGradeId() {
        return 0;
    }
}
