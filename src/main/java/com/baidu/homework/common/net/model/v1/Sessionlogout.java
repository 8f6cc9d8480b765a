/*
 * Describes a POST to /session/submit/logout under the "saas-passport" pid that sends no
 * parameters. The outer class declares no fields.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 注销退出
 */
public class Sessionlogout implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/session/submit/logout";
        private Input() {
            __aClass = Sessionlogout.class;
            __url = URL;
            __pid = "saas-passport"; __method = METHOD_POST;
        }
        public static Input buildInput() {
            return new Input();
        }


        @Override public Map<String,Object> getParams() {
            // A new empty map on each call, because the request sends no parameters.
            Map<String,Object> params = new HashMap<String,Object>();
            return params;
        }

        @Override
        public String toString(){
            // Ends at a bare "?" since there is nothing to append.
            return NetFacade.rewriteUrl(__pid) + URL + "?" ;
        }
    }
}
