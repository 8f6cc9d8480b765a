/*
 * Request model for /napi/activity/bannerdownload. Input fixes the target class, path, pid and
 * POST method in its private constructor, so callers obtain it through the static factories.
 * getParams supplies bid and url, and toString renders the same values as a query URL.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ActivityBannerDownload implements Serializable {
    public static class Input extends InputBase {
        public static final String URL = "/napi/activity/bannerdownload";

        public int bid;

        public String url;

        private Input(int bid, String url) {
            __aClass = ActivityBannerDownload.class;
            __url = URL;
            __pid = "napi";
            __method = METHOD_POST;

            this.bid = bid;
            this.url = url;
        }

        public static Input buildInput(int bid, String url) {
            return new Input(bid, url);
        }

        /**
         * Returns exactly what buildInput returns; nothing here differs for the socket variant.
         */
        public static Input buildWebSocketInput(int bid, String url) {
            return new Input(bid, url);
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("bid", bid);
            params.put("url", url);
            return params;
        }

        @Override
        public String toString() {
            // Only url passes through StringUtils.encode, because bid is an int. With bid 7, the
            // tail reads "?&bid=7&url=" followed by the encoded url.
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&bid=" + bid + "&url=" + StringUtils.encode(url);
        }
    }

}
