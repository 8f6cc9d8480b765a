/*
 * Describes a POST to /session/submit/tokenlogintoken under the "saas-passport" pid, sending
 * phone, division, type, channelType, ticket and randstr. The Input is created through buildInput
 * alone. getParams and toString read the public fields when called, so they agree as long as
 * nothing changes the fields between the two calls. The outer class holds provider and token
 * strings that start empty and an int show that starts at 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionTokenLoginGetToken implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/tokenlogintoken";
        /**
         * The two longs, division and channelType, are separated by the type string. The compiler
         * does not catch string arguments passed in swapped order, since all four strings share
         * one type.
         */
        private Input(String phone, long division, String type, long channelType, String ticket, String randstr) {
            __aClass = SessionTokenLoginGetToken.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
            this.phone = phone;
            this.division = division;
            this.type = type;
            this.channelType = channelType;
            this.ticket = ticket;
            this.randstr = randstr;
        }
        public static Input buildInput(String phone, long division, String type, long channelType, String ticket, String randstr) {
            return new Input(phone, division, type, channelType, ticket, randstr);
        }
        /* 手机号 */
        public String phone;
        public long division;
        public String type;
        public long channelType;
        public String ticket;
        public String randstr;

        @Override public Map<String,Object> getParams() {
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("phone", phone);
            params.put("division", division);
            params.put("type", type);
            params.put("channelType", channelType);
            params.put("ticket", ticket);
            params.put("randstr", randstr);
            return params;
        }

        @Override
        public String toString(){
            // type is encoded as a string, while division and channelType are appended as
            // decimals; for example, channelType 1 gives "&channelType=1".
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&phone=" + StringUtils.encode(phone) + "&division=" + division + "&type=" + StringUtils.encode(type) + "&channelType=" + channelType + "&ticket=" + StringUtils.encode(ticket) + "&randstr=" + StringUtils.encode(randstr);
        }
    }

    public String provider = "";
    public String token = "";
    public int show = 0;
}
