package com.baidu.homework.common.utils;

/**
 * What a web page's screen hears from its pages: a page shown again brings its cookies in line
 * with the current login (it may have changed while the page was hidden).
 */
public abstract class WebPageUtils {

    public static void notifyResume(String url) {
        CookieUtils.syncCookie(url);
    }
}
