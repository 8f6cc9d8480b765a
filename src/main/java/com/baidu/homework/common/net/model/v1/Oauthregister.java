/*
 * Submits an OAuth registration with the OAuth code and rand token plus login type, phone, avatar,
 * nickname, division, sex and yongsterStatus, against "saas-passport". The reply gives zybuss and
 * three int flags: whether a password exists, whether the account is registered and whether the
 * user is new. getParams puts the nine values into a map as they are, while toString writes them
 * into a query string, wrapping the strings and writing the numbers and the sex ordinal directly.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.sapi2.social.config.Sex;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * OAuth注册
 * path /session/oauth/oauthregister
 */
public class Oauthregister implements Serializable {
    public String zybuss = "";

    /**
     * 密码是否存在
     */
    public int passwordExist = 0;

    /**
     * 是否已注册
     */
    public int isRegistered = 0;

    /**
     * 是否是新用户
     */
    public int isNewUser = 0;

    public static class Input extends InputBase {
        public static final String URL = "/session/oauth/oauthregister";

        /**
         * OAuth的code
         */
        public String code;

        /**
         * OAuth的randToken
         */
        public String randToken;

        /**
         * OAuth登录类型
         */
        public String type;

        /**
         * 手机号
         */
        public String phone;

        /**
         * 登录用户的头像
         */
        public String avatar;

        /**
         * 登录用户的昵称
         */
        public String uname;

        /**
         * Sent as a plain number in both the map and the query string.
         */
        public long division;

        /**
         * 性别
         */
        public Sex sex;

        /**
         * Also a plain long, sent under the key "yongsterStatus" spelled as here.
         */
        public long yongsterStatus;

        /**
         * All nine values are stored as given; none is checked here.
         */
        private Input(String code, String randToken, String type, String phone, String avatar, String uname, long
                division, Sex sex, long yongsterStatus) {
            this.__aClass = Oauthregister.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = METHOD_POST;
            this.code = code;
            this.randToken = randToken;
            this.type = type;
            this.phone = phone;
            this.avatar = avatar;
            this.uname = uname;
            this.division = division;
            this.sex = sex;
            this.yongsterStatus = yongsterStatus;
        }

        public static Input buildInput(String code, String randToken, String type, String phone, String avatar,
                                       String uname, long division, Sex sex, long yongsterStatus) {

            return new Input(code, randToken, type, phone, avatar, uname, division, sex, yongsterStatus);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("code", code);
            params.put("randToken", randToken);
            params.put("type", type);
            params.put("phone", phone);
            params.put("avatar", avatar);
            params.put("uname", uname);
            params.put("division", division);
            // The map holds the Sex enum itself, whereas toString writes its ordinal.
            params.put("sex", sex);
            params.put("yongsterStatus", yongsterStatus);
            return params;
        }

        @Override
        public String toString() {

            // Calls sex.ordinal(), so sex must be non-null here or this throws
            // NullPointerException; with division 2 the query gets "&division=2" unwrapped, beside
            // the wrapped string fields.
            return NetFacade.rewriteUrl(this.__pid) + URL + "?" + "&code=" + StringUtils.wrapData(code) +
                    "&randToken=" + StringUtils.wrapData(randToken) + "&type=" + StringUtils.wrapData(type) +
                    "&phone=" + StringUtils.wrapData(phone) + "&avatar=" + StringUtils.wrapData(avatar) +
                    "&uname=" + StringUtils.wrapData(uname) + "&division=" + division + "&sex=" + sex
                    .ordinal() + "&yongsterStatus=" + yongsterStatus;
        }
    }
}
