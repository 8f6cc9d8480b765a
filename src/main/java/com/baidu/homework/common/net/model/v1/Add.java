/*
 * Request model for /gameui/friend/add, sent by POST. Input comes from buildInput, exposes toUid
 * as its single parameter and prints a query URL with the uid encoded. The outer class holds the
 * response value applyId.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Add implements Serializable {
    public static class Input extends InputBase {
        public static final String URL = "/gameui/friend/add";

        public String toUid;

        private Input(String toUid) {
            __aClass = Add.class;
            __url = URL;
            __pid = "qingsongxue";
            __method = METHOD_POST;

            this.toUid = toUid;
        }

        public static Input buildInput(String toUid) {
            return new Input(toUid);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("toUid", toUid);
            return params;
        }

        @Override
        public String toString() {
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&toUid=" + StringUtils.encode(toUid);
        }
    }

    /**
     * Starts as an empty string rather than null, so it reads as blank until it is filled.
     */
    public String applyId = "";

}
