package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionCheckPhoneStatus implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/checkphone";

        private Input(String phone) {
            __aClass = SessionCheckPhoneStatus.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
            this.phone = phone;
        }

        public static Input buildInput(String phone) {
            return new Input(phone);
        }

        /* 手机号 */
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

    public int showEntry = 0;
    public int loginType = 0;
    public Antispam antispam = new Antispam();

    public static class Antispam implements Serializable {
        public int spamType = 0;
        public String spamUrl = "";
    }
}
