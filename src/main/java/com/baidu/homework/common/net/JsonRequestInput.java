/*
 * Wraps a URL and a JSON string as a POST input whose declared result type is String; getParams
 * hands back a new empty map on each call, so the JSON body carries all request data.
 */
package com.baidu.homework.common.net;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.util.HashMap;
import java.util.Map;

class JsonRequestInput extends InputBase {

    private JsonRequestInput(String url, String json) {
        __aClass = String.class;
        __method = METHOD_POST;
        __url = url;
        __jsonBody = json;
    }

    public static JsonRequestInput create(String url, String json) {
        return new JsonRequestInput(url, json);
    }

    @Override
    public Map getParams() {
        return new HashMap();
    }

    @Override
    public String toString() {
        return "" + __url;
    }

}
