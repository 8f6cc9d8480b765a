/*
 * Fetches the device OAID in a background PriorityWork and stores it in StatsConfigProvider when
 * the provider reports support. It then reads an IDFA and sends the first-launch install report
 * and tracking event. Control flows run → requestOaid → fetchOaid callback → storeIdfaOnMainThread
 * → storeIdfa. The IDFA step runs whether or not OAID is supported, and also when the fetch
 * throws.
 */
package com.elnerix.exercise.activity.index.tasks

import android.app.Activity
import android.os.Looper
import app.stats.EventTracker
import com.elnerix.exercise.common.utils.RomUtils2
import com.baidu.homework.common.work.PriorityWork
import com.baidu.homework.common.work.TaskExecutor
import com.homework.launchmanager.task.PriorityLaunchTask
import com.elnerix.exercise.base.InstallStatReporter
import com.elnerix.exercise.base.StatsConfigProvider
import com.dradenor.oaid.OaidHelper
import idfa.IdfaReader

class OaidIdfaTask(val activity: Activity) : PriorityLaunchTask(3000, "AdxModuleHelper") {

    override fun run() {
        requestOaid()
    }

    private fun requestOaid() {
        TaskExecutor.execute(object : PriorityWork() {
            override fun work() {
                // Set once the OAID callback has reached the IDFA step, so the catch block does
                // not report a second time when the exception comes after that callback ran.
                var idfaRequested = false
                try {
                    OaidHelper.getProvider().fetchOaid(activity) { oaidResult ->
                        if (oaidResult.isSupported) {
                            val oaid = oaidResult.oaid
                            StatsConfigProvider.oaid = oaid
                        }
                        idfaRequested = true
                        storeIdfaOnMainThread()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    if (!idfaRequested) {
                        storeIdfaOnMainThread()
                    }
                }
            }
        })
    }

    // Moves the work off the main thread when called from it
    private fun storeIdfaOnMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            TaskExecutor.execute(object : PriorityWork() {
                override fun work() {
                    storeIdfa()
                }
            })
        } else {
            storeIdfa()
        }
    }

    private fun storeIdfa() {
        var idfa = ""
        // idfa stays empty unless RomUtils2.isHuawei() is true; the install report and the event
        // are sent either way.
        if (RomUtils2.isHuawei()) {
            idfa = IdfaReader.getIdfa(activity)
        }

        InstallStatReporter.reportFirstLaunch(idfa)
        //首次安装 idfa 上报
        EventTracker.track("USER_FIRST_STARTAPP_IDFA", "huaweifb", idfa)
    }
}
