/*
 * Describes a POST to /session/submit/tokencheck under the "saas-passport" pid that sends one
 * phone field. The outer class holds two int fields, time and veri, both starting at 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionTokenCheck implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/tokencheck";
        private Input(String phone) {
            __aClass = SessionTokenCheck.class;
            __url = URL;
            // The pid and method are set in the private constructor, so every Input returned by
            // buildInput carries them.
            this.__pid = "saas-passport";this.__method = METHOD_POST;
            this.phone = phone;
        }
        public static Input buildInput(String phone) {
            return new Input(phone);
        }
        // 手机号
        public String phone;

        @Override public Map<String,Object> getParams() {
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("phone", phone);
            return params;
        }

        @Override
        public String toString(){
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&phone=" + StringUtils.encode(phone);
        }
    }
    /**
     * Both counters default to 0, so a value that is never assigned reads as zero rather than
     * failing.
     */
    public int time = 0;
    public int veri = 0;
}
