/*
 * Stateless checks for the login form: password length and strength, the label of the
 * verification-code button, and phone-number format.
 */
package com.baidu.homework.unity.activity

object LoginInputValidator {
    private val letterPattern = Regex("[A-Za-z]")
    private val digitPattern = Regex("\\d")
    private val specialCharPattern = Regex("[^A-Za-z0-9\\u4E00-\\uFFFF\\s]")
    private val chineseOrSpacePattern = Regex("[\\u4E00-\\uFFFF\\s]")

    fun isPasswordAcceptable(password: String): Boolean {
        return isPasswordLengthValid(password)
    }

    fun isPasswordStrong(password: String): Boolean {
        // Rejects lengths outside 8..14 and any whitespace or character from U+4E00 upward. It
        // then requires at least two of letters, digits and other symbols: "abcd1234" scores 2 and
        // passes, while "abcdefgh" scores 1 and fails.
        if (password.isEmpty() || !isPasswordLengthValid(password) || chineseOrSpacePattern.containsMatchIn(password)) {
            return false
        }

        var typeCount = 0
        if (letterPattern.containsMatchIn(password)) {
            typeCount++
        }
        if (digitPattern.containsMatchIn(password)) {
            typeCount++
        }
        if (specialCharPattern.containsMatchIn(password)) {
            typeCount++
        }
        return typeCount >= 2
    }

    fun isPasswordLengthValid(password: String): Boolean {
        return password.length in 8..14
    }

    fun getVerifyCodeText(currentPhone: String, countingDown: Boolean, currentText: String, lastPhone: String?): String {
        if (countingDown) {
            return if (currentText.isEmpty()) "获取验证码" else currentText
        }
        // Outside a countdown, the label becomes "重新获取" only when the phone equals the last phone
        // sent to and the current text either contains 秒 or is already "重新获取". Any other case
        // falls back to "获取验证码".
        val hasWaitText = currentText.contains("秒")
        return when {
            lastPhone.isNullOrEmpty() -> "获取验证码"
            currentPhone == lastPhone && hasWaitText -> "重新获取"
            currentPhone == lastPhone && currentText == "重新获取" -> "重新获取"
            else -> "获取验证码"
        }
    }

    fun isValidPhone(phone: String, fromSwitchAccount: Boolean): Boolean {
        // Only an 11-digit string starting with 1 passes, and only when the call is not from
        // account switching.
        return !fromSwitchAccount && phone.length == 11 && Regex("^(1)[0-9]{10}$").matches(phone)
    }
}
