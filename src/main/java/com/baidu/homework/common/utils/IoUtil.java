package com.baidu.homework.common.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public abstract class IoUtil {

    /** Closes c, ignoring null and any IOException. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }
}
