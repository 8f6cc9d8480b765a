/*
 * Describes a POST to /session/user/appealstatus under the "saas-passport" pid that sends no
 * parameters. The outer class holds appealId and denyReason strings that start empty, and an int
 * appealStatus that starts at 0.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionUserAppealStatus implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/user/appealstatus";
        private Input() {
            __aClass = SessionUserAppealStatus.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
        }
        public static Input buildInput() {
            return new Input();
        }


        @Override public Map<String,Object> getParams() {
            // A fresh empty map on each call, because the request sends no parameters.
            Map<String,Object> params = new HashMap<String,Object>();
            return params;
        }

        @Override
        public String toString(){
            return NetFacade.rewriteUrl(__pid) + URL + "?" ;
        }
    }
    /**
     * appealId here is a String, the same type that SessionUserPhoneSet.Input takes for its
     * appealId.
     */
    public String appealId = "";
    public int appealStatus = 0;
    public String denyReason = "";
}
