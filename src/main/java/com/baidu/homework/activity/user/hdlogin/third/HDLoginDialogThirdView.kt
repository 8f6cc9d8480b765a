/*
 * Shows a login-dialog page with a single third-party button that is set up for WeChat or QQ from
 * the current login mode. Construction inflates the layout, styles the button, bolds the title and
 * logs HUH_001. A click first passes the protocol check and then asks the attached host to start
 * QQ or WeChat login. The host is attached later through setHDLoginControl; until then, a click
 * still shows the protocol dialog, but no login starts because the host calls are null-safe.
 */
package com.baidu.homework.activity.user.hdlogin.third

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.login.resources.LayoutIds
import app.login.resources.ViewIds

import com.baidu.homework.activity.user.hdlogin.HdLoginHost
import com.baidu.homework.activity.user.hdlogin.HdLoginPageView
import com.baidu.homework.activity.user.hdlogin.LoginType
import com.baidu.homework.activity.user.utils.LoginModeManager
import com.baidu.homework.activity.user.utils.TextBoldUtils
import com.baidu.homework.activity.user.views.LoginBtnView
import com.baidu.homework.common.utils.ProtocolDialogUtils

import app.stats.EventTracker

import app.dialog2.ToastUtils

class HDLoginDialogThirdView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), HdLoginPageView {

    private var loginBtnView: LoginBtnView? = null
    /**
     * Must stay declared above the init block: property initializers and init blocks run in source
     * order, so moving it below would reset the value set during initView back to 0.
     */
    private var viewType: Int = 0
    private var loginControl: HdLoginHost? = null

    init {
        initView()
    }

    private val loginType: Int
        get() = loginBtnView?.loginType ?: 0

    /**
     * Shows the protocol dialog only when no page is attached or the protocol is not agreed yet;
     * otherwise the action runs at once. The context must be an Activity or the cast throws.
     */
    private fun handleProtocolDialog(runnable: Runnable) {
        if (loginControl == null || !loginControl!!.isProtocolAgreed) {
            ProtocolDialogUtils.showProtocolDialog(ToastUtils(), context as Activity, false, 0, null) {
                // The agreement is recorded only in the dialog's completion callback, before the
                // action runs.
                loginControl?.setProtocolAgreed(true)
                runnable.run()
            }
        } else {
            runnable.run()
        }
    }

    private fun initView() {
        inflate(context, LayoutIds.dialog_hd_login_third_view, this)
        val smsTitle = findViewById<TextView>(ViewIds.sms_title)
        loginBtnView = findViewById(ViewIds.login_dialog_user_login_view)
        // Only the WeChat and QQ modes restyle the button; any other mode leaves viewType at 0,
        // and later events report 0.
        when (LoginModeManager.getLoginMode()) {
            LoginType.LOGIN_WECHAT -> changeLoginBtnState(LoginBtnView.LOGIN_TYPE_WECHAT)
            LoginType.LOGIN_QQ -> changeLoginBtnState(LoginBtnView.LOGIN_TYPE_QQ)
            else -> {}
        }
        TextBoldUtils.makeTextBold(smsTitle)
        // Which login starts is decided by the button view's own loginType, not by viewType, which
        // only feeds event logging.
        loginBtnView?.setOnClickListener { v ->
            handleProtocolDialog {
                // loginType falls back to 0 when the button view is missing, which takes the
                // startWeChatLogin branch.
                if (loginType == LoginBtnView.LOGIN_TYPE_QQ) {
                    loginControl?.startQqLogin()
                } else {
                    loginControl?.startWeChatLogin()
                }
            }
        }
        // Runs after the mode switch above, so this event already carries the type chosen from the
        // login mode.
        nlog("HUH_001")
    }

    private fun nlog(code: String) {
        // WeChat is reported as 2, QQ as 1, anything else as 0
        val thirdPartyType = if (viewType == LoginBtnView.LOGIN_TYPE_WECHAT) 2 else if (viewType == LoginBtnView.LOGIN_TYPE_QQ) 1 else 0
        EventTracker.logEvent(code, "thirdPartyType", thirdPartyType.toString())
    }

    /**
     * Records the type for logging even when it matches neither case and no restyle happens.
     */
    fun changeLoginBtnState(viewType: Int) {
        this.viewType = viewType
        when (viewType) {
            LoginBtnView.LOGIN_TYPE_WECHAT -> {
                loginBtnView?.setWeChatView()
            }
            LoginBtnView.LOGIN_TYPE_QQ -> {
                loginBtnView?.setQQView()
            }
            else -> {}
        }
    }

    /**
     * The page hands itself to the host as its view.
     */
    override fun getView(): View {
        return this
    }

    override fun hideLoginView() {
        visibility = GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super<HdLoginPageView>.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Logs HUH_006 with whatever type was last set by changeLoginBtnState.
     */
    fun onCloseClick() {
        nlog("HUH_006")
    }

    /**
     * Intentionally left empty: this page has nothing to refresh on resume.
     */
    override fun onResume() {}

    override fun setHDLoginControl(loginControl: HdLoginHost) {
        this.loginControl = loginControl
    }

    override fun showLoginView() {
        visibility = VISIBLE
    }
}
