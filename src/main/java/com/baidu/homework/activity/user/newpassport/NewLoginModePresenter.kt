/*
 * Embeds the passport login fragment in the login-choice activity and sets up its title bar.
 * restoreState puts the fragment into the layout under the "saveKey" tag and reuses the saved
 * instance after recreation. release sets up the title bar, and the fragment receives touch,
 * result and back events. When the force-login extra is set, the back button is hidden and a skip
 * link takes its place.
 */
package com.baidu.homework.activity.user.newpassport

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.resources3.CommonRes
import app.login.resources.ViewIds
import app.login.LoginTrack

class NewLoginModePresenter(private val mActivity: ChoiceLoginModeNewActivity) : PassportLifecycle {
    private var fragment = PassportLoginFragment()

    private fun setupTitleBar() {
        mActivity.setTitleText("")
        mActivity.setTitleDividerVisible(false)

        // If the caller does not pass this extra, the normal back-button title bar is used.
        val isForceLogin = mActivity.intent.getBooleanExtra("INPUT_IS_FORCE_LOGIN", false)
        val tvRight = mActivity.getTitleBar().setRightTextView()
        val ivLeft = mActivity.getTitleBar().getLeftButton()

        if (isForceLogin) {
            ivLeft.setVisibility(View.GONE)
            tvRight.setVisibility(View.VISIBLE)
            LoginTrack.trackChoiceLoginMode("JC_N16_1_1")
            tvRight.setText("跳过")
            tvRight.setOnClickListener { view ->
                LoginTrack.trackChoiceLoginMode("JC_N16_1_2")
                // The skip action reports success with IS_SKIP set to true, so the caller can tell
                // a skip apart from a real login.
                val intent = Intent()
                intent.putExtra("IS_SKIP", true)
                mActivity.setResult(Activity.RESULT_OK, intent)
                mActivity.finish()
            }
        } else {
            ivLeft.setVisibility(View.VISIBLE)
            ivLeft.setImageResource(CommonRes.nav_icon_delete_left)
            tvRight.setVisibility(View.GONE)
        }
    }

    override fun restoreState(bundle: Bundle?) {
        // This uses the framework fragment manager, not the support one, so the tag lookup and the
        // transaction share the same manager.
        val fm = mActivity.fragmentManager
        if (bundle != null) {
            val savedFragment = fm.findFragmentByTag("saveKey")
            if (savedFragment is PassportLoginFragment) {
                fragment = savedFragment
            }
        }
        // Replacing under the same tag lets a later restore find this fragment. Allowing state
        // loss lets the commit run after state is saved, but the transaction may then be lost.
        fm.beginTransaction()
            .replace(ViewIds.login_activity_layout, fragment, "saveKey")
            .commitAllowingStateLoss()
    }

    override fun release() {
        // Turns off full screen before the title bar is shown.
        mActivity.setFullScreen(false)
        setupTitleBar()
    }

    override fun onDestroy() {
        // No state release needed
    }

    override fun dispatchTouchEvent(event: MotionEvent) {
        fragment.handleTouch(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // This only records the page leave, and the activity still handles the back press itself.
        fragment.trackPageLeave()
    }

    companion object
}
