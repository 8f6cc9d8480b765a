/*
 * Models one page of the friend list and the request that fetches it. The response holds a hasMore
 * flag, a nextCursor with a time and an id, and a list of friend entries, each with nested profile
 * details. The Input sends cursorTime and cursorId both as a parameter map and inside its toString
 * URL, and these two match the nextCursorTime and nextCursorId fields a page reply carries. Every
 * response field starts non-null, as an empty string, zero, false or an empty object.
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
 * 好友列表
 * path /gameui/friend/listFriends
 */
public class ListFriends implements Serializable {
    /**
     * 下一页的信息
     */
    public NextCursor nextCursor = new NextCursor();

    /**
     * 是否有下一页的标志
     */
    public boolean hasMore = false;

    /**
     * 好友列表
     */
    public List<ListItem> list = new ArrayList<>();

    /**
     * Both cursor values are strings, like the two Input parameters they line up with.
     */
    public static class NextCursor implements Serializable {
        /**
         * 下一页的游标时间
         */
        public String nextCursorTime = "";

        /**
         * 下一页的游标id
         */
        public String nextCursorId = "";

    }

    public static class ListItem implements Serializable {
        /**
         * 会话id
         */
        public String convId = "";

        /**
         * 好友id
         */
        public long friendId = 0;

        /**
         * 未读消息数
         */
        public long unreadMessages = 0;

        /**
         * 好友信息
         */
        public FriendInfo friendInfo = new FriendInfo();

        /**
         * 是否可以一起玩
         */
        public long canPlayTogather = 0;

        /**
         * Every profile value here, including farmLevel, is kept as a string.
         */
        public static class FriendInfo implements Serializable {
            /**
             * 角色名称
             */
            public String roleName = "";

            /**
             * 头像地址
             */
            public String avatarUrl = "";

            /**
             * 在线状态
             */
            public String onOffline = "";

            /**
             * 最后互动时间
             */
            public String lastInteractionTime = "";

            /**
             * vip类型
             */
            public String vipType = "";

            /**
             * 成就
             */
            public String achievement = "";

            /**
             * 农场等级
             */
            public String farmLevel = "";

        }

    }

    /**
     * 列出好友列表
     * <p/>
     * /gameui/friend/listFriends
     */
    public static class Input extends InputBase {
        public static final String URL = "/gameui/friend/listFriends";

        /**
         * 下一页的信息
         */
        public String cursorTime;

        /**
         * 下一页的信息
         */
        public String cursorId;

        /**
         * Sets the inherited response class, path, pid and POST method before storing the cursors;
         * null cursors are accepted as they are.
         */
        private Input(String cursorTime, String cursorId) {
            this.__aClass = ListFriends.class;
            this.__url = URL;
            this.__pid = "qingsongxue";
            this.__method = METHOD_POST;
            this.cursorTime = cursorTime;
            this.cursorId = cursorId;
        }

        public static Input buildInput(String cursorTime, String cursorId) {

            return new Input(cursorTime, cursorId);
        }

        @Override
        public Map<String, Object> getParams() {
            // HashMap allows null values, so a null cursor is put in as a null entry rather than
            // dropped.
            Map<String, Object> params = new HashMap<>();
            params.put("cursorTime", cursorTime);
            params.put("cursorId", cursorId);
            return params;
        }

        @Override
        public String toString() {

            // Yields rewriteUrl("qingsongxue") + "/gameui/friend/listFriends?&cursorTime=" +
            // wrapData(cursorTime) + "&cursorId=" + wrapData(cursorId); the query starts with "?&"
            // because each pair carries its own leading "&".
            return NetFacade.rewriteUrl(this.__pid) + URL + "?" + "&cursorTime=" + StringUtils.wrapData
                    (cursorTime) + "&cursorId=" + StringUtils.wrapData(cursorId);
        }
    }
}
