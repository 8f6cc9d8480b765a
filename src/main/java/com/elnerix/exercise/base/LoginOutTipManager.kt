/*
 * Keeps the login-out tip dialog from being shown twice, and reuses the dialog instance while it
 * is still reachable. The dialog and its activity are held through weak references, so the manager
 * does not keep them alive. The showing flag blocks a new show until dismiss() runs or until
 * show() finds that the old dialog or activity is gone. The button listener passed to show() runs
 * first, and then the dialog is dismissed.
 */
package com.elnerix.exercise.base

import android.view.View
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

object LoginOutTipManager {

    private var dialogRef: WeakReference<LoginOutTipDialog>? = null
    private var activityRef: WeakReference<FragmentActivity>? = null
    /**
     * Stops a second show while one is up. dismiss() resets it, as does show() when the last
     * dialog or its activity is gone.
     */
    private var showing = false

    @JvmStatic
    fun dismiss() {
        showing = false
        dialogRef?.get()?.dismissSafely()
        dialogRef?.clear()
        activityRef?.clear()
        dialogRef = null
        activityRef = null
    }

    /**
     * A new dialog is created only after the previous one has been garbage-collected or dismiss()
     * has dropped the reference.
     */
    private fun getOrCreateDialog(): LoginOutTipDialog {
        var dialog = dialogRef?.get()
        if (dialog == null) {
            dialog = LoginOutTipDialog.create()
            dialogRef = WeakReference(dialog)
        }
        return dialog
    }

    @JvmStatic
    fun show(activity: FragmentActivity, rightClickListener: (View) -> Unit) {
        // Checks for stale state: if the dialog was collected, or its activity finished or was
        // destroyed without dismiss() being called, the flag is reset so this call can show the
        // dialog.
        if (showing) {
            val shownOn = activityRef?.get()
            if (dialogRef?.get() == null || shownOn == null || shownOn.isFinishing || shownOn.isDestroyed) {
                showing = false
            }
        }
        if (activity.isFinishing || activity.isDestroyed || showing) {
            return
        }
        activityRef = WeakReference(activity)
        val dialog = getOrCreateDialog()
        // The listener is replaced on every show, so a reused dialog runs only the latest caller's
        // callback, followed by dismiss().
        dialog.setRightClickListener {
            rightClickListener.invoke(it)
            dismiss()
        }
        dialog.showSafely(activity)
        showing = true
    }
}
