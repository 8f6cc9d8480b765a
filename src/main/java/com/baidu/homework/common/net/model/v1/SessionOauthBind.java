/*
 * Describes a POST to the /session/oauth/bind path under the "saas-passport" pid. The nested Input
 * can only be created through buildInput, which fills five public fields. getParams turns those
 * fields into a key-value map, and toString renders the same values as a query string. Both
 * methods read the fields at call time, so a change made after buildInput shows up in both.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionOauthBind implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/oauth/bind";
        /**
         * Private, so callers must go through buildInput. Before copying the arguments, it sets
         * the inherited class, path, pid and method fields.
         */
        private Input(String type, String code, String ouid, String accessToken, long expireTime) {
            __aClass = SessionOauthBind.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
            this.type = type;
            this.code = code;
            this.ouid = ouid;
            this.accessToken = accessToken;
            this.expireTime = expireTime;
        }
        public static Input buildInput(String type, String code, String ouid, String accessToken, long expireTime) {
            return new Input(type, code, ouid, accessToken, expireTime);
        }
        public String type;
        public String code;
        public String ouid;
        public String accessToken;
        public long expireTime;

        @Override public Map<String,Object> getParams() {
            Map<String,Object> params = new HashMap<String,Object>();
            params.put("type", type);
            params.put("code", code);
            params.put("ouid", ouid);
            params.put("accessToken", accessToken);
            // expireTime is autoboxed to a Long here, while the string fields go into the HashMap
            // as given, null included.
            params.put("expireTime", expireTime);
            return params;
        }

        @Override
        public String toString(){
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&type=" + StringUtils.encode(type) + "&code=" + StringUtils.encode(code) + "&ouid=" + StringUtils.encode(ouid) + "&accessToken=" + StringUtils.encode(accessToken) + "&expireTime=" + expireTime;
        }
    }
}
