package com.elnerix.exercise.common;

import com.elnerix.exercise.base.ApiHosts;

/**
 * The app's own web pages, as paths on the app's H5 host; getUrl gives the full address on the
 * host of the current environment.
 */
public enum AppUrls {
    // 个人主页
    ZYB_USER_PERSONAL("static/hy/user/personal.html"),
    // 会员购买页
    ZYB_VIP_BUY("static/hy/vip/buy.html"),
    ;

    private final String path;

    AppUrls(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        String base = ApiHosts.getBaseUrl();
        if (base == null) {
            base = "";
        }
        return base.endsWith("/") ? base + path : base + "/" + path;
    }
}
