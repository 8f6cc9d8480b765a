package com.baidu.homework.common.utils;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Quiet closing of streams and writers (failures to close are ignored).
 */
public abstract class TddiagGlobals {

    public static void close(Closeable c) {
        IoUtil.closeQuietly(c);
    }

    public static void closeInputStream(InputStream in) {
        IoUtil.closeQuietly(in);
    }

    public static void closeOutputStream(OutputStream out) {
        IoUtil.closeQuietly(out);
    }
}
