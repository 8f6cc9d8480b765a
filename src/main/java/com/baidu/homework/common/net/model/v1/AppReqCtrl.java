/*
 * Models the request-control response as a list of CfgItem entries, each pairing a name and a
 * domain with a list of patterns, and builds the matching request through Input. buildInput wraps
 * the private constructor, which sets the path, service id and POST method on the InputBase
 * fields. getParams sends grade as the only parameter, and toString renders the same call as a
 * URL.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * app请求管控接口
 */
public class AppReqCtrl implements Serializable {

    public static class CfgItem implements Serializable {
        public String name = "";
        public List<String> patterns = new ArrayList<String>();
        public String domain = "";
    }
    public List<CfgItem> cfg = new ArrayList<CfgItem>();

    public static class Input extends InputBase {

        public static final String URL = "/pluto/app/reqctrl";

        public int grade;

        private Input(int grade) {
            __aClass = AppReqCtrl.class;
            __url = URL;
            __pid = "userinfra";
            __method = METHOD_POST;
            this.grade = grade;
        }

        /**
         * 得到本地回调Input类
         * 
         * @return 本地回调Input类
         */
        public static Input buildInput(int grade) {
            return new Input(grade);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("grade", grade);
            return map;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(String.valueOf(NetFacade.rewriteUrl(__pid)));
            sb.append(URL);
            sb.append("?");
            // With grade 3, this yields the rewritten prefix followed by
            // /pluto/app/reqctrl?&grade=3.
            sb.append("&grade=");
            sb.append(grade);
            return sb.toString();
        }
    }
}
