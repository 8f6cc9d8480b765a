/*
 * Holds the fixed setup of one dialog task: its type, activity, scheduler, mutable state, show
 * strategy, priority, dependency and data-load timeout. Instances come only from the nested
 * Builder, whose build passes the builder itself to the private constructor. The constructor fills
 * defaults for values left unset and binds the show strategy back to this context. After
 * construction every field is read-only; only the shared HWDialogTaskState object can still change
 * through its own setters.
 */
package com.elnerix.exercise.dialog.index.core

import androidx.fragment.app.FragmentActivity
import app.dialog.HWDialogTaskPriority
import showstrategy.DefaultShowStrategy
import showstrategy.HWDialogShowStrategy
import java.lang.ref.WeakReference

/**
 * 任务上下文
 */
@Suppress("UNCHECKED_CAST")
class HWDialogTaskContext private constructor(builder: Builder) {

    //任务type
    private val type: Int = builder.type

    //此任务绑定的FragmentActivity
    private val activity: FragmentActivity? = builder.activityRef?.get()

    //需要关联的任务调度器
    private val scheduler: HWDialogTaskScheduler? = builder.scheduler

    //此任务状态，可供外部改变
    private val state:HWDialogTaskState

    //显示策略
    private val showStrategy: HWDialogShowStrategy<HWDialogTaskData?>

    //任务优先级
    private val priority: HWDialogTaskPriority

    //此任务的依赖项
    private val depend: HWDialogTaskDepend<HWDialogTaskData?>?

    //最大等待时间
    private val loadDataMaxTimeout:Long

    /**
     * Fills defaults for optional builder values: a fresh HWDialogTaskState, HWDialogDefault
     * priority and a DefaultShowStrategy. A negative timeout is clamped to 0, so -500 becomes 0,
     * while the builder's own default is 2000 ms.
     */
    init {
        state = builder.state ?: HWDialogTaskState()
        priority = builder.priority ?: HWDialogTaskPriority.HWDialogDefault
        showStrategy = if (builder.showStrategy == null) {
            DefaultShowStrategy()
        } else {
            // Under erasure this generic cast is unchecked, so the strategy's data type is not
            // verified at runtime.
            builder.showStrategy as HWDialogShowStrategy<HWDialogTaskData?>
        }
        // Hands this context to the strategy while construction is still running; properties
        // declared after init, such as taskCreateTime, are not yet assigned at this point.
        showStrategy.bindContext(this)
        depend = builder.depend as HWDialogTaskDepend<HWDialogTaskData?>?
        loadDataMaxTimeout = if(builder.loadDataMaxTimeout<0L)0L else builder.loadDataMaxTimeout
    }

    //创建时间（elapsedRealtime），队列循环据此计算已等待的时长
    private val taskCreateTime: Long = android.os.SystemClock.elapsedRealtime()

    fun getType(): Int = type
    /**
     * The activity was read once from the weak reference at construction; this is null if
     * setActivity was never called or the activity had already been collected.
     */
    fun getActivity(): FragmentActivity? = activity
    fun getScheduler(): HWDialogTaskScheduler? = scheduler
    fun getState(): HWDialogTaskState = state
    fun getShowStrategy(): HWDialogShowStrategy<HWDialogTaskData?> = showStrategy
    fun getPriority(): HWDialogTaskPriority = priority
    fun getDepend(): HWDialogTaskDepend<HWDialogTaskData?>? = depend
    fun getLoadDataMaxTimeout(): Long = loadDataMaxTimeout
    /**
     * Milliseconds since boot at construction, unaffected by wall-clock changes; subtracting it
     * from a later elapsedRealtime gives how long the task has waited.
     */
    fun getTaskCreateTime(): Long = taskCreateTime

    override fun toString(): String {
        return "HWDialogTaskContext(hWDialogTaskType=${type}, activity=${activity}, " +
                "hwDialogTaskScheduler=${scheduler}, hWDialogTaskState=${state}," +
                " hWDialogShowStrategy=${showStrategy}, hWDialogTaskPriority=${priority}," +
                " hwDialogTaskDepend=${depend}, loadDataMaxTimeout=$loadDataMaxTimeout)"
    }

    /**
     * Each property is publicly readable but settable only through the chaining setters below, and
     * the constructor reads them directly.
     */
    class Builder {
        /**
         * Type 2 is used when setType is never called.
         */
        var type: Int = 2
            private set
        var activityRef: WeakReference<FragmentActivity>? = null
            private set
        var scheduler: HWDialogTaskScheduler? = null
            private set
        var state: HWDialogTaskState? = null
            private set
        var showStrategy: HWDialogShowStrategy<HWDialogTaskData?>? = null //显示策略
            private set
        var priority: HWDialogTaskPriority? = null //优先级策略
            private set
        var depend: HWDialogTaskDepend<*>? = null//依赖项
            private set
        var loadDataMaxTimeout: Long = 2000L//数据加载最大2秒超时
            private set

        /**
         * Stores only a weak reference, so the builder itself does not keep the activity alive.
         */
        fun setActivity(activity: FragmentActivity): com.elnerix.exercise.dialog.index.core.HWDialogTaskContext.Builder {
            activityRef = WeakReference(activity)
            return this
        }

        /**
         * Each call builds a new context from the current values; two builds share any state,
         * strategy or depend set on the builder, and a shared strategy ends up bound to the last
         * context built.
         */
        fun build(): com.elnerix.exercise.dialog.index.core.HWDialogTaskContext {
            return com.elnerix.exercise.dialog.index.core.HWDialogTaskContext(this)
        }

        //设置显示策略
        fun setShowStrategy(showStrategy: HWDialogShowStrategy<out HWDialogTaskData?>): com.elnerix.exercise.dialog.index.core.HWDialogTaskContext.Builder {
            this.showStrategy = showStrategy as HWDialogShowStrategy<HWDialogTaskData?>
            return this
        }

        //设置任务优先级
        fun setPriority(priority: HWDialogTaskPriority): com.elnerix.exercise.dialog.index.core.HWDialogTaskContext.Builder {
            this.priority = priority
            return this
        }

        //设置对应任务类型
        fun setType(type: Int): com.elnerix.exercise.dialog.index.core.HWDialogTaskContext.Builder {
            this.type = type
            return this
        }

        //设置此次加载任务最大等待时间，默认2s
        fun setLoadDataMaxTimeout(loadDataMaxTimeout: Long): com.elnerix.exercise.dialog.index.core.HWDialogTaskContext.Builder {
            // Stored as given; a negative value is clamped to 0 only when build runs.
            this.loadDataMaxTimeout = loadDataMaxTimeout
            return this
        }

        //设置需要关联的任务调度器
        fun setScheduler(scheduler: HWDialogTaskScheduler): com.elnerix.exercise.dialog.index.core.HWDialogTaskContext.Builder {
            this.scheduler = scheduler
            return this
        }

        //设置任务状态
        fun setState(state: HWDialogTaskState): com.elnerix.exercise.dialog.index.core.HWDialogTaskContext.Builder {
            this.state = state
            return this
        }

        //设置依赖项
        fun setDepend(depend: HWDialogTaskDepend<*>): com.elnerix.exercise.dialog.index.core.HWDialogTaskContext.Builder {
            this.depend = depend
            return this
        }
    }
}
