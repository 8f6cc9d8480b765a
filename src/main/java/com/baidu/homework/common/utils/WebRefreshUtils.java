package com.baidu.homework.common.utils;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Pages whose content went stale (e.g. after the user bound a phone from them) and should be
 * loaded again when they show next. A mark is kept until consumed.
 */
public final class WebRefreshUtils {
    private static final Set<String> marked = new HashSet<>();

    private WebRefreshUtils() {
    }

    /** Marks the page; a null or empty URL is ignored. */
    public static synchronized void markRefresh(String url) {
        if (!TextUtils.isEmpty(url)) {
            marked.add(url);
        }
    }
}
