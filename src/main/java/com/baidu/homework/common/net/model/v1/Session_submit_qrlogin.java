/*
 * Describes a POST to /session/submit/qrlogin under the "saas-passport" pid, sending an appId and
 * a uuid. The outer class holds a zybuss string that starts empty.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 扫码登录
 */
public class Session_submit_qrlogin implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/qrlogin";
        private Input(String appId, String uuid) {
            __aClass = Session_submit_qrlogin.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
            this.appId = appId;
            this.uuid = uuid;
        }
        /**
         * Both arguments are strings taken by position, appId first and then uuid.
         */
        public static Input buildInput(String appId, String uuid) {
            return new Input(appId, uuid);
        }
        public String appId;
        public String uuid;

        @Override public Map<String,Object> getParams() {
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("appId", appId);
            params.put("uuid", uuid);
            return params;
        }

        @Override
        public String toString(){
            // Both values are encoded; the query starts with "?&", followed by appId and then
            // uuid.
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&appId=" + StringUtils.encode(appId) + "&uuid=" + StringUtils.encode(uuid);
        }

    }
    /**
     * Starts as an empty string rather than null.
     */
    public String zybuss = "";
}
