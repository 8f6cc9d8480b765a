/*
 * Reports save failures as "NLog_Save_Error" with type 2. Subclasses may override reportSaveError
 * to route them.
 */
package com.dradenor.nlog.core

import common.ErrorReporter

open class SaveErrorReporter {

    fun reportError(errorReason: String) {
        reportSaveError(2, errorReason)
    }

    protected open fun reportSaveError(type: Int, errorReason: String) {
        ErrorReporter.getInstance().reportError("NLog_Save_Error", type, "", "", errorReason, "")
    }
}
