/*
 * Static checks for login input: a phone must be the digit 1 followed by exactly ten more digits,
 * and a password must match one anchored regex.
 */
package com.baidu.homework.activity.user.passport;

import android.text.TextUtils;

import java.util.regex.Pattern;

abstract class InputValidator {

    // 手机号校验
    static boolean isValidPhone(String phone) {
        // The empty check runs first, so a null phone returns false and never reaches matches.
        return !TextUtils.isEmpty(phone) && phone.matches("1\\d{10}");
    }

    public static boolean isValidPassword(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }

        // 6-14位非中文、非空白字符，且不能全为数字、全为字母或全为符号
        return Pattern.compile("^(?!\\d+$)(?![a-zA-Z]+$)(?!([^\\u4E00-\\uFFFF\\s\\w]|_)+$)([^\\u4E00-\\uFFFF\\s]){6,14}$").
                matcher(s).matches();
    }
}
