/*
 * Binds a phone number through a OnePass token; the reply holds the bound phone, starting empty.
 * The Input fixes the service name to "yidun" in its constructor and takes only jToken and appId
 * from the caller.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * OnePass绑定
 * path /session/user/onepassbind
 */
public class Onepassbind implements Serializable {
    /**
     * 手机号
     */
    public String phone = "";

    public static class Input extends InputBase {
        public static final String URL = "/session/user/onepassbind";

        /**
         * OnePass服务名字，固定为yidun
         */
        public String onepassSvc;

        /**
         * OnePass token
         */
        public String jToken;

        /**
         * OnePass服务的appId
         */
        public String appId;

        /**
         * onepassSvc is set here, not by the caller, so every instance sends "yidun".
         */
        private Input(String jToken, String appId) {
            this.__aClass = Onepassbind.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = METHOD_POST;
            this.onepassSvc = "yidun";
            this.jToken = jToken;
            this.appId = appId;
        }

        public static Input buildInput(String jToken, String appId) {

            return new Input(jToken, appId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("onepassSvc", onepassSvc);
            params.put("jToken", jToken);
            // The appId field goes out under the key "onepassAppId", the same name toString uses,
            // not "appId".
            params.put("onepassAppId", appId);
            return params;
        }

        @Override
        public String toString() {

            // Gives rewriteUrl("saas-passport") + "/session/user/onepassbind?&onepassSvc=" +
            // wrapData("yidun") + "&jToken=" + wrapData(jToken) + "&onepassAppId=" +
            // wrapData(appId).
            return NetFacade.rewriteUrl(this.__pid) + URL + "?" + "&onepassSvc=" + StringUtils.wrapData(onepassSvc)
                    + "&jToken=" + StringUtils.wrapData(jToken) + "&onepassAppId=" + StringUtils.wrapData(appId);
        }
    }
}
