/*
 * Ties start-up work to a page lifecycle: onAttach keeps the owner activity and builds a
 * TaskManager for it, and onReady registers the tasks and starts that manager. The first task, at
 * priority 100, creates notification channels, starts the dialog scheduler, posts the app-config
 * request and may request extra event names. The other tasks set up the SDK, event logging,
 * delayed UA and OAID. Network replies come back through the two inner handlers, which write into
 * StudyTimeConfig, a preference flag and EventTracker. onAttach must run with a non-null activity
 * before onReady, or taskManager stays null and nothing is added or started.
 */
package app.studytime

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.model.v1.Get
import com.baidu.homework.common.net.model.v1.Qingsongxue_app_appConfigInit
import com.baidu.homework.common.utils.FileUriHelper
import com.baidu.homework.common.utils.PreferenceUtils
import com.google.gson.reflect.TypeToken
import com.homework.launchmanager.task.PriorityLaunchTask
import com.elnerix.exercise.activity.index.tasks.DelayedUaTask
import com.elnerix.exercise.activity.index.tasks.DpSdkInitTask
import com.elnerix.exercise.activity.index.tasks.OaidIdfaTask
import com.elnerix.exercise.activity.index.tasks.StaticEventLogInitTask
import com.elnerix.exercise.common.CommonPreference
import com.elnerix.exercise.common.PreferenceHelper
import com.elnerix.exercise.common.oaid.OaidDownloader
import com.elnerix.exercise.common.utils.DownloadUtils
import com.elnerix.exercise.dialog.index.core.HWDialogTaskScheduler
import com.elnerix.exercise.launch.main_task.StatisticCodes
import app.stats.EventTracker
import app.upgrade.UpgradeDialogScheduler
import pagelifecycle.LifecycleObserver
import pagelifecycle.LifecycleOwner2
import json.JsonParser2
import launch.TaskManager

