/*
 * Describes a POST to /session/submit/passwordset under the "saas-passport" pid, carrying eight
 * values: phone, password, randtoken, oldpassword, register, division, ticket and randstr. The
 * Input is made only through buildInput. getParams and toString both read the public fields at
 * call time, so fields changed after construction show up in both. getParams puts every field into
 * the map, oldpassword and randtoken included, whatever their values.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 会话服务-密码设置
 */
public class Sessionpasswordset implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/passwordset";
        /**
         * Takes six strings and two longs by position: phone, password, randtoken and oldpassword,
         * then register and division, then ticket and randstr. Because password and oldpassword
         * are both strings, swapping them compiles without complaint.
         */
        private Input(String phone, String password, String randtoken, String oldpassword, long register, long division, String ticket, String randstr) {
            __aClass = Sessionpasswordset.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
            this.phone = phone;
            this.password = password;
            this.randtoken = randtoken;
            this.oldpassword = oldpassword;
            this.register = register;
            this.division = division;
            this.ticket = ticket;
            this.randstr = randstr;
        }
        public static Input buildInput(String phone, String password, String randtoken, String oldpassword, long register, long division, String ticket, String randstr) {
            return new Input(phone, password, randtoken, oldpassword, register, division, ticket, randstr);
        }
        /* 手机号 */
        public String phone;
        public String password;
        public String randtoken;
        public String oldpassword;
        /**
         * register is a long sent under its own name in both getParams and toString, and nothing
         * here checks its value.
         */
        public long register;
        public long division;
        public String ticket;
        public String randstr;

        @Override public Map<String,Object> getParams() {
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("phone", phone);
            params.put("password", password);
            params.put("randtoken", randtoken);
            params.put("oldpassword", oldpassword);
            // register and division are autoboxed to Long in the map, while toString writes them
            // as decimal text.
            params.put("register", register);
            params.put("division", division);
            params.put("ticket", ticket);
            params.put("randstr", randstr);
            return params;
        }

        @Override
        public String toString(){
            // The six strings are encoded, and register and division are appended as decimals. For
            // example, register 1 and division 2 give "&register=1&division=2".
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&phone=" + StringUtils.encode(phone) + "&password=" + StringUtils.encode(password) + "&randtoken=" + StringUtils.encode(randtoken) + "&oldpassword=" + StringUtils.encode(oldpassword) + "&register=" + register + "&division=" + division + "&ticket=" + StringUtils.encode(ticket) + "&randstr=" + StringUtils.encode(randstr);
        }
    }

}
