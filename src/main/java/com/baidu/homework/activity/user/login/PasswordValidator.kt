/*
 * Accepts a password that has at least eight characters, with no other rule.
 */
package com.baidu.homework.activity.user.login

object PasswordValidator {
    @JvmStatic
    fun isPasswordValid(password: String): Boolean = isPasswordLongEnough(password)

    @JvmStatic
    fun isPasswordLongEnough(password: String): Boolean {
        return password.length >= 8
    }
}
