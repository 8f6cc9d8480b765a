package com.baidu.homework.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File-name helpers.
 */
public abstract class NameUtils {

    /** The current local time as "yyyyMMdd_HHmmss_SSS", for unique file names. */
    public static String timestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
