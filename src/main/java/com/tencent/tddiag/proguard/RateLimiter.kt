/*
 * Grants up to limit permits per period, refilled gradually, and saves the count and refill time
 * to shared preferences after each successful acquire so the state survives restarts. Saved state
 * is reused only when its stored limit and period signature matches the current configuration.
 * Otherwise the limiter starts at zero, and because lastRefillTime is then zero, the first
 * tryAcquire refills it to full.
 */
package com.tencent.tddiag.proguard

import android.content.Context
import android.content.SharedPreferences
import com.tencent.tddiag.util.LogUtil
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * Rate limiter that refills permits over time and persists its state in shared preferences.
 */
class RateLimiter(
    context: Context,
    private val name: String,
    private val limit: Long,
    period: Long,
    timeUnit: TimeUnit
) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("tddiag_rate_limiter", Context.MODE_PRIVATE)

    private var available: Long = 0
    private var lastRefillTime: Long = 0
    /**
     * Milliseconds needed to earn one permit: a limit of 10 over 1 minute gives 6000.
     */
    private val intervalMillis: Double // periodMillis / limit

    private val periodMillis: Long // period in milliseconds

    init {
        if (limit <= 0) {
            throw IllegalStateException("expect limit > 0, but $limit")
        }
        if (period <= 0) {
            throw IllegalStateException("expect period > 0, but $period")
        }
        periodMillis = timeUnit.toMillis(period)
        intervalMillis = periodMillis.toDouble() / limit

        loadState()
        LogUtil.d(TAG, "RateLimiter $name permits=$available time=$lastRefillTime")
    }

    private fun loadState() {
        // load previous permits from persistence
        try {
            val signature = "$limit/$periodMillis"
            val oldSignature = prefs.getString("${name}_sign", null)
            if (signature == oldSignature) {
                // Clamped so a stored count never exceeds limit.
                available = min(prefs.getLong("${name}_permits", 0), limit)
                lastRefillTime = prefs.getLong("${name}_time", 0)
                return
            }
        } catch (_: ClassCastException) {
            // ignore
        }

        available = 0
        lastRefillTime = 0
    }

    /**
     * Takes [permits] permits. Fails when not enough permits are available, unless [force] is set.
     */
    fun tryAcquire(permits: Long = 1, force: Boolean = false): Boolean {

        val now = System.currentTimeMillis()
        // A refill time in the future, when the clock moved back, or one at least a full period
        // ago resets to a full bucket.
        if (lastRefillTime > now || lastRefillTime + periodMillis <= now) {
            // meet first or time revert
            available = limit
            lastRefillTime = now
        } else {
            // Whole permits earned since the last refill: with an interval of 6000 and 14000 ms
            // elapsed, this gives 2.
            val minNeed = ((now - lastRefillTime) / intervalMillis).toLong()
            val possibleCount = available + minNeed
            if (possibleCount < limit) {
                if (minNeed >= 1) {
                    available = possibleCount
                    // Advancing only by the time those permits cost keeps the leftover 2000 ms
                    // counting toward the next permit.
                    lastRefillTime += (minNeed * intervalMillis).toLong()
                }
            } else {
                available = limit
                lastRefillTime = now
            }
        }

        // With force set, available can drop below zero and must be earned back before later calls
        // succeed, unless a full period passes first.
        if (!force && available < permits) {
            return false
        }
        available -= permits
        // State is saved only when a call succeeds, so a refill computed by a denied call lives
        // only in memory.
        prefs.edit()
            .putString("${name}_sign", "$limit/$periodMillis")
            .putLong("${name}_permits", available)
            .putLong("${name}_time", lastRefillTime)
            .apply()
        return true
    }

    private companion object {
        const val TAG = "tddiag.limit"
    }
}
