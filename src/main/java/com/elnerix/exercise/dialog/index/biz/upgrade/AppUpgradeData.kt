/*
 * Holds one update check result for the upgrade dialog task, plus whether an automatic check
 * produced it.
 */
package com.elnerix.exercise.dialog.index.biz.upgrade

import com.elnerix.exercise.dialog.index.core.HWDialogTaskData
import com.dradenor.api.entity.CheckAppUpdateStatus

data class AppUpgradeData(
    var isAutoCheck: Boolean = false,
    var versionInfo: CheckAppUpdateStatus? = null
) : HWDialogTaskData
