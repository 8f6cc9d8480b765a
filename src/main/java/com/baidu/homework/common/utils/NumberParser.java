/*
 * Parses decimal strings into numbers. When the text is null, empty or not a valid number it
 * returns a default chosen by the caller, or 0 in the short forms, so callers never see a parse
 * exception.
 */
package com.baidu.homework.common.utils;

import android.text.TextUtils;

public abstract class NumberParser {
    public static Float parseFloat(String value) {
        return parseFloatOr(value, 0.0F);
    }

    public static Float parseFloatOr(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        try {
            return Float.parseFloat(value);
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static int parseInt(String value) {
        return parseIntOr(value, 0);
    }

    /**
     * Example: parseIntOr("12a", 5) and parseIntOr("2147483648", 5) both fail in Integer.parseInt,
     * print the stack trace and return 5, while parseIntOr(null, 5) returns 5 without trying to
     * parse.
     */
    public static int parseIntOr(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        try {
            return Integer.parseInt(value);
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static long parseLong(String value) {
        return parseLongOr(value, 0L);
    }

    public static long parseLongOr(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }

        try {
            return Long.parseLong(value);
        } catch (Throwable e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

}
