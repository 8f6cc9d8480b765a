/*
 * Creates a dialog task scheduler for a FragmentActivity with the app upgrade dialog already
 * registered in it. Each createScheduler call builds a new scheduler and a fresh upgrade task. The
 * task's context carries the activity, a CropRequirement show strategy, the upgrade priority, type
 * 1 and a 3000 ms data load timeout.
 */
package app.upgrade

import androidx.fragment.app.FragmentActivity
import app.crop.CropRequirement
import app.dialog.HWDialogTaskPriority
import com.elnerix.exercise.dialog.index.biz.upgrade.AppUpgradeDialogTask
import com.elnerix.exercise.dialog.index.core.HWDialogTaskContext
import com.elnerix.exercise.dialog.index.core.HWDialogTaskScheduler

class UpgradeDialogScheduler(
    private val activity: FragmentActivity
) {

    /**
     * 构建升级弹窗任务
     *
     * 说明：
     * - 给弹窗声明优先级 `HWDialogTaskPriority.AppUpgradeDialog`
     * - 给弹窗声明展示策略 `CropRequirement()`
     */
    private fun buildUpgradeTask(): AppUpgradeDialogTask {
        // 1) 构建上下文：包含 Activity / strategy / priority 等
        val context = HWDialogTaskContext.Builder()
            .setActivity(activity)
            .setShowStrategy(CropRequirement())
            .setLoadDataMaxTimeout(3000L)
            .setPriority(HWDialogTaskPriority.AppUpgradeDialog)
            .setType(1)
            .build()

        // 2) 构建任务
        return AppUpgradeDialogTask(context)
    }

    /**
     * 创建并返回一个新的任务调度器实例。
     */
    fun createScheduler(showIfSame: Boolean): HWDialogTaskScheduler {
        val scheduler = HWDialogTaskScheduler(activity, showIfSame)

        // 注册升级弹窗任务到调度引擎
        scheduler.scheduleTasks(buildUpgradeTask().asTask())
        return scheduler
    }

}
