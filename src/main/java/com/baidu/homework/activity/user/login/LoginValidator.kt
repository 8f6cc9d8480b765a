/*
 * Decides when the login and verify actions may run and what the send-code button shows. Phone
 * checks work on the spaced form "xxx xxxx xxxx", so a full number is 13 characters long. Codes
 * must be exactly four characters. Each check fails at once when the privacy box is unchecked.
 */
package com.baidu.homework.activity.user.login

object LoginValidator {
    @JvmStatic
    fun isCodeLengthValid(privacyChecked: Boolean, code: String?): Boolean {
        if (!privacyChecked) return false
        // The code is not trimmed here, so a code with a trailing space fails this check.
        return (code ?: "").length == 4
    }

    @JvmStatic
    fun isVerifyCodeValid(privacyChecked: Boolean, phone: String?, code: String?): Boolean {
        if (!privacyChecked) return false
        // A 13-character phone string counts as valid, and any spaces in it count toward that
        // length.
        if (!PhoneNumberFormatter.isPhoneLengthValid(phone)) return false
        return code.orEmpty().trim().length == 4
    }

    @JvmStatic
    fun buildButtonState(
        phone: String?,
        isCountDownActive: Boolean,
        countDownText: String?,
        lastVerifyCodePhone: String?
    ): UnityVerifyCodeButtonState {
        val defaultText = "获取验证码"
        if (isCountDownActive) {
            return UnityVerifyCodeButtonState(false, countDownText?.ifEmpty { defaultText } ?: defaultText)
        }
        // The last phone a code was sent to is stored without spaces, so the typed phone is
        // stripped before comparing.
        val cleanPhone = PhoneNumberFormatter.stripSpaces(phone)
        val isNotSend = lastVerifyCodePhone.isNullOrEmpty()
        val isPhoneChanged = !isNotSend && lastVerifyCodePhone != cleanPhone
        val enabled = PhoneNumberFormatter.isPhoneLengthValid(phone)
        val isRetryState = countDownText?.contains("后重试") == true
        // The retry-state check does not change the outcome here, because both sides reduce to
        // this: a code was already sent to this same number. For example, a last phone of
        // "13800000000" and a typed "138 0000 0000" give "重新获取".
        val text = if ((isRetryState && !isNotSend && !isPhoneChanged) || (!isRetryState && !isNotSend && !isPhoneChanged)) "重新获取" else defaultText
        return UnityVerifyCodeButtonState(enabled, text)
    }
}
