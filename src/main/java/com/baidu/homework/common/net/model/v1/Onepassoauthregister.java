/*
 * Registers through OAuth using a OnePass token, sending the OAuth code, jToken, appId and avatar,
 * nickname and sex to "saas-passport". The reply gives zybuss plus int flags for whether a
 * password exists and whether the account is registered. As in the OnePass bind request, the
 * service name is fixed to "yidun" and appId travels under "onepassAppId".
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
 * OnePass OAuth注册
 * path /session/oauth/onepassoauthregister
 */
public class Onepassoauthregister implements Serializable {
    public String zybuss = "";

    /**
     * 密码是否存在
     */
    public int passwordExist = 0;

    /**
     * 是否已注册
     */
    public int isRegistered = 0;

    public static class Input extends InputBase {
        public static final String URL = "/session/oauth/onepassoauthregister";

        /**
         * OAuth的code
         */
        public String code;

        /**
         * OnePass服务名字，固定为yidun
         */
        public String onepassSvc;

        /**
         * OnePass token
         */
        public String jToken;

        /**
         * 登录用户的头像
         */
        public String avatar;

        /**
         * 登录用户的昵称
         */
        public String uname;

        /**
         * 性别
         */
        public Sex sex;

        /**
         * OnePass服务的appId
         */
        public String appId;

        /**
         * Five of the six arguments are strings, so swapping two of them still compiles;
         * onepassSvc is not an argument and is always "yidun".
         */
        private Input(String code, String jToken, String avatar, String uname, Sex sex, String appId) {
            this.__aClass = Onepassoauthregister.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = METHOD_POST;
            this.onepassSvc = "yidun";
            this.code = code;
            this.jToken = jToken;
            this.avatar = avatar;
            this.uname = uname;
            this.sex = sex;
            this.appId = appId;
        }

        public static Input buildInput(String code, String jToken, String avatar, String uname, Sex sex, String appId) {

            return new Input(code, jToken, avatar, uname, sex, appId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("code", code);
            params.put("onepassSvc", onepassSvc);
            params.put("jToken", jToken);
            params.put("avatar", avatar);
            params.put("uname", uname);
            // The map holds the Sex enum object while toString sends its ordinal.
            params.put("sex", sex);
            params.put("onepassAppId", appId);
            return params;
        }

        @Override
        public String toString() {

            // sex.ordinal() is called directly, so a null sex throws NullPointerException here;
            // every other value goes through StringUtils.wrapData.
            return NetFacade.rewriteUrl(this.__pid) + URL + "?" + "&code=" + StringUtils.wrapData(code)
                    + "&onepassSvc=" + StringUtils.wrapData(onepassSvc) + "&jToken=" + StringUtils.wrapData(jToken)
                    + "&avatar=" + StringUtils.wrapData(avatar) + "&uname=" + StringUtils.wrapData(uname) + "&sex="
                    + sex.ordinal() + "&onepassAppId=" + StringUtils.wrapData(appId);
        }
    }
}
