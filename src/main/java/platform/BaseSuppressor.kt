package platform

/**
 * Base of compat.ThrowableSuppressor; written from that caller, which calls super.addSuppressed
 * only on platforms older than API 19, where Throwable has no addSuppressed. There it does nothing.
 */
open class BaseSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
    }
}
