/*
 * Models one page of chat messages with a friend and the request for it. The response gives
 * nextCursorId, a hasMore flag and a list of messages, each with sender, send time, an unread
 * marker and a Content holding audio pid, English and Chinese text and audio length. The Input
 * names the conversation by friendUid and convId plus a cursorId, and sends those three both as a
 * parameter map and inside its toString URL. Unlike the friend list, paging here uses a single id
 * with no time.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息列表
 * path /gameui/im/listMessage
 */
public class ListMessage implements Serializable {

    /**
     * 下一页的游标id
     */
    public String nextCursorId = "";

    /**
     * 是否有更多消息
     */
    public boolean hasMore = false;

    /**
     * 消息列表
     */
    public List<ListItem> list = new ArrayList<>();

    /**
     * fromUid and sendTime are longs defaulting to 0, and notRead is a long marker rather than a
     * boolean.
     */
    public static class ListItem implements Serializable {
        /**
         * 消息id
         */
        public String msgId = "";

        /**
         * 发送者id
         */
        public long fromUid = 0;

        /**
         * 发送时间
         */
        public long sendTime = 0;

        /**
         * 消息详情
         */
        public Content content = new Content();

        public static class Content implements Serializable {
            /**
             * 音频pid
             */
            public String audioPid = "";

            /**
             * 英文内容
             */
            public String english = "";

            /**
             * 中文内容
             */
            public String chinese = "";

            /**
             * 语音时长
             */
            public long audioTime = 0;

        }

        /**
         * 未读标志
         */
        public long notRead = 0;

    }

    /**
     * 消息列表
     * <p/>
     * /gameui/im/listMessage
     */
    public static class Input extends InputBase {
        public static final String URL = "/gameui/im/listMessage";

        /**
         * 聊天好友uid
         */
        public String friendUid;

        /**
         * 会话id
         */
        public String convId;

        /**
         * 游标id
         */
        public String cursorId;

        /**
         * Records the inherited response class, path, pid and POST method, then the three
         * identifiers as given, nulls included.
         */
        private Input(String friendUid, String convId, String cursorId) {
            this.__aClass = ListMessage.class;
            this.__url = URL;
            this.__pid = "qingsongxue";
            this.__method = METHOD_POST;
            this.friendUid = friendUid;
            this.convId = convId;
            this.cursorId = cursorId;
        }

        public static Input buildInput(String friendUid, String convId, String cursorId) {

            return new Input(friendUid, convId, cursorId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("friendUid", friendUid);
            params.put("convId", convId);
            params.put("cursorId", cursorId);
            return params;
        }

        @Override
        public String toString() {

            // Builds the rewriteUrl("qingsongxue") base +
            // "/gameui/im/listMessage?&friendUid=…&convId=…&cursorId=…", each value passed through
            // StringUtils.wrapData.
            return NetFacade.rewriteUrl(this.__pid) + URL + "?" + "&friendUid=" + StringUtils.wrapData(friendUid)
                    + "&convId=" + StringUtils.wrapData(convId) + "&cursorId=" + StringUtils.wrapData(cursorId);
        }
    }
}
