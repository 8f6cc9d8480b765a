/*
 * Runs the HD login mode of the login-choice activity through a dialog fragment instead of an
 * embedded page. On restore it reuses the dialog found under the "saveKey" tag, shows it, and
 * closes the activity whenever the dialog is cancelled or dismissed. Activity results go to the
 * dialog, and the other lifecycle hooks do nothing.
 */
package com.baidu.homework.activity.user.newpassport

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import com.baidu.homework.activity.user.hdlogin.HDLoginDialogFragment

class HdLoginModePresenter(private val mActivity: ChoiceLoginModeNewActivity) : PassportLifecycle {
    /**
     * A fresh dialog is built for each presenter and is replaced in restoreState when a saved one
     * exists.
     */
    private var dialogFragment = HDLoginDialogFragment.create()

    private fun onDismissDialog(dialogInterface: DialogInterface) {
        mActivity.finish()
    }

    private fun onCancelDialog(dialogInterface: DialogInterface) {
        mActivity.finish()
    }

    override fun restoreState(bundle: Bundle?) {
        val fragmentManager = mActivity.supportFragmentManager
        if (bundle != null) {
            val savedFragment = fragmentManager.findFragmentByTag("saveKey")
            // Reusing the saved dialog after recreation avoids putting a second copy on screen.
            if (savedFragment is HDLoginDialogFragment) {
                dialogFragment = savedFragment
            }
        }
        dialogFragment.showIfAvailable(mActivity)
        // Both listeners finish the activity, so the screen closes whichever way the dialog goes
        // away.
        dialogFragment.setCancelListener { dialogInterface -> onDismissDialog(dialogInterface) }
        dialogFragment.setDismissListener { dialogInterface -> onCancelDialog(dialogInterface) }
    }

    override fun release() {
        // No state release needed
    }

    override fun onDestroy() {
        // No state release needed
    }

    override fun dispatchTouchEvent(event: MotionEvent) {
        // Not used in HD login mode
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        dialogFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // No specific action needed for HD login mode on back press
    }

    companion object
}
