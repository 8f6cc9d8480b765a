/*
 * Uploads every line immediately to the instant URL built with the head string, without any
 * filtering.
 */
package com.dradenor.nlog.core

import common.UrlBuilder

class InstantUploadTracker(
    private val instantUploadUrl: String,
    private val uploader: Uploader
) : LineHandler {
    override fun handle(trackerName: String, reportUrl: String, headMap: Map<String?, String?>, headStr: String, lineMap: Map<String?, String?>, lineStr: String): Boolean {
        val instantUrl = UrlBuilder.build(instantUploadUrl, headStr)
        uploader.upload(instantUrl, lineStr)
        // 继续走正常存储流程
        return false
    }
}
