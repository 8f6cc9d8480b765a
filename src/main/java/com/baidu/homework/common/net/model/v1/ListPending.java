/*
 * Models a page of friend requests waiting for an answer, and the request for that page. The
 * response holds a nextCursor wrapping a single nextCursorId, a hasMore flag and a list of
 * applications, each with its id, the sender's uid, a numeric status and the sender's profile. The
 * Input sends one cursorId, from the previous page, as a map entry and in its toString URL.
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
 * 待处理的好友申请列表
 * path /gameui/friend/listPending
 */
public class ListPending implements Serializable {
    /**
     * 下一页的信息
     */
    public NextCursor nextCursor = new NextCursor();

    /**
     * 是否有下一页的标志
     */
    public boolean hasMore = false;

    /**
     * 好友申请列表
     */
    public List<ListItem> list = new ArrayList<>();

    /**
     * Wraps only an id, unlike the friend list cursor, which also carries a time.
     */
    public static class NextCursor implements Serializable {
        /**
         * 下一页的游标
         */
        public String nextCursorId = "";

    }

    public static class ListItem implements Serializable {
        /**
         * 申请id
         */
        public String applyId = "";

        /**
         * 申请方uid
         */
        public long fromUid = 0;

        /**
         * 申请状态
         */
        public long applyStatus = 0;

        /**
         * 好友信息
         */
        public FriendInfo friendInfo = new FriendInfo();

        /**
         * A smaller profile than the friend list's, with no last interaction time or farm level.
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
             * vip类型
             */
            public String vipType = "";

            /**
             * 成就
             */
            public String achievement = "";

        }

    }

    /**
     * 待处理的好友申请列表
     * <p/>
     * /gameui/friend/listPending
     */
    public static class Input extends InputBase {
        public static final String URL = "/gameui/friend/listPending";

        /**
         * 上一次请求的游标
         */
        public String cursorId;

        /**
         * Stores the inherited response class, path, pid and POST method, then the cursor; a null
         * cursorId is kept as null.
         */
        private Input(String cursorId) {
            this.__aClass = ListPending.class;
            this.__url = URL;
            this.__pid = "qingsongxue";
            this.__method = METHOD_POST;
            this.cursorId = cursorId;
        }

        public static Input buildInput(String cursorId) {

            return new Input(cursorId);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("cursorId", cursorId);
            return params;
        }

        @Override
        public String toString() {

            // With cursorId "c1" this yields rewriteUrl("qingsongxue") +
            // "/gameui/friend/listPending?&cursorId=" + wrapData("c1").
            return NetFacade.rewriteUrl(this.__pid) + URL + "?" + "&cursorId=" + StringUtils.wrapData(cursorId);
        }
    }
}
