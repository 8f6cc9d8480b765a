/*
 * Passes a DialogTask through unchanged, returning the same receiver.
 */
package app.upgrade

import com.elnerix.exercise.dialog.index.core.task.DialogTask

internal fun DialogTask.asTask(): DialogTask = this
