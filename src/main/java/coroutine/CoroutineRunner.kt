/*
 * Starts suspend blocks directly on the calling thread, with no dispatcher, and turns their
 * immediate outcome into what the caller expects. runBlockInContext hands the outcome to a
 * completion continuation, while the scoped variants return it, or COROUTINE_SUSPENDED, from a
 * ScopeCoroutine. Visibility checks are suppressed to reach kotlinx.coroutines internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * 在当前线程直接启动协程，不经过调度
 */
object CoroutineRunner {


    internal fun <T> runBlockInContext(
        block: suspend (T) -> Any?, receiver: T, completion: Continuation<Any?>
    ) {
        val newCompletion = probeCoroutineCreated(completion)
        val result = try {
            val context = completion.context
            // The context's thread-local elements are installed only for the synchronous part of
            // the start and restored in finally, even when the block throws.
            val oldValue = updateThreadContext(context, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, newCompletion)
            } finally {
                restoreThreadContext(context, oldValue)
            }
        } catch (e: Throwable) {
            newCompletion.resumeWith(Result.failure(e))
            return
        }
        // A suspended block resumes newCompletion itself later, so only a value returned
        // synchronously is delivered here.
        if (result !== COROUTINE_SUSPENDED) {
            newCompletion.resumeWith(Result.success(result))
        }

    }

    internal fun <T, R> runBlockScoped(
        coroutine: ScopeCoroutine<T>, receiver: R, block: suspend (R) -> T
    ): Any? {
        var completed: Any?
        try {
            completed = block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            // A synchronous throw becomes a failed state so it takes the same completion path as a
            // normal result.
            completed = CompletedExceptionally(e)
        }
        if (completed === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = coroutine.makeCompletingOnce(completed)
        // The body finished but child jobs are still running, so the caller suspends until the
        // coroutine completes.
        if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        if (state is CompletedExceptionally) throw state.cause
        return state.unboxState()
    }

    internal fun <T, R> runBlockScopedChecked(
        coroutine: ScopeCoroutine<T>, receiver: R, block: suspend (R) -> T
    ): Any? {
        var completed: Any?
        try {
            completed = block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            completed = CompletedExceptionally(e)
        }
        if (completed === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
        val state = coroutine.makeCompletingOnce(completed)
        if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
        return when (state) {
            is CompletedExceptionally -> {
                val cause = state.cause
                // A timeout raised for this same coroutine is not rethrown: the block's own
                // exception wins if it had one, otherwise its raw return value is returned, so a
                // block that returned 5 after the timeout was recorded yields 5.
                if (cause is TimeoutCancellationException && cause.coroutine === coroutine) {
                    if (completed is CompletedExceptionally) throw completed.cause
                } else {
                    throw cause
                }
                completed
            }

            else -> state.unboxState()
        }
    }
}
