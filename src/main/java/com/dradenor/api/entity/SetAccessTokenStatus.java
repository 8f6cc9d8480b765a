package com.dradenor.api.entity;

import com.baidu.sapi2.social.config.Sex;

import java.io.Serializable;

/**
 * Answer of the third-party login (/session/oauth/setaccesstoken). A non-empty zybuss means the
 * WeChat/QQ account is already bound and logged in; otherwise code identifies the third-party
 * account for the bind-a-phone page, with the account's userInfo and skipBtn == 1 when the bind
 * may be skipped.
 */
public class SetAccessTokenStatus implements Serializable {
    private static final long serialVersionUID = 1L;

    public String zybuss = "";
    public String phoneNumber = "";
    public String code = "";
    public int skipBtn = 0;
    public UserInfo userInfo;

    public static class UserInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public String avatar = "";
        public String uname = "";
        public Sex sex = Sex.UNKNOWN;
    }
}
