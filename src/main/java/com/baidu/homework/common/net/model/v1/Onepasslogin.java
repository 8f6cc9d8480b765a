package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * OnePass一键登录
 * path /session/submit/onepasslogin
 */
public class Onepasslogin implements Serializable {
    /**
     * 登录凭证
     */
    public String zybuss = "";

    /**
     * 是否新用户，1为新用户
     */
    public int isNewUser = 0;

    /**
     * 用户id
     */
    public long uid = 0;

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/onepasslogin";

        /**
         * 授权码（可为空）
         */
        public String code;

        /**
         * OnePass token
         */
        public String jToken;

        /**
         * 手机号（掩码）
         */
        public String phone;

        /**
         * 打开方式
         */
        public String openType;

        /**
         * OnePass服务名字
         */
        public String onepassSvc;

        /**
         * 已有的登录凭证
         */
        public String zybuss;

        /**
         * 青少年模式状态
         */
        public int youngsterStatus;

        private Input(String code, String jToken, String phone, String openType, String onepassSvc, String zybuss, int youngsterStatus) {
            this.__aClass = Onepasslogin.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = METHOD_POST;
            this.code = code;
            this.jToken = jToken;
            this.phone = phone;
            this.openType = openType;
            this.onepassSvc = onepassSvc;
            this.zybuss = zybuss;
            this.youngsterStatus = youngsterStatus;
        }

        public static Input buildInput(String code, String jToken, String phone, String openType, String onepassSvc, String zybuss, int youngsterStatus) {

            return new Input(code, jToken, phone, openType, onepassSvc, zybuss, youngsterStatus);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("code", code);
            params.put("jToken", jToken);
            params.put("phone", phone);
            params.put("openType", openType);
            params.put("onepassSvc", onepassSvc);
            params.put("zybuss", zybuss);
            params.put("youngsterStatus", youngsterStatus);
            return params;
        }

        @Override
        public String toString() {

            return NetFacade.rewriteUrl(this.__pid) + URL + "?" + "&code=" + StringUtils.wrapData(code)
                    + "&jToken=" + StringUtils.wrapData(jToken) + "&phone=" + StringUtils.wrapData(phone)
                    + "&openType=" + StringUtils.wrapData(openType) + "&onepassSvc=" + StringUtils.wrapData(onepassSvc)
                    + "&zybuss=" + StringUtils.wrapData(zybuss) + "&youngsterStatus=" + youngsterStatus;
        }
    }
}
