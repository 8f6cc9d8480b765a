/*
 * A view that shows a masked number and a one-click login button. A tap is debounced, then gated
 * on the agreement checkbox; if the box is unchecked, a protocol dialog appears and its confirm
 * starts the login. loginAuthThrottled returns a token, sessionLogin stores it and syncs user
 * info, and success notifies both the change listener and the host. Every failure shows a toast
 * and falls back through startOtherLogin to verification-code login. setMessage fills in the
 * number, the operator and the source, and it must run before the bottom row appears and before
 * tracking has a source.
 */
package com.baidu.homework.activity.user.hdlogin.oneclick

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialog2.ToastUtils
import app.login.LoginManager
import app.login.LoginTrack
import app.login.resources.LayoutIds
import app.login.resources.StringIds
import app.login.resources.ViewIds
import app.util4.DateUtils
import com.baidu.homework.activity.user.hdlogin.HdLoginHost
import com.baidu.homework.activity.user.hdlogin.HdLoginPageView
import com.baidu.homework.activity.user.hdlogin.LoginType
import com.baidu.homework.activity.user.login.LoginDialogSuyanPreLoginView
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper
import com.baidu.homework.activity.user.passport.ZybussSession
import com.baidu.homework.activity.user.utils.TextBoldUtils
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.UserInfo
import com.baidu.homework.common.utils.ProtocolDialogUtils

