package com.baidu.homework.common.utils;

import logging.Logger;

/**
 * Debug help for web pages: the player's web action hands it the address of the page it answers
 * while the host's debug switch is on. Not in the tree; here it writes the address to the log.
 */
public final class DebugUrlUtil {

    private DebugUrlUtil() {
    }

    public static void handleUrl(String url) {
        Logger.log("DebugUrlUtil", "page " + url);
    }
}
