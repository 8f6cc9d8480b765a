/*
 * Describes a POST to /session/submit/qrlogingenid under the "saas-passport" pid that sends only
 * an appId. The outer class holds a uuid string that starts empty, the same field name that
 * Session_submit_qrlogin.Input takes.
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
public class Session_submit_qrlogingenid implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/qrlogingenid";
        private Input(String appId) {
            __aClass = Session_submit_qrlogingenid.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
            this.appId = appId;
        }
        public static Input buildInput(String appId) {
            return new Input(appId);
        }
        public String appId;

        @Override public Map<String,Object> getParams() {
            Map<String,Object> params = new HashMap<String,Object>();
            // A fresh map on each call holds the single appId entry, stored as given even if it is
            // null.
            params.put("appId", appId);
            return params;
        }

        @Override
        public String toString(){
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&appId=" + StringUtils.encode(appId);
        }
    }
    /**
     * Empty by default, so reading it before it is filled gives "" and not null.
     */
    public String uuid = "";
}
