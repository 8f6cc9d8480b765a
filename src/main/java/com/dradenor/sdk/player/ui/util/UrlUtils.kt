/*
 * Adds or reads one query parameter through android.net.Uri. appendQueryParam never overwrites an
 * existing key. It returns the URL rebuilt unchanged when the key or value is empty or the key is
 * already present. An empty url gives "" from both methods.
 */
package com.dradenor.sdk.player.ui.util

import android.net.Uri
import android.text.TextUtils

object UrlUtils {
    /**
     * 给URL追加一个参数
     *
     * @param url   目标URL
     * @param key   参数Key
     * @param value 参数Value
     * @return 追加参数后的URL
     */
    @JvmStatic
    fun appendQueryParam(url: String?, key: String?, value: String?): String {
        if (TextUtils.isEmpty(url)) return ""
        val uri = Uri.parse(url)
        val builder = uri.buildUpon()
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && uri.getQueryParameter(key) == null) {
            builder.appendQueryParameter(key, value)
        }
        return builder.build().toString()
    }
    @JvmStatic
    fun getQueryParam(url: String?, key: String?): String? {
        if (TextUtils.isEmpty(url)) {
            return ""
        }
        val uri = Uri.parse(url)
        uri?.let {
            // This is null when the key is absent, unlike the empty-string result for an empty
            // url.
            return it.getQueryParameter(key)
        }
        return ""
    }
}
