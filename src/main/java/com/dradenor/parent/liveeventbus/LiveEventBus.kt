package com.dradenor.parent.liveeventbus

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

/**
 * App-wide events by key, delivered on the main thread to observers while their lifecycle is
 * active. [Observable.observe] is not sticky (only events posted after it started);
 * [Observable.observeSticky] also gets the last event posted before.
 */
object LiveEventBus {
    private val channels = ConcurrentHashMap<String, Observable<*>>()

    /** The channel of [key] (created on first use). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(key: String): Observable<T> =
        channels.getOrPut(key) { Observable<T>() } as Observable<T>

    /** Same channel as [get]; [type] only names the value type for callers that cannot infer it. */
    @JvmStatic
    fun <T> get(key: String, @Suppress("UNUSED_PARAMETER") type: Class<T>): Observable<T> = get(key)

    class Observable<T> internal constructor() {
        private val liveData = MutableLiveData<Event<T>>()
        private var version = 0
        private val main = Handler(Looper.getMainLooper())

        /** Posts [value] to the observers (from any thread). */
        fun postValue(value: T) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                setValue(value)
            } else {
                main.post { setValue(value) }
            }
        }

        private fun setValue(value: T) {
            version++
            liveData.value = Event(version, value)
        }

        /** Observes the events posted from now on, while [owner] is active. */
        fun observe(owner: LifecycleOwner, observer: Observer<T>) {
            val since = version
            liveData.observe(owner) { event ->
                if (event != null && event.version > since) observer.onChanged(event.value)
            }
        }

        /** Like [observe], but only the first event: the observer is removed once it got one. */
        fun observeSingle(owner: LifecycleOwner, observer: Observer<T>) {
            val since = version
            liveData.observe(owner, object : Observer<Event<T>> {
                override fun onChanged(event: Event<T>?) {
                    if (event != null && event.version > since) {
                        liveData.removeObserver(this)
                        observer.onChanged(event.value)
                    }
                }
            })
        }

        /** Like [observe], but first gets the last value posted before it started (if any). */
        fun observeSticky(owner: LifecycleOwner, observer: Observer<T>) {
            liveData.observe(owner) { event ->
                if (event != null) observer.onChanged(event.value)
            }
        }
    }

    private class Event<T>(val version: Int, val value: T)
}
