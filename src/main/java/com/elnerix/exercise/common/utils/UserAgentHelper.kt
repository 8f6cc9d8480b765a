/*
 * Supplies the WebView User-Agent string, cached in memory and in preferences under KEY_WEB_UA.
 * getUserAgent tries memory first, then preferences, then the WebView default, and finally builds
 * a string from Build fields. initUserAgent fetches the WebView default eagerly, once per process,
 * and stores it in both places. getEscapedUserAgent caches an ASCII-only form of whatever
 * getUserAgent returns first, and never recomputes it afterwards.
 */
package com.elnerix.exercise.common.utils

import android.os.Build
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.StringUtils
import com.elnerix.exercise.base.BaseApplication
import com.elnerix.exercise.common.CommonPreference
import com.syronix.common.web.WebSettingsWrapper

object UserAgentHelper {
    private var initialized = false
    private var webUserAgent = ""
    private var userAgent: String = ""

    private fun toUnicodeEscaped(s: String): String {
        val sb = StringBuilder()
        for (c in s) {
            if (c.code in 32..126) {
                sb.append(c)
            } else {
                sb.append(String.format("\\u%04x", c.code))
            }
        }
        return sb.toString()
    }

    private fun setUserAgent(value: String) {
        userAgent = value
    }

    fun getEscapedUserAgent(): String {
        // An empty value means not yet computed. Once it is filled, later changes to userAgent are
        // not reflected.
        if (StringUtils.isEmpty(webUserAgent)) {

            webUserAgent = toUnicodeEscaped(getUserAgent())
            return webUserAgent
        } else {
            return webUserAgent
        }
    }

    fun getUserAgent(): String {
        // 获取存储的 User-Agent 值
        userAgent = if (StringUtils.isEmpty(userAgent)) {
            // Preferences are read only while the in-memory value is empty.
            PreferenceUtils.getString(CommonPreference.KEY_WEB_UA)!!
        } else {
            userAgent
        }

        // 如果有存储的 User-Agent 值，直接返回
        if (!StringUtils.isEmpty(userAgent)) {
            return userAgent
        }

        // 尝试从 WebView 获取 User-Agent
        try {
            // A non-empty result is written to preferences below, so later processes reuse it
            // without asking WebView.
            userAgent = WebSettingsWrapper.getDefaultUserAgent(BaseApplication.getApplication())
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        // 如果还是空，手动构建 User-Agent
        if (StringUtils.isEmpty(userAgent)) {
            val release = Build.VERSION.RELEASE
            val model = Build.MODEL
            val id = Build.ID
            // The fallback uses the OS release, model and build ID. It is kept only in memory, so
            // this process reuses it, but a new process tries WebView again.
            userAgent =
                String.format(
                    "Mozilla/5.0 (Linux; Android %s; %s Build/%s; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/83.0.4103.106 Mobile Safari/537.36",
                    release,
                    model,
                    id
                )
        } else {
            // 存储新的 User-Agent 值
            PreferenceUtils.putString(CommonPreference.KEY_WEB_UA, userAgent)
        }

        return userAgent
    }

    fun initUserAgent() {
        // The flag is set before the attempt, so a failed or empty result is not retried here.
        // getUserAgent can still retry.
        if (!initialized) {
            initialized = true
            try {
                val ua = WebSettingsWrapper.getDefaultUserAgent(BaseApplication.getApplication())
                // An empty result leaves both the memory and preference values untouched.
                if (ua.isNullOrEmpty()) return
                setUserAgent(ua)
                PreferenceUtils.putString(CommonPreference.KEY_WEB_UA, ua)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
