/*
 * Holds one process-wide delay setting that decides whether router loading is still postponed. A
 * positive delay is counted from when the helper instance is created.
 */
package com.syronix.router

/**
 * 控制延迟load router interceptor的方式和过程
 */
class RouterLoadDelayHelper private constructor() {

    // a. -1 代表永远delay;
    // b. 0 代表 不delay;
    // c. 大于0(例如20): 代表20s delay, 20s后就不delay了。
    var delayUpdateRouteTimeInSeconds: Int = 0
    private val interceptBeginTime: Long = System.currentTimeMillis()

    fun isDelayingLoadRouter(): Boolean {
        return when (delayUpdateRouteTimeInSeconds) {
            DELAYLOAD_TIME_FOREVER -> true
            DELAYLOAD_TIME_NEVER -> false
            else -> {
                // Elapsed milliseconds are checked against the setting times 1000, so 20 gives
                // true for the first 20000 ms. Negatives other than -1 always give false.
                System.currentTimeMillis() - interceptBeginTime < delayUpdateRouteTimeInSeconds * 1000
            }
        }
    }

    companion object {
        const val DELAYLOAD_TIME_FOREVER = -1
        const val DELAYLOAD_TIME_NEVER = 0
        @JvmStatic
        val instance: RouterLoadDelayHelper = Holder.instance

        internal fun createTestHelper(): RouterLoadDelayHelper {
            return RouterLoadDelayHelper()
        }
    }

    private object Holder {
        val instance = RouterLoadDelayHelper()
    }

}
