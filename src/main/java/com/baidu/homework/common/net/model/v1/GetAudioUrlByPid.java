/*
 * Holds the audio URL returned for a message, empty until a response fills it, and builds that
 * request through Input. buildInput hands msgId, convId, friendUid and audioPid to the private
 * constructor, which also sets the path, service id and POST method. getParams and toString send
 * the four values under keys equal to their field names.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取音频存储地址
 */
public class GetAudioUrlByPid implements Serializable {

    // 对应的音频url
    public String audioUrl = "";

    public static class Input extends InputBase {

        public static final String URL = "/gameui/im/getaudiourlbypid";

        public String msgId;

        // 会话ID
        public String convId;
        public String friendUid;
        // 音频后缀
        public String audioPid;

        private Input(String msgId, String convId, String friendUid, String audioPid) {
            __aClass = GetAudioUrlByPid.class;
            __url = URL;
            __pid = "qingsongxue";
            __method = METHOD_POST;
            this.msgId = msgId;
            this.convId = convId;
            this.friendUid = friendUid;
            this.audioPid = audioPid;
        }

        /**
         * 得到本地回调Input类
         * 
         * @param convId 会话ID
         * @param audioPid 音频后缀
         * @return 本地回调Input类
         */
        public static Input buildInput(String msgId, String convId, String friendUid, String audioPid) {
            // All four parameters are Strings, so the compiler cannot catch a call that swaps,
            // say, convId and friendUid; the values then go out under the wrong keys.
            return new Input(msgId, convId, friendUid, audioPid);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("msgId", msgId);
            map.put("convId", convId);
            map.put("friendUid", friendUid);
            map.put("audioPid", audioPid);
            return map;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(String.valueOf(NetFacade.rewriteUrl(__pid)));
            sb.append(URL);
            sb.append("?");
            // Each of the four values is URL-encoded before it is appended, in the same order
            // getParams puts them into its map, though the map itself keeps no order.
            sb.append("&msgId=");
            sb.append(StringUtils.urlEncode(msgId));
            sb.append("&convId=");
            sb.append(StringUtils.urlEncode(convId));
            sb.append("&friendUid=");
            sb.append(StringUtils.urlEncode(friendUid));
            sb.append("&audioPid=");
            sb.append(StringUtils.urlEncode(audioPid));
            return sb.toString();
        }
    }
}
