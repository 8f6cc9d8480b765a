/*
 * Describes a POST to /session/submit/login under the "saas-passport" pid, sending phone,
 * password, ticket, randstr and yongsterStatus. buildInput is the only way to make an Input, and
 * getParams and toString read the same five public fields at call time. The outer class holds
 * zybuss and ticket strings that start empty.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public class Sessionlogin implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/login";
        /**
         * Takes four strings and then one long. The strings are matched by position only, so
         * phone, password, ticket and randstr must come in that order.
         */
        private Input(String phone, String password, String ticket, String randstr, long yongsterStatus) {
            __aClass = Sessionlogin.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
            this.phone = phone;
            this.password = password;
            this.ticket = ticket;
            this.randstr = randstr;
            this.yongsterStatus = yongsterStatus;
        }
        public static Input buildInput(String phone, String password, String ticket, String randstr, long yongsterStatus) {
            return new Input(phone, password, ticket, randstr, yongsterStatus);
        }
        /* 手机号 */
        public String phone;
        public String password;
        public String ticket;
        public String randstr;
        public long yongsterStatus;

        @Override public Map<String,Object> getParams() {
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("phone", phone);
            params.put("password", password);
            params.put("ticket", ticket);
            params.put("randstr", randstr);
            params.put("yongsterStatus", yongsterStatus);
            return params;
        }

        @Override
        public String toString(){
            // The password is encoded and placed in the query string alongside the other fields.
            // yongsterStatus is appended as a decimal, so 0 gives "&yongsterStatus=0".
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&phone=" + StringUtils.encode(phone) + "&password=" + StringUtils.encode(password) + "&ticket=" + StringUtils.encode(ticket) + "&randstr=" + StringUtils.encode(randstr) + "&yongsterStatus=" + yongsterStatus;
        }
    }
    public String zybuss = "";
    public String ticket = "";
}
