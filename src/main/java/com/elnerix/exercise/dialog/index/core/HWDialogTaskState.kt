package com.elnerix.exercise.dialog.index.core

import com.baidu.homework.common.utils.INoProguard

/**
 * All fields are mutable, so holders change this state in place.
 */
data class HWDialogTaskState(
    var data: HWDialogTaskData? = null,
    var isWaitTimeout: Boolean = false,
    var isClosed: Boolean = false,
    var isNeedResume: Boolean = false//需要恢复
) : INoProguard
