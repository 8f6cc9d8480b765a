/*
 * Mutable per-task flags plus loaded data, shared by reference through HWDialogTaskContext, so any
 * holder's change is seen by all.
 */
package com.elnerix.exercise.dialog.index.core

import com.baidu.homework.common.utils.INoProguard

/**
 * As a data class, equals, hashCode and copy use all four fields; copy makes a new state object
 * but still points to the same data.
 */
data class HWDialogTaskState(
    private var data: HWDialogTaskData? = null,
    private var isWaitTimeout: Boolean = false,
    private var isClosed: Boolean = false,
    private var isNeedResume: Boolean = false//需要恢复
) : INoProguard {
    fun getData(): HWDialogTaskData? = data
    fun setData(data: HWDialogTaskData?) { this.data = data }
    fun isWaitTimeout(): Boolean = isWaitTimeout
    fun setWaitTimeout(waitTimeout: Boolean) { isWaitTimeout = waitTimeout }
    fun isClosed(): Boolean = isClosed
    fun setClosed(closed: Boolean) { isClosed = closed }
    fun isNeedResume(): Boolean = isNeedResume
    fun setNeedResume(needResume: Boolean) { isNeedResume = needResume }
}
