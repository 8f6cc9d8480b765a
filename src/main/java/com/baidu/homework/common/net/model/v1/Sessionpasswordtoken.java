/*
 * Describes a POST to /session/submit/passwordtoken under the "saas-passport" pid, sending phone,
 * division, ticket and randstr. The Input is created only through buildInput. getParams maps the
 * four fields by name, and toString writes them into a query string in the same order.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 会话服务-找回密码
 */
public class Sessionpasswordtoken implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/passwordtoken";
        private Input(String phone, long division, String ticket, String randstr) {
            __aClass = Sessionpasswordtoken.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
            this.phone = phone;
            this.division = division;
            this.ticket = ticket;
            this.randstr = randstr;
        }
        public static Input buildInput(String phone, long division, String ticket, String randstr) {
            return new Input(phone, division, ticket, randstr);
        }
        /* 手机号 */
        public String phone;
        public long division;
        public String ticket;
        public String randstr;

        @Override public Map<String,Object> getParams() {
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("phone", phone);
            // division is autoboxed to a Long, while the three strings go in as given.
            params.put("division", division);
            params.put("ticket", ticket);
            params.put("randstr", randstr);
            return params;
        }

        @Override
        public String toString(){
            // The strings are encoded and division is appended as a decimal; for example, division
            // 2 gives "&division=2" between phone and ticket.
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&phone=" + StringUtils.encode(phone) + "&division=" + division + "&ticket=" + StringUtils.encode(ticket) + "&randstr=" + StringUtils.encode(randstr);
        }

    }

}
