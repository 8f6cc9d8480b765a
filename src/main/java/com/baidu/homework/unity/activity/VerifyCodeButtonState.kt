/*
 * Enabled flag and label for the verification-code button, with toString printing a different
 * class name.
 */
package com.baidu.homework.unity.activity

data class VerifyCodeButtonState(
    val enabled: Boolean,
    val text: String
) {
    override fun toString(): String = "UnityChoiceVerifyCodeButtonState(enabled=$enabled, text=$text)"
}
