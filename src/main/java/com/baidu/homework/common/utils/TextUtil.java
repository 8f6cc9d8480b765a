package com.baidu.homework.common.utils;

/**
 * Text checks.
 */
public abstract class TextUtil {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
