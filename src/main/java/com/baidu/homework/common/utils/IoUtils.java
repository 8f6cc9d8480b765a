package com.baidu.homework.common.utils;

import java.io.Closeable;
import java.io.InputStream;

/**
 * Stream closing under the names some callers use; see IoUtil.
 */
public abstract class IoUtils {

    public static void closeQuietly(Closeable c) {
        IoUtil.closeQuietly(c);
    }

    public static void closeInputStream(InputStream in) {
        IoUtil.closeQuietly(in);
    }
}
