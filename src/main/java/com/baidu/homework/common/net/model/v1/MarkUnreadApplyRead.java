/*
 * Asks the server to mark all unread friend requests as read; the reply carries only an ok flag,
 * which starts false. The Input has no parameters, so getParams returns an empty map and toString
 * stops at "?". Each buildInput call makes a fresh POST input.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 标记所有未读好友请求为已读
 * path /gameui/friend/markUnreadApplyRead
 */
public class MarkUnreadApplyRead implements Serializable {
    /**
     * 是否成功
     */
    public boolean ok = false;

    public static class Input extends InputBase {
        public static final String URL = "/gameui/friend/markUnreadApplyRead";

        private Input() {
            this.__aClass = MarkUnreadApplyRead.class;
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
