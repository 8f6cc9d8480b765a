/*
 * Describes a POST to /session/submit/relogin under the "saas-passport" pid that sends no
 * parameters. The outer class carries a single zybuss string that starts empty rather than null.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionReLogin implements Serializable {

    public String zybuss = "";

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/relogin";

        private Input() {
            __aClass = SessionReLogin.class;
            __url = URL;
            __pid = "saas-passport";
            __method = METHOD_POST;
        }

        public static Input buildInput() {
            return new Input();
        }


        @Override
        public Map<String, Object> getParams() {
            // A new empty map on every call, so the request carries no parameters, and adding to a
            // returned map does not affect later calls.
            Map<String, Object> params = new HashMap<String, Object>();
            return params;
        }

        @Override
        public String toString() {
            return NetFacade.rewriteUrl(__pid) + URL + "?" ;
        }


    }
}