class HomeTaskObserver : LifecycleObserver {
    private var activity: FragmentActivity? = null
    private var taskManager: TaskManager? = null
    private var dialogShowing: Boolean = false
    private var dialogScheduler: HWDialogTaskScheduler? = null
    /**
     * Holds the UpgradeDialogScheduler that built dialogScheduler; each showTaskDialog call
     * replaces both.
     */
    private var dialogSchedulerFactory: UpgradeDialogScheduler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
    }

    /**
     * With no owner activity, activity becomes null and taskManager keeps its earlier value, which
     * is null on a first attach.
     */
    override fun onAttach(owner: LifecycleOwner2) {
        val ownerActivity = owner.ownerActivity
        this.activity = ownerActivity
        if (ownerActivity != null) {
            this.taskManager = TaskManager(context = ownerActivity)
        }
    }

    override fun onReady() {
        registerTasks()
    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onDestroy() {
    }

    private fun registerTasks() {
        // The four steps run in order inside one run(): the channels are created first and the
        // event-point request is sent last.
        taskManager?.addTask(object : PriorityLaunchTask(100, "checkAppConfigInit"){
            override fun run() {
                enableMessageSubscribe()
                showTaskDialog()
                fetchAppConfig()
                fetchEventPoints()
            }
        })
        taskManager?.addTasks(DpSdkInitTask(), StaticEventLogInitTask())
        val act = activity
        // DelayedUaTask needs the activity's lifecycle and OaidIdfaTask needs the activity itself,
        // so both are skipped when it is null.
        if (act != null) {
            taskManager?.addTask(DelayedUaTask(act.lifecycle))
            taskManager?.addTask(OaidIdfaTask(act))
        }
        taskManager?.start()
    }

    private fun fetchAppConfig() {
        // Without an activity no config request is sent, but the cert callback below is still
        // registered.
        if (activity != null) {
            val input = Qingsongxue_app_appConfigInit.Input.buildInput()
            Net.post(activity, input, ConfigResponseHandler(), null)
        }
        OaidDownloader.registerCertCallback()
    }

    private fun enableMessageSubscribe() {
        try {
            // A failure here is printed and swallowed, so the download channel is still created.
            FileUriHelper.createNotificationChannel("zyb_subscribe", "消息通知")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        DownloadUtils.createDownloadChannel()
    }

    private fun fetchEventPoints() {
        if (!isWithinStopWindow()) return
        val act = activity ?: return
        val input = Get.Input.buildInput("elnerix", "y_toufangpoint", "")
        Net.post(act, input, EventPointHandler(), null)
    }

    private fun showTaskDialog() {
        // Returns before any scheduler is built when there is no activity; a null scheduler from
        // the factory also ends the method here.
        val act = activity ?: return
        dialogSchedulerFactory = UpgradeDialogScheduler(act)
        dialogScheduler = dialogSchedulerFactory?.createScheduler(false)
        val scheduler = dialogScheduler ?: return
        scheduler.setLoadingDisabled(false)
        scheduler.setListener(object : HWDialogTaskScheduler.TaskListener {
            override fun onChanged(hasTask: Boolean) {
                if (dialogShowing) {
                    dialogScheduler?.resumeScheduling()
                }
            }
        })
        // The check leaves a scheduler that is already running as it is.
        if (!scheduler.isRunning()) {
            scheduler.startTravelLoop()
        }
    }

    inner class ConfigResponseHandler : Net.NetResponseListener<Any?>() {
        override fun onResponse(data: Any?) {
            // A null reply passes this nullable cast and then clears the guard flag.
            handleConfigResponse(data as Qingsongxue_app_appConfigInit?)
        }

        fun handleConfigResponse(input: Qingsongxue_app_appConfigInit?) {
            if (input != null) {
                // Empty text keeps the earlier or default moreLearnTime.
                if (input.moreLearnTime.isNotEmpty()) {
                    StudyTimeConfig.moreLearnTime = input.moreLearnTime
                }
                val list = input.avatarList
                if (list != null && list.isNotEmpty()) {
                    val json = JsonParser2.toJson(input.avatarList)
                    // If toJson gives null, the stored JSON becomes the empty string.
                    StudyTimeConfig.avatarJson = json ?: ""
                }
            }
            // qsxlGuard 为 1 时打开 ZYB_GUARD 开关
            val guardState = input?.qsxlGuard ?: 0L
            // This is written even for a null reply: a missing qsxlGuard, or any value but 1 such
            // as 2, stores false.
            PreferenceUtils.putBoolean(CommonPreference.ZYB_GUARD, guardState == 1L)
            return
        }
    }

    inner class EventPointHandler : Net.NetResponseListener<Any?>() {
        override fun onResponse(data: Any?) {
            handleEventResponse(data as Get?)
        }

        fun handleEventResponse(input: Get?) {
            // 从配置里读取事件名列表，与默认事件名合并
            val value = input?.value
            // A null or empty value leaves EventTracker's names unchanged.
            if (value.isNullOrEmpty()) return
            val eventList = parseEventList(value)
            if (eventList.isEmpty()) return
            val baseCodes = StatisticCodes.getEventNames()
            // The configured names go after the defaults, e.g. defaults [a, b] plus ["c"] give [a,
            // b, c]; duplicates are not removed.
            val allCodes = baseCodes.toMutableList().also { it.addAll(eventList) }
            EventTracker.setEventNames(*allCodes.toTypedArray())
            return
        }
    }

    private fun parseEventList(json: String): List<String> {
        return try {
            // Builds the List<String> type so the parser knows the element type; a JSON null gives
            // an empty list, and any parse exception is printed and also gives an empty list.
            val type = TypeToken.getParameterized(List::class.java, String::class.java).type
            JsonParser2.fromJson(json, type) as List<String>? ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    // 未记录停止时间，或停止后两小时内
    private fun isWithinStopWindow(): Boolean {
        val stopTime = PreferenceHelper.getInstance().getLong("dual_event_stop_time", 0L)
        val now = System.currentTimeMillis()
        // The window is 2*60*60*1000 = 7,200,000 ms, so a stop exactly 7,200,000 ms ago still
        // counts but one 7,200,001 ms ago does not; a stored time in the future gives a negative
        // gap, which also counts.
        return stopTime == 0L || (now - stopTime) <= 2 * 60 * 60 * 1000L
    }

    private companion object
}
