/*
 * Builds one fixed-size thread pool, sized by device type and CPU count and using named threads
 * from NamedThreadFactory, and hands it out as defaultExecutor.
 */
package app.concurrent

import android.os.Build
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object TdpExecutors {
    private val workQueue = LinkedBlockingQueue<Runnable>()

    private val threadPool: ThreadPoolExecutor
    private val cachedPool: ExecutorService

    // processors available to the JVM
    private val CPU_COUNT: Int = Runtime.getRuntime().availableProcessors()
    private val poolSize: Int
    private val CORE_POOL_SIZE: Int
    private val threadFactory = NamedThreadFactory()


    /** 默认线程池，空闲超时后线程会自动回收   */
    val defaultExecutor: ExecutorService get() = threadPool

    init {
        // Watches get one thread; otherwise CPU_COUNT - 1 is clamped to 2..5, so 8 CPUs give 5 and
        // 2 CPUs give 2.
        poolSize = if (isWatchDevice()) 1 else 2.coerceAtLeast((CPU_COUNT - 1).coerceAtMost(5))
        CORE_POOL_SIZE = poolSize
        // Core and max sizes are equal and the queue is unbounded, so tasks beyond poolSize wait
        // in workQueue rather than adding threads.
        threadPool = ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 5L, TimeUnit.SECONDS, workQueue, threadFactory)
        try {
            threadPool.allowCoreThreadTimeOut(true)
        } catch (e: Exception) {
        }
        cachedPool = Executors.newCachedThreadPool(threadFactory)
    }

    private fun isWatchDevice(): Boolean = Build.BRAND == "SPRD" || Build.MODEL?.contains("Watch") == true
}
