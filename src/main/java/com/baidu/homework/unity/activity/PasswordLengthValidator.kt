/*
 * Both checks accept any password of at least 8 characters, with no upper limit.
 */
package com.baidu.homework.unity.activity

object PasswordLengthValidator {
    fun isPasswordMinLengthMet(password: String): Boolean {
        return password.length >= 8
    }

    fun isPasswordLongEnough(password: String): Boolean {
        return password.length >= 8
    }
}
