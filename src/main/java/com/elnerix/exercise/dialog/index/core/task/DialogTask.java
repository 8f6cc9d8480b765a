package com.elnerix.exercise.dialog.index.core.task;

import com.elnerix.exercise.dialog.index.core.HWDialogTaskContext;
import com.elnerix.exercise.dialog.index.core.HWDialogTaskData;

/**
 * A dialog the HWDialogTaskScheduler queues and shows. Tasks are ordered by compareTo (priority)
 * inside the scheduler's priority queues.
 */
public interface DialogTask extends Comparable<DialogTask> {

    /** Whether the task's show strategy lets it show now. */
    boolean canShow();

    /** The scheduler listens here for the dialog being closed. */
    void setDismissListener(DismissListener listener);

    /** The task's context (type, activity, state, strategy, priority, scheduler). */
    HWDialogTaskContext getTaskConfig();

    /** Shows the dialog for data; returns whether it was shown. */
    boolean isDataValid(HWDialogTaskData data);

    interface DismissListener {
        void onDismiss();
    }
}
