package showstrategy

import com.elnerix.exercise.dialog.index.core.HWDialogTaskContext
import com.elnerix.exercise.dialog.index.core.HWDialogTaskData

/**
 * Decides whether a dialog task may show now. The context is bound when the task context is built.
 */
interface HWDialogShowStrategy<T : HWDialogTaskData?> {
    fun bindContext(context: HWDialogTaskContext)
    fun canShow(): Boolean
}
