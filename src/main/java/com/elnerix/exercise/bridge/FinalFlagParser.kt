/*
 * Reads an is_final number from JSON text by regex without parsing it, plus small boolean helpers.
 */
package com.elnerix.exercise.bridge

/**
 * 从 result JSON 中提取 is_final 字段，值为 1 时返回 true。
 */
object FinalFlagParser {

    private val finalPattern = Regex(""""is_final"\s*:\s*(\d+)""")

    @JvmStatic
    fun isFinal(result: String): Boolean {
        // Only the first match counts; "01", any other number or a missing key yields false.
        val value = finalPattern.find(result)?.groupValues?.getOrNull(1)
        return when (value) {
            "1"  -> true
            else -> false
        }
    }

    @JvmStatic
    fun either(status: Boolean,status2:Boolean):Boolean{
        return status || status2
    }

    @JvmStatic
    fun identity(flag: Boolean):Boolean{
        return flag
    }
}
