/*
 * Describes a POST to /session/user/sendphonetoken under the "saas-passport" pid, carrying a phone
 * string and a numeric tokenType. buildInput is the only way to create the Input, and getParams
 * and toString both read its public fields when called.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionSendPhoneToken implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/user/sendphonetoken";
        private Input(String phone, long tokenType) {
            __aClass = SessionSendPhoneToken.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
            this.phone = phone;
            this.tokenType = tokenType;
        }
        public static Input buildInput(String phone, long tokenType) {
            return new Input(phone, tokenType);
        }
        /* 手机号 */
        public String phone;
        public long tokenType;

        @Override public Map<String,Object> getParams() {
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("phone", phone);
            params.put("tokenType", tokenType);
            return params;
        }

        @Override
        public String toString(){
            // phone goes through StringUtils.encode, while tokenType is appended as a plain
            // decimal, so tokenType 2 gives the tail "&tokenType=2". Parameters follow this fixed
            // order here, whereas the HashMap from getParams keeps no order.
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&phone=" + StringUtils.encode(phone) + "&tokenType=" + tokenType;
        }
    }
}
