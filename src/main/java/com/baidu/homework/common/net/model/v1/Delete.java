/*
 * Holds the result of removing a friend as one ok flag, false until a response sets it, and builds
 * that request through Input. buildInput passes friendUid to the private constructor, which sets
 * the path, service id and POST method. getParams sends friendUid as the only parameter, and
 * toString renders it URL-encoded.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 删除好友
 */
public class Delete implements Serializable {

    // 是否删除成功
    public boolean ok = false;

    public static class Input extends InputBase {

        public static final String URL = "/gameui/friend/delete";

        public String friendUid;

        private Input(String friendUid) {
            __aClass = Delete.class;
            __url = URL;
            __pid = "qingsongxue";
            __method = METHOD_POST;
            this.friendUid = friendUid;
        }

        /**
         * 得到本地回调Input类
         * 
         * @return 本地回调Input类
         */
        public static Input buildInput(String friendUid) {
            return new Input(friendUid);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("friendUid", friendUid);
            return map;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(String.valueOf(NetFacade.rewriteUrl(__pid)));
            sb.append(URL);
            sb.append("?");
            sb.append("&friendUid=");
            // urlEncode keeps characters such as & or = inside friendUid from splitting the
            // rendered query into extra parameters.
            sb.append(StringUtils.urlEncode(friendUid));
            return sb.toString();
        }
    }
}
