/*
 * Ties a dialog task to a LiveData from its context's dependency. pause subscribes an observer
 * that reschedules the task on every emission, and resume unsubscribes it. The registered flag
 * keeps repeated pause calls from adding the observer twice.
 */
package com.elnerix.exercise.dialog.index.core.task

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.elnerix.exercise.dialog.index.core.HWDialogTaskData
import app.loader.Loadable
import logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbsDataObserverHWDialogTask<T : HWDialogTaskData> protected constructor() :
    BaseHWDialogTask<T>(null), Loadable {

    private val logger by lazy { Logger.create(this::class.java.simpleName) }

    /**
     * Created once, so the same instance is used to observe and later to remove.
     */
    private val observer by lazy { Observer<Any> { onSchedule(getTaskConfig()) } }

    private val registered = AtomicBoolean(false)

    private var dataChangeListener: Loadable.Marker? = null

    override fun pause() {
        if (!registered.get()) {
            getActivity()?.lifecycleScope?.launch(Dispatchers.Main) {
                val observable = getTaskConfig()?.getDepend()?.getLiveData()
                observable?.observe(getActivity()!!, observer)
            }
            // The flag is set as soon as the observe call is queued on the main dispatcher, not
            // when that call completes.
            registered.set(true)
            logger.info("$this observe: success")
        } else {
            logger.info("$this observe: had registered ")
        }
    }

    override fun resume() {
        // getAndSet clears the flag in one step, so only the first resume after a pause removes
        // the observer.
        if (!registered.getAndSet(false)) return
        getActivity()?.lifecycleScope?.launch(Dispatchers.Main) {
            val observable = getTaskConfig()?.getDepend()?.getLiveData()
            observable?.removeObserver(observer)
            // "this" is the coroutine scope here
            logger.info("$this remove observer: success")
        }
    }

    override fun attach(dataChangeListener: Loadable.Marker) {
        this.dataChangeListener = dataChangeListener
    }
}