class HDLoginDialogOneClickView @JvmOverloads constructor(

    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr), HdLoginPageView {

    /**
     * Loading dialog opened in jiguangApprove; each success or failure path below dismisses it.
     */
    private val dialogUtil: ToastUtils

    private var changeListener: LoginDialogSuyanPreLoginView.LoginChangeListener? = null

    private var checkboxSelector: CheckBox? = null

    private var loginControl: HdLoginHost? = null

    private var loginFrom: String? = null

    private var oneClickBtn: TextView? = null

    private var oneClickNumber: TextView? = null

    private var oneClickOther: View? = null

    /**
     * Stays 0 until setMessage. Only values above 0 make initBottom show the agreement text, and
     * the value also goes to the protocol dialog and the tracking events.
     */
    private var operator: Int = 0

    private var operatorHintContent: TextView? = null

    private var protocolsDialogListener: LoginDialogSuyanPreLoginView.ProtocolsDialogListener? = null

    /**
     * elapsedRealtime of the last accepted tap on the login button, used for a 1000 ms debounce.
     */
    private var clickTime: Long = 0

    init {
        dialogUtil = ToastUtils()
        initView()
    }

    /**
     * Returns true only when the box is checked. Otherwise it recolours the agreement text, opens
     * the dialog and returns false, because the dialog's confirm calls loginAction itself; acting
     * on false as well would start login twice.
     */
    private fun handleProtocolDialog(): Boolean {

        val isChecked = checkboxSelector?.isChecked == true

        if (isChecked) {
            return true
        } else {

            PassportAgreementHelper.setAgreementText(
                context as Activity,
                operatorHintContent,
                operator,
                PassportAgreementHelper.linkColor
            )

            ProtocolDialogUtils.showProtocolDialog(
                dialogUtil,
                context as Activity,
                true,
                operator,
                // 取消时不做处理
                {},
            ) {
                loginAction()
            }
        }
        return false
    }

    /**
     * With operator 0 or below, the hint keeps the INVISIBLE state set in initView, but the
     * checkbox is still shown.
     */
    private fun initBottom(operator: Int) {
        if (operator > 0) {
            operatorHintContent?.visibility = View.VISIBLE
            PassportAgreementHelper.setAgreementText(
                context as Activity,
                operatorHintContent,
                operator,
                PassportAgreementHelper.textColor
            )
        }
        checkboxSelector?.visibility = View.VISIBLE
    }

    private fun initView() {

        inflate(context, LayoutIds.dialog_hd_login_jiguang_login_view, this)

        TextBoldUtils.makeTextBold(findViewById<TextView>(ViewIds.title))

        this.oneClickNumber = findViewById<View>(ViewIds.login_dialog_one_click_number) as TextView

        this.oneClickBtn = findViewById(ViewIds.login_dialog_one_click_btn)

        this.oneClickOther = findViewById(ViewIds.login_dialog_one_click_other)

        this.checkboxSelector = findViewById(ViewIds.checkbox_selector)

        // The hint starts with a default string and INVISIBLE rather than GONE, so it keeps its
        // layout space until initBottom.
        this.operatorHintContent = findViewById<TextView?>(ViewIds.tv_operator_hint_content)?.apply {
            text = resources.getString(StringIds.third_party_login_hint_new_dianxin_and_user)
            visibility = View.INVISIBLE
        }

        // Hidden until setMessage reaches initBottom, which makes it visible.
        checkboxSelector?.visibility = View.GONE

        TextBoldUtils.makeTextBold(oneClickBtn)

        checkboxSelector?.setOnClickListener {
            // Runs after the toggle, so it reports the new state: "1" for checked, "2" for
            // unchecked.
            val checkStatus = if (checkboxSelector?.isChecked == true) "1" else "2"
            LoginTrack.trackRegisterStatus("NB_N54_8_2", loginFrom, checkStatus)
        }

        oneClickOther?.setOnClickListener {
            startOtherLogin()
            statLogOtherLogin()
        }

        oneClickBtn?.setOnClickListener {

            // Example: taps at 5000 and 5600 ms mean the second is dropped, and a tap at 6100 is
            // accepted. clickTime is set before the protocol check, so a tap that only opens the
            // dialog also starts the window.
            if (SystemClock.elapsedRealtime() - clickTime < 1000) {
                return@setOnClickListener
            } else {
                clickTime = SystemClock.elapsedRealtime()
                if (handleProtocolDialog()) {
                    loginAction()
                }
            }
        }

    }

    private fun jiguangApprove() {
        // The loading dialog stays open on the success path until sessionLogin's network callbacks
        // dismiss it.
        dialogUtil.showLoading(context as Activity, "正在登录...")
        JiguangLoginManager.loginAuthThrottled(context, { reportBody ->
            if (reportBody != null) {
                sessionLogin(reportBody.token)
                return@loginAuthThrottled
            } else {
                dialogUtil.dismissLoading()
                loginError()
                statLoginFailure("网络请求失败")
                startOtherLogin()
            }
        },"")
    }

    /**
     * 一键登录
     */
    private fun loginAction() {
        // Login starts before the button-click event is tracked.
        jiguangApprove()
        statLogLoginBtn()
    }

    /**
     * Only toasts and notifies the listener with QUICK_LOGIN; each caller starts the fallback
     * itself.
     */
    private fun loginError() {
        ToastUtils.showToast("登录失败，请稍后重试！")
        changeListener?.onLoginFailure(QUICK_LOGIN)
    }

    private fun loginSuccess(phone: String) {
        ToastUtils.showToast("登录成功")
        changeListener?.onLoginSuccess(QUICK_LOGIN)
    }

    private fun statLogLoginBtn() {
        LoginTrack.trackRegisterSource("NB_N54_3_2", loginFrom)
    }

    private fun statLogOtherLogin() {
        LoginTrack.trackRegisterSource("NB_N54_1_2", loginFrom)
    }

    /**
     * The operator is converted to a string and the time is formatted when the event is logged;
     * loginFrom is null if setMessage has not run.
     */
    private fun statLoginFailure(error: String) {
        LoginTrack.trackEventArgs(
            "SUYAN_LOGIN_SDK_ERROR",
            "operatorType",
            "" + operator,
            "times",
            DateUtils.formatTime(System.currentTimeMillis()),
            "error",
            error,
            "zhucerukou",
            loginFrom
        )
    }

    private fun statLoginSuccess(uid: Long) {
        LoginTrack.trackEventArgs(
            "SUYAN_LOGIN_SUCCESS",
            "uid",
            "" + uid,
            "operatorType",
            "" + operator,
            "times",
            DateUtils.formatTime(System.currentTimeMillis()),
            "zhucerukou",
            loginFrom
        )
    }

    override fun getView(): View = this

    override fun hideLoginView() {
        visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Passes the result straight to the interface's default implementation; this view adds no
        // handling of its own.
        super<HdLoginPageView>.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    override fun onResume() {

    }

    /**
     * 极光一键登录验证成功
     */
    fun sessionLogin(sessionKey: String?) {
        // Both null and empty keys skip the network call and go straight to the fallback below.
        if (!TextUtils.isEmpty(sessionKey)) {
            // The key is stored before the user-info sync request is made.
            ZybussSession.getInstance().saveZybuss(sessionKey)
            LoginManager.getInstance().syncUserInfo(context, object : Net.SuccessListener<UserInfo>() {
                override fun onResponse(userInfo: UserInfo) {
                    dialogUtil.dismissLoading()
                    val user = userInfo.user
                    // On a non-null user the order is: track, enable third-party login, save
                    // phone, toast, device bind, and then the host's onLoginSuccess last.
                    if (user != null) {
                        statLoginSuccess(user.uid)
                        LoginManager.getInstance().setThirdLoginEnabled(true)
                        LoginManager.getInstance().savePhoneNumber(userInfo.user.phone)
                        loginSuccess(userInfo.user.phone)
                        LoginManager.getInstance().submitDeviceBind(context)
                        loginControl?.onLoginSuccess()

                    } else {
                        loginError()
                        startOtherLogin()
                    }
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(netError: NetException) {
                    dialogUtil.dismissLoading()
                    loginError()
                    startOtherLogin()
                }
            })
            return
        }
        // On this path startOtherLogin runs before loginError, so the listener gets onChange
        // before onLoginFailure, which is the reverse of the other failure paths.
        dialogUtil.dismissLoading()
        startOtherLogin()
        loginError()
    }

    override fun setHDLoginControl(loginControl: HdLoginHost) {
        this.loginControl = loginControl
    }

    fun setMessage(operatorNumber: String?, operator: Int, from: String) {
        // The !! throws if the number view was not found at inflation.
        oneClickNumber!!.text = operatorNumber
        loginFrom = from
        this.operator = operator
        // initBottom only ever sets the hint to VISIBLE, so a later call with operator 0 does not
        // hide a hint that an earlier call showed.
        initBottom(operator)
    }

    fun setOnLoginChangeListener(listener: LoginDialogSuyanPreLoginView.LoginChangeListener) {
        this.changeListener = listener
    }

    fun setProtocolsDialogListener(listener: LoginDialogSuyanPreLoginView.ProtocolsDialogListener) {

    }

    override fun showLoginView() {
        visibility = VISIBLE
    }

    fun startOtherLogin() {
        // Checks isShowing first, so this can follow paths that have already dismissed the loading
        // dialog.
        if (dialogUtil.isShowing) {
            dialogUtil.dismissLoading()
        }
        // The pre-login state is reset before the switch, so a later one-click attempt does not
        // start from it.
        JiguangLoginManager.resetPreLogin()
        // Without a host set, only the reset and onChange take place.
        loginControl?.let {
            // The fallback opens verification-code login, sets the QR-code tip text and shows
            // the protocol row.
            it.switchLoginType(LoginType.LOGIN_VERIFY_CODE)
            it.setTypeTip(false)
            it.showProtocolLayout()
        }
        changeListener?.onChange()
    }

    fun statLogClose() {
        // Uses the current loginFrom, which is null if setMessage has not run.
        LoginTrack.trackRegisterSource("NB_N54_2_2", loginFrom)
    }

    companion object {

        /**
         * Tag passed to the change listener on login success and failure to mark this view's login
         * type.
         */
        const val QUICK_LOGIN = "quickLogin"
    }
}
