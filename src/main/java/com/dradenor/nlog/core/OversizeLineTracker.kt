/*
 * Flags log lines whose character count reaches maxLineSizeKb × 1024. In a test environment such a
 * line throws. Otherwise it is reported to StatTracker and ErrorReporter and marked handled.
 */
package com.dradenor.nlog.core

import android.text.TextUtils
import common.ErrorReporter
import app.callback.AppEnv
import app.tracker.StatTracker

class OversizeLineTracker(private val maxLineSizeKb: Int) : LineHandler {

    companion object {
        private const val REPORT_ERROR_EVENT = "NLogTooLong"
    }

    override fun handle(
        trackerName: String, reportUrl: String,
        headMap: Map<String?, String?>, headStr: String,
        lineMap: Map<String?, String?>, lineStr: String
    ): Boolean {
        // Example: with maxLineSizeKb 4 the limit is 4096. A line of 4095 chars passes on, while
        // one of 4096 is caught. Length counts chars, not bytes.
        if (lineStr.length < maxLineSizeKb * 1024) return false
        reportOversize(lineStr, lineMap)
        return true
    }

    private fun reportOversize(lineStr: String, line: Map<String?, String?>) {
        val length = lineStr.length
        val logName = line["name"]
        // Only the field names go into the description, not their values.
        val logDesc = TextUtils.join(",", line.keys)
        if (AppEnv.isTestEnv()) {
            throw RuntimeException("ContentTooLong Exception:name:$logName, length:$length, logDesc:$logDesc")
        }
        StatTracker.reportEvent(
            REPORT_ERROR_EVENT, 100,
            "logName", logName ?: "",
            "logLength", "$length",
            "logDesc", logDesc
        )
        // The full oversized line is sent with the error, so the report can be large.
        ErrorReporter.getInstance().reportContent(REPORT_ERROR_EVENT, logName ?: "", lineStr)
    }
}
