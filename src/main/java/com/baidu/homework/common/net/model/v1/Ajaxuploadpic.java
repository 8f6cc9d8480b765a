/*
 * Request model for /napi/ajax/uploadpic, sent by POST with a single id. That id appears both in
 * the parameter map and, encoded, in the query URL from toString. The outer class holds the
 * response values pid, width, height and url.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Ajaxuploadpic implements Serializable {
    public static class Input extends InputBase {
        public static final String URL = "/napi/ajax/uploadpic";

        public String id;

        private Input(String id) {
            __aClass = Ajaxuploadpic.class;
            __url = URL;
            __pid = "napi";
            __method = METHOD_POST;

            this.id = id;
        }

        public static Input buildInput(String id) {
            return new Input(id);
        }

        @Override
        public Map<String, Object> getParams() {
            // A new map is built on each call, so changes to it do not reach the Input.
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", id);
            return params;
        }

        @Override
        public String toString() {
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&id=" + StringUtils.encode(id);
        }
    }

    /**
     * Strings start empty and numbers start at zero, so an unfilled response reads as blank rather
     * than null.
     */
    public String pid = "";

    public long width = 0;

    public long height = 0;

    public String url = "";

}
