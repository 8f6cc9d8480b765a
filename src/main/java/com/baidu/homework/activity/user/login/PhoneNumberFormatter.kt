package com.baidu.homework.activity.user.login

object PhoneNumberFormatter {
    // Maps a position counted in non-space characters to the index in the formatted text.
    private fun findCursorPosition(text: String, cleanPosition: Int): Int {
        // A position past the last non-space character maps to the end of the text.
        if (cleanPosition <= 0) return 0
        var realLen = 0; var cleanLen = 0
        while (realLen < text.length) {
            if (text[realLen] != ' ') cleanLen++
            realLen++
            if (cleanLen == cleanPosition) return realLen
        }
        return text.length
    }

    @JvmStatic
    fun isPhoneLengthValid(phone: String?): Boolean {
        // Expects formatted input: 11 digits plus two spaces gives 13 characters.
        return (phone ?: "").length >= 13
    }

    @JvmStatic
    fun stripSpaces(phone: String?): String {
        return (phone ?: "").replace(" ", "")
    }

    // Formats up to 11 digits as "xxx xxxx xxxx" and keeps the cursor on the same digit.
    @JvmStatic
    fun formatPhone(str: String?, cursorPos: Int): UnityLoginDialogPhoneFormatResult {
        // Extra digits beyond 11 are dropped.
        val inputStr = stripSpaces(str).take(11)
        // cursorPos must not be negative, or take() throws.
        val originalPurePhone = stripSpaces(str.orEmpty().take(cursorPos))
        val pureCursorPos = kotlin.math.min(originalPurePhone.length, inputStr.length)
        val res = StringBuilder()
        var pureIndex = 0
        for (char in inputStr) {
            res.append(char)
            // No trailing space after the last digit: "1381234" becomes "138 1234", not "138 1234
            // ".
            if ((pureIndex == 2 || pureIndex == 6) && pureIndex != inputStr.lastIndex) res.append(' ')
            pureIndex++
        }
        val formattedStr = res.toString()
        // Example: "1381234" with the cursor at 7 gives 7 digits before the cursor, so selection 8
        // in "138 1234".
        val selection = findCursorPosition(formattedStr, pureCursorPos)
        return UnityLoginDialogPhoneFormatResult(formattedStr, selection)
    }
}
