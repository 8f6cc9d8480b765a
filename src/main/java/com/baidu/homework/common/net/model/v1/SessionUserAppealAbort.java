/*
 * Describes a POST to /session/user/appealabort under the "saas-passport" pid that sends no
 * parameters. The outer class declares no fields of its own.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionUserAppealAbort implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/user/appealabort";
        private Input() {
            __aClass = SessionUserAppealAbort.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
        }
        public static Input buildInput() {
            return new Input();
        }


        @Override public Map<String,Object> getParams() {
            Map<String,Object> params = new HashMap<String,Object>();
            return params;
        }

        @Override
        public String toString(){
            // With no fields to add, the URL ends at a bare "?" after the prefix from
            // NetFacade.rewriteUrl and the path.
            return NetFacade.rewriteUrl(__pid) + URL + "?" ;
        }
    }
}
