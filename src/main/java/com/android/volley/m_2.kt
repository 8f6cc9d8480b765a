/*
 * Retry policy whose retry count depends on whether the cache is enabled. A count set through e
 * takes priority. The base b_2 receives retriesWithCache.
 */
package com.android.volley

import com.baidu.homework.common.utils.CommonUtils

class m_2(
    private val retriesWithCache: Int,
    private val retriesWithoutCache: Int,
    timeoutMs: Int,
    backoffMultiplier: Float
) : b_2(retriesWithCache, timeoutMs, backoffMultiplier) {

    private var cacheEnabled: Boolean? = null
    private var retryOverride: Int? = null

    private fun isCacheEnabled(): Boolean {
        if (cacheEnabled == null) {
            // The setting is read only on the first call, and the result is kept for the life of
            // this object.
            cacheEnabled = CommonUtils.isCacheEnabled()
        }
        return cacheEnabled!!
    }

    /**
     * A retry count set through e wins. Otherwise retriesWithCache when the cache is enabled, else
     * retriesWithoutCache.
     */
    override fun b(): Int {
        val override = retryOverride
        if (override != null) {
            return override
        }

        return if (isCacheEnabled()) {
            retriesWithCache
        } else {
            retriesWithoutCache
        }
    }

    override fun e(overrideRetries: Int) {
        // Negative values are ignored, so an override can be replaced but never cleared.
        if (overrideRetries >= 0) {
            retryOverride = overrideRetries
        }
    }
}
