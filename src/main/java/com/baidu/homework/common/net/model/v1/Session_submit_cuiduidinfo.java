/*
 * Describes a POST to /session/submit/cuiduidinfo under the "saas-passport" pid that sends no
 * parameters. The outer class holds four boolean flags, bindUid, bindWx, bindQq and bindPhone,
 * each starting false.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Session_submit_cuiduidinfo implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/cuiduidinfo";
        private Input() {
            __aClass = Session_submit_cuiduidinfo.class;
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
     * A flag that is never set reads as false rather than as missing.
     */
    public boolean bindUid = false;
    public boolean bindWx = false;
    public boolean bindQq = false;
    public boolean bindPhone = false;
}
