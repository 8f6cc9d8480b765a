@file:JvmName("LifecycleFlowExt")

package com.dradenor.base.ui.ext

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty1

/**
 * A state flow seen by one [flowOnLifecycle] call, with the value of each observed property that
 * was last handed to the view. The record outlives the stop/start of the lifecycle, so a value
 * that the view already got is not handed again when the screen comes back.
 */
class LastValues<T>(val flow: Flow<T>) {
    private val delivered = HashMap<Any, Any?>()

    /** True when [value] differs from the one last delivered for [key] (and records it). */
    @Synchronized
    fun offer(key: Any, value: Any?): Boolean {
        if (delivered.containsKey(key) && delivered[key] == value) return false
        delivered[key] = value
        return true
    }
}

/**
 * Runs [block] in a child of [scope] each time [lifecycle] reaches [minState], and cancels it when
 * the lifecycle drops below it again (and for good once it is destroyed).
 */
fun Lifecycle.launchWhileAtLeast(
    scope: CoroutineScope,
    minState: Lifecycle.State,
    block: suspend CoroutineScope.() -> Unit
): Job = scope.launch(Dispatchers.Main.immediate) {
    val outer = this
    var running: Job? = null
    val observer = LifecycleEventObserver { _, event ->
        if (currentState.isAtLeast(minState)) {
            if (running == null) running = outer.launch { block() }
        } else {
            running?.cancel()
            running = null
        }
        if (event == Lifecycle.Event.ON_DESTROY) outer.cancel()
    }
    addObserver(observer)
    try {
        awaitCancellation()
    } finally {
        removeObserver(observer)
    }
}

/**
 * Watches this state flow while [lifecycle] is at least [minState]: [block] gets a scope that
 * lives as long as that and the [LastValues] to hand to the property observers
 * ([observeState], [collectDistinct], ...).
 */
fun <T> Flow<T>.flowOnLifecycle(
    scope: CoroutineScope,
    lifecycle: Lifecycle,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
    block: (CoroutineScope, LastValues<T>) -> Unit
): Job {
    val lastValues = LastValues(this)
    return lifecycle.launchWhileAtLeast(scope, minState) { block(this, lastValues) }
}

/** [flowOnLifecycle] with the flow as first argument. */
@JvmName("flowOnLifecycleOf")
fun <T> flowOnLifecycle(
    flow: Flow<T>,
    scope: CoroutineScope,
    lifecycle: Lifecycle,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
    block: (CoroutineScope, LastValues<T>) -> Unit
): Job = flow.flowOnLifecycle(scope, lifecycle, minState, block)

/**
 * Hands [action] each new value of [property] of the state (distinct from the previous one and
 * from the one last handed over before a stop).
 */
fun <T, P> observeState(
    coroutineScope: CoroutineScope,
    lastValues: LastValues<T>,
    property: KProperty1<T, P>,
    action: (P) -> Unit
): Job = coroutineScope.launch {
    lastValues.flow.map { property.get(it) }.distinctUntilChanged().collect { value ->
        if (lastValues.offer(property, value)) action(value)
    }
}

/** Same as [observeState]. */
fun <T, P> observeFlow(
    coroutineScope: CoroutineScope,
    lastValues: LastValues<T>,
    property: KProperty1<T, P>,
    action: (P) -> Unit
): Job = observeState(coroutineScope, lastValues, property, action)

/** Same as [observeState]. */
fun <T, P> observeProperty(
    coroutineScope: CoroutineScope,
    lastValues: LastValues<T>,
    property: KProperty1<T, P>,
    action: (P) -> Unit
): Job = observeState(coroutineScope, lastValues, property, action)

/** Same as [observeState]. */
fun <T, P> collectDistinct(
    coroutineScope: CoroutineScope,
    lastValues: LastValues<T>,
    property: KProperty1<T, P>,
    action: (P) -> Unit
): Job = observeState(coroutineScope, lastValues, property, action)

/** Same as [observeState]. */
fun <T, P> collectWithLastValues(
    coroutineScope: CoroutineScope,
    lastValues: LastValues<T>,
    property: KProperty1<T, P>,
    action: (P) -> Unit
): Job = observeState(coroutineScope, lastValues, property, action)

/** Same as [observeState]. */
fun <T, P> collectState(
    coroutineScope: CoroutineScope,
    lastValues: LastValues<T>,
    property: KProperty1<T, P>,
    action: (P) -> Unit
): Job = observeState(coroutineScope, lastValues, property, action)

/**
 * [observeState] for a view that is itself a [LifecycleOwner]: values are only handed over while
 * the owner has not been destroyed.
 */
fun <T, P> collectPropertyWithLifecycle(
    owner: LifecycleOwner,
    coroutineScope: CoroutineScope,
    lastValues: LastValues<T>,
    property: KProperty1<T, P>,
    action: (P) -> Unit
): Job = observeState(coroutineScope, lastValues, property) { value ->
    if (owner.lifecycle.currentState != Lifecycle.State.DESTROYED) action(value)
}

/** Collects every value of this flow (effects) while [lifecycle] is at least [minState]. */
fun <T> Flow<T>.collectOnLifecycle(
    scope: CoroutineScope,
    lifecycle: Lifecycle,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
    action: (T) -> Unit
): Job = lifecycle.launchWhileAtLeast(scope, minState) {
    this@collectOnLifecycle.collect { action(it) }
}

/** [collectOnLifecycle] with the flow as first argument. */
@JvmName("collectOnLifecycleOf")
fun <T> collectOnLifecycle(
    flow: Flow<T>,
    scope: CoroutineScope,
    lifecycle: Lifecycle,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
    action: (T) -> Unit
): Job = flow.collectOnLifecycle(scope, lifecycle, minState, action)

/** Same as [collectOnLifecycle]. */
fun <T> Flow<T>.collectEffects(
    scope: CoroutineScope,
    lifecycle: Lifecycle,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
    action: (T) -> Unit
): Job = collectOnLifecycle(scope, lifecycle, minState, action)

/** Same as [collectOnLifecycle]. */
fun <T> Flow<T>.collectWithLifecycle(
    scope: CoroutineScope,
    lifecycle: Lifecycle,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
    action: (T) -> Unit
): Job = collectOnLifecycle(scope, lifecycle, minState, action)
