/*
 * Runs the app update check as a dialog task and turns its result into an upgrade dialog. loadData
 * calls the update API, records force-update preferences and fills a shared result that starts as
 * Loading. awaitResult either replays that finished result or parks its listener as the callback.
 * Both methods and the completion flag use the instance lock, so a listener registered before the
 * reply gets the callback, and one registered after gets a replay. isDataValid then builds the
 * dialog, or dismisses the task when there is nothing to show.
 */
package com.elnerix.exercise.dialog.index.biz.upgrade

import android.os.Build
import android.text.TextUtils
import app.passport.PassportApi
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.utils.PreferenceUtils
import com.elnerix.exercise.base.BaseApplication
import com.elnerix.exercise.common.CommonPreference
import com.elnerix.exercise.dialog.AppUpgradeDialog
import com.elnerix.exercise.dialog.index.core.HWDialogTaskContext
import com.elnerix.exercise.dialog.index.core.HWDialogTaskData
import com.elnerix.exercise.dialog.index.core.dataloader.DataLoadResult
import com.elnerix.exercise.dialog.index.core.dataloader.DataLoadState
import com.elnerix.exercise.dialog.index.core.task.AbsDataLoaderHWDialogTask
import app.login.LoginManager as GradeManager
import app.loader.LoadObserver
import app.stats.EventTracker

class AppUpgradeDialogTask(hwDialogTaskContext: HWDialogTaskContext) :
    AbsDataLoaderHWDialogTask<AppUpgradeData>(hwDialogTaskContext) {
    /**
     * Created on first access; both response handlers mutate this one result object in place.
     */
    private val dataResultLazy = lazy {
        DataLoadResult<AppUpgradeData>(DataLoadState.Loading, null)
    }
    private val dataResult by dataResultLazy
    /**
     * Only one listener is kept; a later awaitResult before completion replaces it.
     */
    private var callback: LoadObserver.ResultListener? = null

    /**
     * Written only under the instance lock; it is true once dataResult holds its final state.
     */
    private var dataLoaded = false

    @Synchronized
    override fun awaitResult(listener: LoadObserver.ResultListener?) {
        if (dataLoaded) {
            // Anything but Success is reported as a failure; after completion the state is Success
            // or Failure.
            if (dataResult.state == DataLoadState.Success) {
                listener?.onLoadFinished(dataResult)
            } else {
                listener?.onLoadFailed(dataResult)
            }
        } else {
            this.callback = listener
        }
    }

    @Synchronized
    override fun loadData(listener: LoadObserver.ResultListener?) {
        // Keeps a listener that an earlier awaitResult left waiting: the scheduler's wait may
        // register before its preload starts the check.
        callback = callback ?: listener

        PassportApi.getInstance().checkAppUpdate(
            BaseApplication.getApplication(),
            Build.MODEL,
            GradeManager.getInstance().getGradeId().toInt(),
            {
                it.run {
                    // An empty apkUrl means no update: the stored force-update entries are cleared
                    // and data stays unset, yet the state still becomes Success.
                    if (TextUtils.isEmpty(apkUrl)) {
                        PreferenceUtils.putBoolean(CommonPreference.FORCE_UPDATE, false)
                        PreferenceUtils.putObject(CommonPreference.UPDATE_DATA, null)
                    } else {
                        // Only forceUp == 1 is persisted; for example, forceUp 0 with a URL still
                        // yields dialog data but leaves the stored entries as they were.
                        if (forceUp == 1) {
                            PreferenceUtils.putBoolean(CommonPreference.FORCE_UPDATE, true)
                            PreferenceUtils.putObject(CommonPreference.UPDATE_DATA, it)
                        }
                        dataResult.data = (AppUpgradeData().apply {
                            // isAutoCheck is true for every result this task produces.
                            isAutoCheck = true
                            versionInfo = it
                        })
                    }
                    dataResult.state = DataLoadState.Success
                    // Set once the outcome is complete, under awaitResult's lock: an awaitResult
                    // arriving later replays it, one that came earlier is the callback.
                    synchronized(this@AppUpgradeDialogTask) { dataLoaded = true }
                    callback?.onLoadFinished(dataResult)

                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(netError: NetException) {
                    // Only the state changes here; the data set up with the Loading result is left
                    // as it was.
                    dataResult.state = DataLoadState.Failure
                    synchronized(this@AppUpgradeDialogTask) { dataLoaded = true }
                    callback?.onLoadFailed(dataResult)
                }
            }
        )
    }

    /**
     * Returns false and fires the task listener's onDismiss when there is no version info, as the
     * empty-apkUrl branch leaves it, or no activity; otherwise it builds the dialog and returns
     * true.
     */
    override fun isDataValid(taskData: HWDialogTaskData?): Boolean {
        super.isDataValid(taskData)
        val data = taskData as? AppUpgradeData
        val activity = getActivity()
        if (data?.versionInfo == null || activity == null) {
            getListener()?.onDismiss()
            return false
        }
        data.run {
            val isAutoCheck = isAutoCheck
            // Non-null here because of the check above.
            val versionInfo = versionInfo!!
            AppUpgradeDialog.Builder(activity)
                .setTaskId(versionInfo.taskId)
                .setMd5(versionInfo.md5)
                .setAutoCheck(isAutoCheck)
                .setTipContent(versionInfo.tipContent)
                .setTipUrl(versionInfo.tipUrl)
                .setTipContent(versionInfo.tipContent)
                .setForceUp(versionInfo.forceUp)
                .setVcName(versionInfo.vcname)
                .setApkUrl(versionInfo.apkUrl)
                .setRouterVersion(versionInfo.routerVersion)
                .setUpdateType(versionInfo.updateType)
                .setDismissListener(object : AppUpgradeDialog.DismissListener {
                    override fun onDismiss() {
                        // Logged on every dismissal of the dialog, before the task listener is
                        // told.
                        EventTracker.trackEvent("GOM_061")
                        getListener()?.onDismiss()
                    }

                }).build()
        }
        return true
    }
}
