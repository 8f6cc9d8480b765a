/*
 * Marks the unread messages of one chat as read, naming the chat by friendUid and convId; the
 * reply is just an ok flag that starts false. The Input stores both identifiers, puts them into
 * the parameter map and appends them to its toString URL.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 标记未读消息为已读
 * path /gameui/im/markUnreadMessageRead
 */
public class MarkUnreadMessageRead implements Serializable {
    /**
     * 是否成功
     */
    public boolean ok = false;

    public static class Input extends InputBase {
        public static final String URL = "/gameui/im/markUnreadMessageRead";

        /**
         * 聊天好友uid
         */
        public String friendUid;

        /**
         * 会话id
         */
        public String convId;

        /**
         * Records response class, path, pid and POST method, then both identifiers unchanged,
         * nulls included.
         */
        private Input(String friendUid, String convId) {
            this.__aClass = MarkUnreadMessageRead.class;
            this.__url = URL;
            this.__pid = "qingsongxue";
            this.__method = METHOD_POST;
            this.friendUid = friendUid;
            this.convId = convId;
        }

        public static Input buildInput(String friendUid, String convId) {

            return new Input(friendUid, convId);
        }

        @Override
        public Map<String, Object> getParams() {
            // Keys match the query names used in toString, so map and URL carry the same two
            // values.
            Map<String, Object> params = new HashMap<>();
            params.put("friendUid", friendUid);
            params.put("convId", convId);
            return params;
        }

        @Override
        public String toString() {

            // Gives rewriteUrl("qingsongxue") + "/gameui/im/markUnreadMessageRead?&friendUid=" +
            // wrapData(friendUid) + "&convId=" + wrapData(convId).
            return NetFacade.rewriteUrl(this.__pid) + URL + "?" + "&friendUid=" + StringUtils.wrapData(friendUid)
                    + "&convId=" + StringUtils.wrapData(convId);
        }
    }
}
