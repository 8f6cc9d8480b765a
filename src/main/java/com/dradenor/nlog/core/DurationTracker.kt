/*
 * Routes only app duration lines to a separate upload URL. Matching lines are sent at once, and
 * true reports that this handler took them. Every other line returns false untouched.
 */
package com.dradenor.nlog.core

import common.UrlBuilder

class DurationTracker(
    private val durationReportUrl: String,
    private var uploader: Uploader
) : LineHandler {
    companion object {
        private const val NAME_KEY = "name"
        private const val NAME_VALUE = "app_time_duration"
        private const val NAME_SPACE = "zuoye"
    }

    override fun handle(trackerName: String, reportUrl: String, headMap: Map<String?, String?>, headStr: String, lineMap: Map<String?, String?>, lineStr: String): Boolean {
        if (NAME_SPACE != trackerName) return false
        // Both the namespace and the line's "name" field must match. A missing name gives null and
        // fails the check.
        if (NAME_VALUE != lineMap[NAME_KEY]) return false
        // The head string is combined into the duration endpoint for each upload.
        val durationUrl = UrlBuilder.build(durationReportUrl, headStr)
        uploader.upload(durationUrl, lineStr)
        return true
    }
}
