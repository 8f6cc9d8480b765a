/*
 * Describes a POST to /session/submit/tokenlogin under the "saas-passport" pid. The Input takes
 * five strings and two longs, and buildInput is the only way to create it. getParams maps each
 * field under its own name, and toString lays out the same values as a query string. The outer
 * class holds zybuss, which starts empty, and isNewUser, which starts at 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionTokenLogin implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/tokenlogin";
        /**
         * Argument order matters: division sits between randtoken and fr, and yongsterStatus comes
         * last. Passing the two longs in swapped positions still compiles.
         */
        private Input(String phone, String randtoken, long division, String fr, String ticket, String randstr, long yongsterStatus) {
            __aClass = SessionTokenLogin.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
            this.phone = phone;
            this.randtoken = randtoken;
            this.division = division;
            this.fr = fr;
            this.ticket = ticket;
            this.randstr = randstr;
            this.yongsterStatus = yongsterStatus;
        }
        public static Input buildInput(String phone, String randtoken, long division, String fr, String ticket, String randstr, long yongsterStatus) {
            return new Input(phone, randtoken, division, fr, ticket, randstr, yongsterStatus);
        }
        /* 手机号 */
        public String phone;
        public String randtoken;
        public long division;
        public String fr;
        public String ticket;
        public String randstr;
        public long yongsterStatus;

        @Override public Map<String,Object> getParams() {
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("phone", phone);
            params.put("randtoken", randtoken);
            params.put("division", division);
            params.put("fr", fr);
            params.put("ticket", ticket);
            params.put("randstr", randstr);
            params.put("yongsterStatus", yongsterStatus);
            return params;
        }

        @Override
        public String toString(){
            // The five strings are encoded and the two longs are appended as decimals; for
            // example, division 3 gives "&division=3".
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&phone=" + StringUtils.encode(phone) + "&randtoken=" + StringUtils.encode(randtoken) + "&division=" + division + "&fr=" + StringUtils.encode(fr) + "&ticket=" + StringUtils.encode(ticket) + "&randstr=" + StringUtils.encode(randstr) + "&yongsterStatus=" + yongsterStatus;
        }
    }
    public String zybuss = "";
    public int isNewUser = 0;
}
