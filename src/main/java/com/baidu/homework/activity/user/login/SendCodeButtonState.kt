/*
 * Says whether the send-code button is enabled and which label it shows.
 */
package com.baidu.homework.activity.user.login

data class UnityVerifyCodeButtonState(val enabled: Boolean, val text: String)
