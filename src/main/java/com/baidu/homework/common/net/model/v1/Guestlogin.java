/*
 * Describes the guest-login call: the outer class is the response model, holding only zybuss,
 * which starts as an empty string, and the nested Input carries the request settings. Input takes
 * no parameters, so getParams returns an empty map and toString ends at the bare "?".
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 游客登录
 * path /gameui/user/guestlogin
 */
public class Guestlogin implements Serializable {
    public String zybuss = "";

    public static class Input extends InputBase {
        public static final String URL = "/gameui/user/guestlogin";

        /**
         * Private, so instances come only from buildInput.
         */
        private Input() {
            this.__aClass = Guestlogin.class;
            this.__url = URL;
            this.__pid = "qingsongxue";
            this.__method = METHOD_POST;
        }

        public static Input buildInput() {

            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            return params;
        }

        @Override
        public String toString() {

            return NetFacade.rewriteUrl(this.__pid) + URL + "?";
        }
    }
}
