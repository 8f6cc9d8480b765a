/*
 * Sends analytics reports about log packing and uploading as GET requests. Each query string
 * carries fixed app, device and install identifiers plus key/value pairs for that event.
 * reportPack and reportUpload turn an outcome into a numeric reason code and call sendReport.
 * sendReport records the caller's thread and debug state as flags and queues a ReportTask on one
 * worker thread. The task builds the URL from lazily loaded fields, makes the call with a new
 * OkHttp client and logs the status code. The lazy fields read TddiagGlobals, which must be set up
 * before the first report runs.
 */
package com.tencent.tddiag.proguard

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Debug
import android.os.Looper
import android.os.SystemClock
import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.UploadLogFailReasonType
import com.tencent.tddiag.protocol.UploadType
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil
import java.io.IOException
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

object UploadReporter {

    private const val TAG = "tddiag.report"

    /**
     * The platform API level as text, sent as the sys parameter.
     */
    private val sdkVersion = Build.VERSION.SDK_INT.toString()

    /**
     * One thread with an unbounded queue sends reports one at a time in the order they were
     * submitted, and the thread exits after 10 s idle.
     */
    private val executor by lazy {
        ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, LinkedBlockingQueue()).apply {
            allowCoreThreadTimeOut(true)
        }
    }

    /**
     * Looks up the automation library class on the classpath and stays false if it is absent.
     */
    private val isAutomation by lazy {
        try {
            Class.forName("com.tencent.automationlib.Automation")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    private val appName by lazy {
        val context = TddiagGlobals.appInfoProvider.getContext()
        val appInfo: ApplicationInfo = context.applicationInfo
        appInfo.loadLabel(context.packageManager).toString()
    }

    private val packageName by lazy {
        TddiagGlobals.appInfoProvider.getContext().packageName
    }

    private val deviceInfo: DeviceInfoAdapter by lazy {
        TddiagGlobals.deviceInfoAdapter
    }

    /**
     * Reuses TddiagGlobals.Platform.uuid if it is set, otherwise reads it from preferences,
     * otherwise generates and saves one, so the id stays the same across launches. A stored value
     * of the wrong type counts as absent and is replaced.
     */
    private val uuid by lazy {
        val context = TddiagGlobals.appInfoProvider.getContext()
        if (TddiagGlobals.Platform.uuid == null) {
            val prefs = context.getSharedPreferences("tddiag_uuid", Context.MODE_PRIVATE)
            var uuid = try {
                prefs.getString("uuid", null)
            } catch (_: ClassCastException) {
                // ignore
                null
            }
            if (uuid == null) {
                uuid = UUID.randomUUID().toString()
                prefs.edit().putString("uuid", uuid).apply()
            }
            TddiagGlobals.Platform.uuid = uuid
        }
        TddiagGlobals.Platform.uuid!!
    }

    // sent as the "tdid" query parameter of each report
    var tdid = ""

    /**
     * Only 1, 2 and 3 pass through unchanged, and any other upload type maps to 0.
     */
    fun toSource(@UploadType uploadType: Int): Int {
        return when (uploadType) {
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }
    }

    fun sendReport(action: Int, extras: Map<String, Any?>?) {
        val mainLooper = Looper.getMainLooper()
        // The flags are computed on the caller's thread before queuing, so bit 1 reflects where
        // sendReport was called. The bits never overlap, so xor acts as or: a debugger attached on
        // a background thread gives 3.
        val reportAction: Int = action
        // flags: 1 = off the main thread, 2 = debugger attached, 4 = automation or monkey run
        executor.execute(
            ReportTask(
                0 xor
                    (if (mainLooper.thread != Thread.currentThread()) 1 else 0) xor
                    (if (Debug.isDebuggerConnected()) 2 else 0) xor
                    (if (isAutomation || ActivityManager.isUserAMonkey()) 4 else 0),
                reportAction,
                extras
            )
        )
    }

    private class ReportTask(
        private val flags: Int,
        private val code: Int,
        private val params: Map<String, Any?>?
    ) : Runnable {

        override fun run() {
            try {
                // buildUrl runs inside the outer try, so a failure while loading a lazy field is
                // caught by the Throwable handler, not the IOException one.
                val url = buildUrl()
                try {
                    val request = Request.Builder().url(url).get().build()
                    // Each report builds its own client with caching turned off.
                    val response = OkHttpClient.Builder()
                        .cache(null)
                        .build().newCall(request).execute()
                    // use closes the response once the code is logged.
                    response.use {
                        LogUtil.i(TAG, "report $url code=${response.code()}")
                    }
                } catch (e: IOException) {
                    LogUtil.e(TAG, "report $url error", e)
                }
            } catch (e: Throwable) {
                // only swallowed when the flag is explicitly false
                if (DebugConfig.isDebug != false) {
                    throw e
                }
                e.printStackTrace()
            }
        }

        private fun buildUrl(): String {
            // Every value except ha, insid, af and code goes through escapeValue.
            val builder = Uri.parse("https://report.example/kv").buildUpon()
                .appendQueryParameter("attaid", "YOUR_ATTA_ID")
                .appendQueryParameter("token", "YOUR_ATTA_TOKEN")
                .appendQueryParameter("pf", "Android")
                .appendQueryParameter("hn", escapeValue(appName))
                .appendQueryParameter("ha", packageName)
                .appendQueryParameter("sdk", "0.4.11")
                .appendQueryParameter(
                    "dt",
                    escapeValue("${deviceInfo.brand}_${deviceInfo.model}")
                )
                .appendQueryParameter("sys", sdkVersion)
                .appendQueryParameter("tdid", escapeValue(tdid))
                .appendQueryParameter("insid", uuid)
                .appendQueryParameter("af", flags.toString())
                .appendQueryParameter("code", code.toString())

            // Extras come after the fixed parameters, so a key equal to a fixed one adds a second
            // value rather than replacing it.
            params?.forEach {
                builder.appendQueryParameter(
                    it.key,
                    escapeValue(it.value)
                )
            }

            return builder.build().toString()
        }
    }

    /**
     * Each list element has its own dollar signs escaped before the elements are joined with a
     * dollar, so separators stay distinct: ["a$b", "c"] becomes a\$b$c. Other values are turned
     * into text, with null giving "null".
     */
    private fun escapeValue(value: Any?) = if (value is List<*>) {
        value.joinToString(separator = "$", transform = DollarEscaper)
    } else {
        "$value".replace("$", "\\$")
    }

    fun reportPack(success: Boolean, task: UploadTask, @UploadLogFailReasonType reason: Int, msg: String) {
        // On failure, reasons 2 and 3 keep their value, 5 becomes 1 and all others become 0.
        // Success always gives 0.
        val extra1 = if (success) {
            0
        } else {
            when (reason) {
                2 -> 2
                3 -> 3
                5 -> 1
                else -> 0
            }
        }

        // cost is measured from task.packStartTime on the elapsed-realtime clock, and msg goes
        // through RequestUtil.cutTo with 500.
        sendReport(
            513,
            mapOf(
                "status" to if (success) 1 else 0,
                "cost" to SystemClock.elapsedRealtime() - task.packStartTime,
                "source" to toSource(task.uploadType),
                "task_id" to task.taskKey.toString(),
                "extra1" to extra1,
                "extra2" to task.zipSize,
                "extra3" to task.retryCount,
                "extra4" to RequestUtil.cutTo(msg, 500)
            )
        )
    }

    fun reportUpload(success: Boolean, task: UploadTask, @UploadLogFailReasonType reason: Int, msg: String) {
        // The first matching check wins: reason -2 gives 9 and reason 1 gives 2. Then comes task
        // state: no ticket 3, empty url prefix 4, fewer than two parts 8, no etag list 5, any
        // empty etag 6, otherwise 7. For example, reason 4 with a ticket, a prefix, three parts
        // and all etags set gives 7.
        val extra1 = if (success) {
            0
        } else {
            if (reason == -2) {
                9
            } else if (reason == 1) {
                2
            } else if (task.ticket == null) {
                3
            } else if (task.urlPrefix.isNullOrEmpty()) {
                4
            } else if (task.partCount < 2) {
                8
            } else if (task.etagList == null) {
                5
            } else {
                var allEtagAreValid = true
                for (etag in task.etagList!!) {
                    if (etag.isNullOrEmpty()) {
                        allEtagAreValid = false
                        break
                    }
                }

                if (allEtagAreValid) {
                    7
                } else {
                    6
                }
            }
        }

        // upload_type is 1 whenever partCount is positive, independent of the fewer-than-two-parts
        // check above.
        sendReport(
            514,
            mapOf(
                "status" to if (success) 1 else 0,
                "cost" to SystemClock.elapsedRealtime() - task.uploadStartTime,
                "source" to toSource(task.uploadType),
                "task_id" to task.taskKey.toString(),
                "upload_type" to if (task.partCount > 0) 1 else 0,
                "extra1" to extra1,
                "extra2" to task.zipSize,
                "extra3" to task.retryCount,
                "extra4" to RequestUtil.cutTo(msg, 500)
            )
        )
    }
}
