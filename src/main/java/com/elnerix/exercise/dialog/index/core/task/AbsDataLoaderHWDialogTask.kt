package com.elnerix.exercise.dialog.index.core.task

import app.loader.LoadObserver
import com.elnerix.exercise.dialog.index.core.HWDialogTaskContext
import com.elnerix.exercise.dialog.index.core.HWDialogTaskData
import com.elnerix.exercise.dialog.index.core.dataloader.DataLoadResult
import com.elnerix.exercise.dialog.index.core.dataloader.HWDialogDataLoader
import com.elnerix.exercise.dialog.index.core.dataloader.LoadCallback
import com.elnerix.exercise.dialog.index.core.dataloader.LoadError

/**
 * A dialog task that fetches its own data: loadData starts the request, awaitResult waits for (or
 * replays) its result. The scheduler drives both through HWDialogDataLoader.
 */
abstract class AbsDataLoaderHWDialogTask<T : HWDialogTaskData>(taskContext: HWDialogTaskContext?) :
    BaseHWDialogTask<T>(taskContext), HWDialogDataLoader<HWDialogTaskData?> {

    abstract fun loadData(listener: LoadObserver.ResultListener?)

    abstract fun awaitResult(listener: LoadObserver.ResultListener?)

    override fun load(callback: LoadCallback<HWDialogTaskData?>) {
        loadData(Bridge(callback))
    }

    override fun register(callback: LoadCallback<HWDialogTaskData?>) {
        awaitResult(Bridge(callback))
    }

    private class Bridge(private val callback: LoadCallback<HWDialogTaskData?>) : LoadObserver.ResultListener {
        override fun onLoadFinished(result: DataLoadResult<*>?) {
            callback.onSuccess(result?.data)
        }

        override fun onLoadFailed(result: DataLoadResult<*>?) {
            callback.onFailure(LoadError(message = result?.state?.toString()))
        }
    }
}
