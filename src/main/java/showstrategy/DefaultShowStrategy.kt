package showstrategy

import com.elnerix.exercise.dialog.index.core.HWDialogTaskContext
import com.elnerix.exercise.dialog.index.core.HWDialogTaskData
import util.ActivityUtil

/**
 * Shows while the task's activity is alive.
 */
class DefaultShowStrategy<T : HWDialogTaskData?> : HWDialogShowStrategy<T> {
    private var context: HWDialogTaskContext? = null

    override fun bindContext(context: HWDialogTaskContext) {
        this.context = context
    }

    override fun canShow(): Boolean = ActivityUtil.isAlive(context?.getActivity())
}
