/*
 * Holds a config lookup result, the detailId and the value string, each empty until a response
 * fills them, and builds the lookup request through Input. buildInput passes bizId, configKey and
 * queryParam positionally to the private constructor, which also sets the path, service id and
 * POST method. All three are Strings, so swapping two of them still compiles. getParams and
 * toString send the same three keys.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取一个config的参数value串
 */
public class Get implements Serializable {

    // 目标id
    public String detailId = "";
    // 查询到的结果
    public String value = "";

    public static class Input extends InputBase {

        public static final String URL = "/configcenter/config/get";

        public String bizId;

        public String configKey;

        public String queryParam;

        private Input(String bizId, String configKey, String queryParam) {
            __aClass = Get.class;
            __url = URL;
            __pid = "toolcenter";
            __method = METHOD_POST;
            this.bizId = bizId;
            this.configKey = configKey;
            this.queryParam = queryParam;
        }

        /**
         * 得到本地回调Input类
         * 
         * @return 本地回调Input类
         */
        public static Input buildInput(String bizId, String configKey, String queryParam) {
            return new Input(bizId, configKey, queryParam);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("bizId", bizId);
            map.put("configKey", configKey);
            map.put("queryParam", queryParam);
            return map;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(String.valueOf(NetFacade.rewriteUrl(__pid)));
            sb.append(URL);
            sb.append("?");
            // Each value is URL-encoded, so a queryParam such as a=1&b=2 stays one parameter in
            // the rendered query instead of splitting into a and b.
            sb.append("&bizId=");
            sb.append(StringUtils.urlEncode(bizId));
            sb.append("&configKey=");
            sb.append(StringUtils.urlEncode(configKey));
            sb.append("&queryParam=");
            sb.append(StringUtils.urlEncode(queryParam));
            return sb.toString();
        }
    }
}
