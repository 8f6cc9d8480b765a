/*
 * Date helpers built on SimpleDateFormat instances cached per thread, because SimpleDateFormat is
 * not thread-safe to share. Date strings are parsed with the default "yyyy/MM/dd HH:mm:ss"
 * pattern. daysBetween and secondsBetween subtract the parsed milliseconds and turn a negative
 * difference into 0. isToday checks a timestamp against the current local calendar day.
 */
package com.dradenor.sdk.player.ui.util

import android.text.format.DateUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

object TimeUtil {

    /**
     * Each thread gets its own map, which is filled lazily with one formatter per pattern.
     */
    private val dateFormatCache: ThreadLocal<MutableMap<String, SimpleDateFormat>> =
        object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
            override fun initialValue(): MutableMap<String, SimpleDateFormat> {
                return LinkedHashMap<String, SimpleDateFormat>()
            }
        }

    @JvmStatic
    fun nowString():String {
        return defaultFormat().format(Date())
    }

    @JvmStatic
    fun formatNow(format: SimpleDateFormat):String {
        return format.format(Date())
    }

    private fun defaultFormat(): SimpleDateFormat {
        return getFormat("yyyy/MM/dd HH:mm:ss")
    }

    @JvmStatic
    fun daysBetween(startDate: String?, endDate: String?): Int {
        if (startDate.isNullOrEmpty() || endDate.isNullOrEmpty()) {
            return 0
        }

        val startTime = parseTime(startDate)
        val endTime = parseTime(endDate)

        val diff = endTime - startTime
        return if (diff >= 0) {
            // Integer division truncates. A gap of 36 hours is 129600000 / 86400000, which gives
            // 1.
            val days = diff / (1000 * 60 * 60 * 24)
            days.toInt()
        } else {
            0
        }
    }

    @JvmStatic
    fun secondsBetween(startDate: String?, endDate: String?): Int {
        if (startDate.isNullOrEmpty() || endDate.isNullOrEmpty()) {
            return 0
        }

        val startTime = parseTime(startDate)
        val endTime = parseTime(endDate)

        val diff = endTime - startTime
        return if (diff >= 0) {
            // This also truncates, so a 1999 ms gap gives 1.
            val seconds = diff / 1000
            seconds.toInt()
        } else {
            0
        }
    }

    @JvmStatic
    fun getFormat(pattern: String): SimpleDateFormat {
        var cache: MutableMap<String, SimpleDateFormat>? = dateFormatCache.get()
        if (cache == null) {
            cache = LinkedHashMap()
        }

        var format: SimpleDateFormat? = cache[pattern]
        if (format == null) {
            format = SimpleDateFormat(pattern)
            cache[pattern] = format
        }

        return format
    }
    @JvmStatic
    fun parseTime(timeStr: String?): Long {
        try {
            if (timeStr.isNullOrEmpty()) {
                return 0
            }
            // If the text does not match the pattern, parse throws ParseException, which is caught
            // below and returns 0.
            return defaultFormat().parse(timeStr).time
        } catch (e: ParseException) {
            return 0
        }
    }

    private fun startOfToday(): Long {
        val cal = Calendar.getInstance()
        // Calendar.getInstance uses the default time zone, so this is local midnight.
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.timeInMillis
    }

    fun isToday(time: Long): Boolean {
        val todayStart = startOfToday()
        // The check is half-open, so a time exactly at the next midnight is not today.
        val todayEnd = todayStart + DateUtils.DAY_IN_MILLIS
        return time >= todayStart && time < todayEnd
    }
}
