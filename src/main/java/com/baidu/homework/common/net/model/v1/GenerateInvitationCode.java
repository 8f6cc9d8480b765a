/*
 * Holds the invitation code, an empty string until a response fills it, and builds its request
 * through Input. The call needs no arguments: buildInput takes none, getParams returns an empty
 * map, and toString ends right after the ? that follows the path.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成一个邀请码
 */
public class GenerateInvitationCode implements Serializable {

    // 邀请码
    public String invitationCode = "";

    public static class Input extends InputBase {

        public static final String URL = "/gameui/friend/generateInvitationCode";

        private Input() {
            __aClass = GenerateInvitationCode.class;
            __url = URL;
            __pid = "qingsongxue";
            __method = METHOD_POST;
        }

        /**
         * 得到本地回调Input类
         * 
         * @return 本地回调Input类
         */
        public static Input buildInput() {
            return new Input();
        }

        @Override
        public Map<String, Object> getParams() {
            // A new empty HashMap is returned on each call, so a caller that adds to it changes no
            // shared state.
            Map<String, Object> map = new HashMap<String, Object>();
            return map;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(String.valueOf(NetFacade.rewriteUrl(__pid)));
            sb.append(URL);
            sb.append("?");
            return sb.toString();
        }
    }
}
