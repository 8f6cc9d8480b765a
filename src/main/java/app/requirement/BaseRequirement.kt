package app.requirement

import com.elnerix.exercise.dialog.index.core.HWDialogTaskContext
import com.elnerix.exercise.dialog.index.core.HWDialogTaskData
import showstrategy.HWDialogShowStrategy

/**
 * A show strategy expressed as a requirement: the dialog may show unless needsCropping says the
 * task has to be cut.
 */
abstract class BaseRequirement : HWDialogShowStrategy<HWDialogTaskData?> {
    private var taskContext: HWDialogTaskContext? = null

    override fun bindContext(context: HWDialogTaskContext) {
        taskContext = context
    }

    /** The bound task context, or null before binding. */
    fun getTaskContext(): HWDialogTaskContext? = taskContext

    override fun canShow(): Boolean = !needsCropping()

    abstract fun needsCropping(): Boolean
}
