/*
 * Describes a POST to /session/user/phonecheck under the "saas-passport" pid that sends one
 * randToken string. The Input is created only through buildInput.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionUserPhoneCheck implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/user/phonecheck";
        private Input(String randToken) {
            __aClass = SessionUserPhoneCheck.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
            this.randToken = randToken;
        }
        public static Input buildInput(String randToken) {
            return new Input(randToken);
        }

        public String randToken;

        @Override public Map<String,Object> getParams() {
            Map<String,Object> params = new HashMap<String,Object>();
            // The key is spelled randToken with a capital T, matching the field, while other
            // requests in this package use lowercase randtoken.
            params.put("randToken", randToken);
            return params;
        }

        @Override
        public String toString(){
            // randToken passes through StringUtils.encode and is placed after the "?&" that begins
            // the query.
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&randToken=" + StringUtils.encode(randToken);
        }
    }
}
