/*
 * Describes a POST to /session/user/phoneset under the "saas-passport" pid, carrying newPhone,
 * randToken and appealId. The Input comes only from buildInput, and getParams and toString read
 * the three public string fields at call time. appealId is the same kind of string that
 * SessionUserAppealStatus exposes as appealId.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionUserPhoneSet implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/user/phoneset";
        /**
         * All three arguments are strings, so nothing but position keeps them in order: newPhone,
         * then randToken, then appealId.
         */
        private Input(String newPhone, String randToken, String appealId) {
            __aClass = SessionUserPhoneSet.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
            this.newPhone = newPhone;
            this.randToken = randToken;
            this.appealId = appealId;
        }
        public static Input buildInput(String newPhone, String randToken, String appealId) {
            return new Input(newPhone, randToken, appealId);
        }
        public String newPhone;
        public String randToken;
        public String appealId;

        @Override public Map<String,Object> getParams() {
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("newPhone", newPhone);
            params.put("randToken", randToken);
            params.put("appealId", appealId);
            return params;
        }

        @Override
        public String toString(){
            // All three values pass through StringUtils.encode, in the same order as the
            // constructor takes them.
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&newPhone=" + StringUtils.encode(newPhone) + "&randToken=" + StringUtils.encode(randToken) + "&appealId=" + StringUtils.encode(appealId);
        }
    }
}
