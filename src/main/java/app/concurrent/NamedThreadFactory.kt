/*
 * Creates threads in the caller's thread group with sequential names, for use by the shared
 * executors.
 */
package app.concurrent

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

internal class NamedThreadFactory : ThreadFactory {
    private val poolNumber = AtomicInteger(1)
    private val group: ThreadGroup = Thread.currentThread().threadGroup
    private val threadNumber = AtomicInteger(1)
    /**
     * poolNumber belongs to each instance, so every factory's prefix is TDP-1-Thread-, giving
     * TDP-1-Thread-1, TDP-1-Thread-2 and so on.
     */
    private val namePrefix: String = "TDP-" + poolNumber.getAndIncrement() + "-Thread-"

    override fun newThread(r: Runnable): Thread {
        return Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0L)
    }
}
