/*
 * Pairs a formatted phone string with a cursor index inside it.
 */
package com.baidu.homework.activity.user.login

data class UnityLoginDialogPhoneFormatResult(val formatted: String, val selection: Int)
