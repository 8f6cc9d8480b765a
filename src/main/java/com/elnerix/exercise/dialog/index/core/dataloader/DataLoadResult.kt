/*
 * Wraps a data-load outcome; state defaults to Success, and data may still be null.
 */
package com.elnerix.exercise.dialog.index.core.dataloader

import com.baidu.homework.common.utils.INoProguard
import com.elnerix.exercise.dialog.index.core.HWDialogTaskData

data class DataLoadResult<T : HWDialogTaskData>(var state: DataLoadState = DataLoadState.Success, var data: T?) :
    INoProguard
