/*
 * Fetches the list of apps offered for union login to new users; each entry has a name and an icon
 * URL, both starting empty. The request goes by GET rather than POST, with pid "saas-passport",
 * and takes no parameters.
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
 * 新用户联合登录品牌APP列表
 * path /session/submit/unionloginapps
 */
public class NewUserBrandAppList implements Serializable {
    /**
     * Starts as an empty list, not null.
     */
    public List<DataItem> data = new ArrayList<>();

    public static class DataItem implements Serializable {
        public String name = "";

        public String iconUrl = "";

    }

    /**
     * 新用户联合登录品牌APP列表
     * <p/>
     * /session/submit/unionloginapps
     */
    public static class Input extends InputBase {
        public static final String URL = "/session/submit/unionloginapps";

        private Input() {
            this.__aClass = NewUserBrandAppList.class;
            this.__url = URL;
            this.__pid = "saas-passport";
            this.__method = METHOD_GET;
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

            // No parameters, so the URL ends with the bare "?".
            return NetFacade.rewriteUrl(this.__pid) + URL + "?";
        }
    }
}
