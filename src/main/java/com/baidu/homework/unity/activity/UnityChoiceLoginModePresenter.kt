/*
 * Presenter for the login-mode choice screen that hosts one ChoiceLoginModeFragment. It forwards
 * back presses, activity results and touch events to that fragment. restoreState puts the fragment
 * into the activity's container, so forwarding reaches the displayed fragment only after
 * restoreState has run.
 */
package com.baidu.homework.unity.activity

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import com.baidu.homework.activity.user.newpassport.PassportLifecycle
import app.login.resources.ViewIds

class UnityChoiceLoginModePresenter(private val mActivity: UnityChoiceLoginModeActivity) : PassportLifecycle {
    private var mFragment: ChoiceLoginModeFragment = ChoiceLoginModeFragment()

    override fun restoreState(savedInstanceState: Bundle?) {
        val manager = mActivity.fragmentManager
        if (savedInstanceState != null) {
            val restoreKey = "saveKey"
            // After recreation, the fragment restored under tag "saveKey" is reused, so the
            // replace below re-adds that instance rather than a fresh one.
            val tempFragment = manager.findFragmentByTag(restoreKey)
            if (tempFragment is ChoiceLoginModeFragment) {
                mFragment = tempFragment
            }
        }
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, but that change may then be lost on restore.
        manager.beginTransaction().replace(ViewIds.login_activity_layout, mFragment, "saveKey").commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        mFragment.let { fragment ->
            if (fragment.onBackPressed()) {
                return
            }
        }
    }

    override fun onDestroy() {
    }

    override fun release() {
        mActivity.setFullScreen(false)
        this.releaseResources()
    }

    private fun releaseResources() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?) {
        ev?.let { event ->
            mFragment.onTouchPhoneInput(event)
        }
    }

    companion object

}
