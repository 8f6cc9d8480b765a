/*
 * Builds the verification-code button state from the phone field, the countdown flag, the current
 * label and the last phone sent to.
 */
package com.baidu.homework.unity.activity

object VerifyCodeButtonStateFactory {
    @JvmStatic
    fun createButtonState(
        phoneInput: String?,
        countingDown: Boolean,
        buttonText: String?,
        lastPhone: String?
    ): VerifyCodeButtonState {
        val defaultText = "获取验证码"
        if (countingDown) {
            val text = buttonText.orEmpty().ifEmpty { defaultText }
            return VerifyCodeButtonState(enabled = false, text = text)
        }
        val normalizedPhone = phoneInput.orEmpty().replace(" ", "")
        // Length counts the raw input including spaces: "138 0013 8000" has 13 characters and
        // enables the button.
        val enabled = phoneInput.orEmpty().length >= 13
        val firstTimeSend = lastPhone.isNullOrEmpty()
        val phoneChanged = !firstTimeSend && lastPhone != normalizedPhone
        val isCountingText = buttonText?.contains("秒") == true
        // Together the two branches mean that the same phone as the last send gives "重新获取"
        // whatever the current label, and anything else gives the default.
        val text = when {
            isCountingText && !firstTimeSend && !phoneChanged -> "重新获取"
            !isCountingText && !firstTimeSend && !phoneChanged -> "重新获取"
            else -> defaultText
        }
        return VerifyCodeButtonState(enabled = enabled, text = text)
    }
}
