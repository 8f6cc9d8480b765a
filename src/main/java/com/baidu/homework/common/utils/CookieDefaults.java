package com.baidu.homework.common.utils;

/**
 * Cookies that every app web page gets on top of the login cookies: the client platform and the
 * app id (the same values the request parameters carry).
 */
public final class CookieDefaults {
    public static final String[] COOKIES = {
            "platform=android",
            "appId=qingsonglian",
    };

    private CookieDefaults() {
    }
}
