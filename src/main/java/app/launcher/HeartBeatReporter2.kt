/*
 * Counts foreground time per day and reports it in 30-second steps, up to 40 reports a day.
 * onForeground resets the counters when the day changes, starts a timing span and schedules run on
 * the executor. onBackground folds the span into totalDurationMs and cancels the pending run. Each
 * run folds the span, reports if a new step was crossed and schedules the next run. Day checks use
 * wall-clock time, while spans use elapsed realtime.
 */
package app.launcher

import android.app.Application
import app.callback.AppEnv
import app.util4.DateUtils
import com.baidu.homework.common.utils.ProcessUtils
import com.dradenor.nlog.core.NLogCore
import app.lifecycle.AppLifecycle
import task.executor.DelayableExecutor
import task.executor.TaskExecutors

/**
 * 启动心跳
 *
 * 不依赖onResume onPause
 * 自行计时异步上报
 * 每30秒上报1次
 * 40次不再上报(20分钟)
 * 应用进入后台, 计时停止
 * 应用再进入前台, 继续计时
 * 过0点, 计数从0开始
 */
class HeartBeatReporter2(
    private val reporter: DurationListener,
    private val executor: DelayableExecutor,
    private val tickerProvider: SystemClockProvider,
) : AppLifecycle.Listener, Runnable {
    /**
     * Wall-clock time of the day's first foreground; zero means unset. It is the base for
     * day-change checks and for the reported start.
     */
    private var dayForegroundTime: Long = 0L

    /** 上报次数 */
    private var curReportCount: Long = 0L

    /** 累计时长(毫秒, 0点后重置) */
    private var totalDurationMs: Long = 0L

    /** 开始计时的点 */
    private var lastForegroundTime: Long = 0L

    /**
     * 应用进入前台
     */
    override fun onForeground() {
        // 已超限
        if (isReportLimitReached() && isSameDay(tickerProvider.currentTime, dayForegroundTime)) {
            // At 40 reports nothing is scheduled, but a foreground on a new day falls through and
            // resets the counters.
            return
        }

        // 当前时间
        val ts = tickerProvider.currentTime

        if (dayForegroundTime == 0L) {
            dayForegroundTime = ts
            totalDurationMs = 0L
            curReportCount = 0L
            NLogCore.getLogger().debug("HeartBeatDot[init]: %s", this)
        } else if (!isSameDay(ts, dayForegroundTime)) {
            // 隔天, 计数重置
            dayForegroundTime = ts
            totalDurationMs = 0L
            curReportCount = 0L
            NLogCore.getLogger().debug("HeartBeatDot[dayChange]: %s", this)
        }

        // 应用即将开始计时
        lastForegroundTime = tickerProvider.elapsedRealtime

        // 可能刚回到前台
        checkReportThreshold()
        // The check runs before scheduling, so scheduleNextTick sees the limit if this check
        // reached it.
        scheduleNextTick()

        NLogCore.getLogger().debug("HeartBeatDot[Foreground]: %s", this)
    }

    /**
     * 应用进入后台
     */
    override fun onBackground() {
        // 结算一次
        accumulateForeground()

        // 进入后台取消回调
        executor.removeTask(this)
        NLogCore.getLogger().debug("HeartBeatDot[Background]: %s", this)
    }

    /**
     * 是否达到上次上报的初始点
     *
     * 回到前台、接到回调, 均要检查是否需要上报
     */
    fun checkReportThreshold() {
        // 已超限
        if (isReportLimitReached()) {
            return
        }

        // 这次应该报的条数
        val count = totalDurationMs / 30000

        // 无增量
        if (count <= curReportCount) {
            NLogCore.getLogger().debug("HeartBeatDot[count-reported]: %s", this)
            return
        }

        // 多余部分直接丢弃, 不再报
        curReportCount = count
        // For example, totalDurationMs of 95000 gives a count of 3. If curReportCount was 1, one
        // report covers step 3, and step 2 is never sent on its own.
        reportDuration(count)
    }

    /**
     * 累加时长
     */
    private fun accumulateForeground() {
        val fgNow = tickerProvider.elapsedRealtime
        // Moving lastForegroundTime to now keeps a span from being counted twice by run and
        // onBackground.
        val duration = fgNow - lastForegroundTime
        totalDurationMs += duration
        lastForegroundTime = fgNow
    }

    /** 上报次数是否已达上限 */
    private fun isReportLimitReached() = curReportCount >= 40L

    fun isSameDay(o: Long, n: Long): Boolean {
        return DateUtils.isSameDay(o, n)
    }

    /**
     * 上报时长
     *
     * @param reportCount 累计次数
     */
    fun reportDuration(reportCount: Long) {
        // Sends the day start in seconds, the step size and the cumulative seconds, so a count of
        // 3 sends 90.
        reporter.onDuration(
            (dayForegroundTime / 1000), 30L,
            (reportCount * 30000) / 1000
        )
    }

    /**
     * 放入延时队列
     */
    private fun scheduleNextTick() {
        if (isReportLimitReached()) {
            return
        }
        // Waits until the next 30-second multiple of total time: a total of 45000 gives a delay of
        // 15000, so the tick lands at 60000 and a count of 2.
        var delay: Long = 30000L - totalDurationMs.rem(30000L)
        executor.executeDelayed(this, delay)
    }

    /**
     * 延时回调
     */
    override fun run() {
        // 结算一次
        accumulateForeground()
        // 超过的部分直接丢掉
        checkReportThreshold()

        // 下一次
        scheduleNextTick()

        NLogCore.getLogger().debug("HeartBeatDot[Timer]: %s", this)
    }

    override fun toString(): String {
        return "HeartBeatDot(dayForegroundTime=$dayForegroundTime, curReportCount=$curReportCount" +
                " totalDurationMs=$totalDurationMs, lastForegroundTime=$lastForegroundTime)"
    }

    companion object Installer {

        fun install(content: Application) {
            if (AppEnv.isTestEnv()) if (!AppLifecycle.isInitialized()) {
                throw RuntimeException("please init lib_common");
            }
            // Only the main process registers, and if the app is already in the foreground, timing
            // starts right away.
            if (ProcessUtils.isMainProcess(content)) {
                val reporter = HeartBeatReporter()
                val executor = TaskExecutors.getMain()
                val tickerProvider = SystemClockProvider()
                val inst = HeartBeatReporter2(
                    reporter, executor, tickerProvider
                )
                AppLifecycle.addListener(inst)
                if (AppLifecycle.isForeground()) {
                    inst.onForeground()
                }
            }
        }
    }
}
