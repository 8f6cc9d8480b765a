/*
 * Wraps a HybridConfig: it passes its feature flags and force-loading provider through unchanged
 * and builds one OkHttpClient lazily, the first time client is read. That client starts from the
 * shared provider's builder, with a fixed connect timeout and a read timeout taken from the config
 * and clamped.
 */
package com.syronix.router

import config.ForceLoadingProvider
import app.config.HybridConfig
import app.netmonitor.OkHttpClientProvider
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * 任务委托类，根据配置项提供 OkHttpClient 等配置
 *
 */
class PrioritizedTaskDelegate(
    private val config: HybridConfig
) {

    /**
     * 1. 第一个超时(connectTimeout)固定为30秒.
     * 2. 第二个超时(readTimeout)取config中的值, 限制在60~300秒之间.
     */
    val client: OkHttpClient by lazy {
        OkHttpClientProvider.getInstance().createBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(limitTimeout(config.getTimeoutSeconds()),
                TimeUnit.SECONDS)
            .build()
    }

    /**
     * Keeps the timeout in 60..300 seconds, so 10 becomes 60, 500 becomes 300 and 120 stays 120.
     */
    private fun limitTimeout(l: Long): Long {
        if (l < 60) {
            return 60
        }
        return if (l > 300) {
            300
        } else l
    }

    fun enableDownloadBr(): Boolean {
        return config.enableDownloadBr()
    }

    fun enableReadFromTar(): Boolean {
        return config.enableReadFromTar()
    }

    fun getForceLoadingProvider(): ForceLoadingProvider? {
        return config.getForceLoadingProvider()
    }
}
