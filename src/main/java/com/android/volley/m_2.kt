package com.android.volley

import com.baidu.homework.common.utils.CommonUtils

class m_2(
    private val h: Int,
    private val i: Int,
    timeoutMs: Int,
    backoffMultiplier: Float
) : b_2(h, timeoutMs, backoffMultiplier) {

    private var f: Boolean? = null
    private var g: Int? = null

    /**
     * Read once per instance, then memoized.
     */
    private fun f(): Boolean {
        if (f == null) {
            f = CommonUtils.isCacheEnabled()
        }
        return f!!
    }

    /**
     * A retry count set through e wins. Otherwise h when the cache is enabled, else i.
     */
    override fun b(): Int {
        val override = g
        if (override != null) {
            return override
        }

        return if (f()) {
            h
        } else {
            i
        }
    }

    override fun e(overrideRetries: Int) {
        // Negative values are ignored, keeping any earlier override.
        if (overrideRetries >= 0) {
            g = overrideRetries
        }
    }
}
