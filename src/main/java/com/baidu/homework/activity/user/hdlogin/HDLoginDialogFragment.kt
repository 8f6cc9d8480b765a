/*
 * Runs a tablet login dialog that shows one login page at a time inside a single container:
 * verification code, QR code, WeChat/QQ, one-click, or phone binding. On the first onStart,
 * chooseLoginMode picks the starting page, either from LoginModeManager or from a one-click
 * attempt. switchLoginType then creates or reuses that page, sets the surrounding controls and
 * records it as currentView and viewType. Pages call back through the HdLoginHost interface, and
 * the fragment itself receives the QQ SDK results. The WeChat flow instead relies on
 * pendingThirdPartyAuth being seen in onResume. Every successful path ends in onLoginSuccess,
 * which dismisses the dialog and logs a tracking event.
 */
package com.baidu.homework.activity.user.hdlogin

import app.login.LoginManager
import app.login.LoginTrack
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.homework.activity.user.UserGlobalConfigPreference
import com.baidu.homework.activity.user.hdlogin.bindphone.HDLoginBindView
import com.baidu.homework.activity.user.hdlogin.oneclick.HDLoginDialogOneClickView
import com.baidu.homework.activity.user.hdlogin.qrcode.HDLoginQRCodeView
import com.baidu.homework.activity.user.hdlogin.third.HDLoginDialogThirdView
import com.baidu.homework.activity.user.hdlogin.verifycode.HDLoginVerifyCodeView
import com.baidu.homework.activity.user.hdlogin.widget.TypeSwitchView
import com.baidu.homework.activity.user.hdlogin.widget.UrlClickableSpan
import com.baidu.homework.activity.user.login.AppIdUtil
import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity
import com.baidu.homework.activity.user.utils.BindStateUtils
import com.baidu.homework.activity.user.utils.LoginModeManager
import com.baidu.homework.activity.user.views.HDLoginTypeView
import com.baidu.homework.activity.user.views.LoginBtnView
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.SystemUiUtils
import com.tencent.connect.common.Constants
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.brivolix.framework.utlis.ScreenAdapter
import com.brivolix.framework.utlis.SpanUnit
import com.brivolix.framework.utlis.SpannableTextHelper
import com.brivolix.framework.view.BaseDialogFragment
import app.dialog.sheet.DialogFactory
import java.lang.ref.WeakReference
import app.login.resources.LayoutIds
import app.login.resources.StringIds
import app.login.resources.ViewIds
import web.AgreementLinks
import res.StringResolver
import login.thirdparty.ThirdPartyLogin
import app.dialog2.ToastUtils

/**
 * Each page gets this fragment through setHDLoginControl, so the pages call back into it as their
 * HdLoginHost. The fragment is also the IUiListener the QQ SDK reports to, and the click listener
 * for the cancel button.
 */
class HDLoginDialogFragment : BaseDialogFragment(LayoutIds.dialog_hd_login_layout), HdLoginHost,
    IUiListener, View.OnClickListener {

    /**
     * The page now inside viewContainer, assigned only at the end of switchLoginType. Lifecycle
     * forwarding and the casts to a concrete page type go through it.
     */
    private var currentView: HdLoginPageView? = null
    /**
     * Mirrors the last value given to setProtocolChecked, while isProtocolAgreed reads the stored
     * preference instead.
     */
    private var protocolChecked = false
    /**
     * Page views are built on first use and kept, so switching back to a type reuses the same
     * instance and whatever it holds.
     */
    private var qrCodeView: HDLoginQRCodeView? = null
    private var verifyCodeView: HDLoginVerifyCodeView? = null
    private var bindPhoneView: HDLoginBindView? = null

    // 第三方登录视图
    private var thirdPartyView: HDLoginDialogThirdView? = null
    private var oneClickView: HDLoginDialogOneClickView? = null
    /**
     * Counts onResume calls, so that the very first resume (count 0) never continues a WeChat
     * authorization.
     */
    private var resumeCount = 0
    /**
     * Limits the mode choice and the first tracking event in onStart to the first start; later
     * starts skip them.
     */
    private var started = false
    /**
     * True from opening the WeChat page until startThirdPartyAuth clears it on the next resume.
     */
    private var pendingThirdPartyAuth = false
    /**
     * Set once success has been reported, so checkAutoLogin cannot report a valid session a second
     * time.
     */
    private var loginStarted = false
    /**
     * These view references stay null until onViewReady binds them, which is why every use of them
     * is null-safe.
     */
    private var rootView: View? = null
    private var cancelView: TextView? = null
    private var typeSwitchView: TypeSwitchView? = null
    private var tipsText: TextView? = null
    private var viewContainer: FrameLayout? = null
    private var hintText: TextView? = null
    private var bottomProtocolLayout: RelativeLayout? = null
    private var protocolCheckBox: CheckBox? = null

    /**
     * Created lazily and used only to show and dismiss the waiting dialog while the first login
     * mode is chosen.
     */
    private val presenter: DialogFactory by lazy {
        DialogFactory()
    }

    /**
     * Runs the one-click attempt inside chooseLoginMode when the bind check does not allow a
     * direct login.
     */
    private val loginHelper: LoginFlowHelper by lazy {
        LoginFlowHelper()
    }
    private var loginTypeView: HDLoginTypeView? = null

    /**
     * The type last passed to switchLoginType, with verify code as the default. Tracking reads it,
     * and so do the keyboard choices in updateLoginView and the bind page's lastLoginViewType.
     */
    private var viewType: LoginType = LoginType.LOGIN_VERIFY_CODE

    /**
     * isImmersive returns this flag as it is. init sets it to true and no shown code changes it.
     */
    private var isWindowCanceledOnOutsideTouch: Boolean

    init {
        applyParams(false)
        isWindowCanceledOnOutsideTouch = true
    }

    /**
     * create passes no arguments, so onCreate leaves sPendingFrom untouched unless the caller sets
     * arguments on the instance.
     */
    companion object Factory {
        fun create(): HDLoginDialogFragment {
            return HDLoginDialogFragment()
        }

    }

    /**
     * Sets the protocol checkbox, and the value is also persisted and tracked.
     */
    override fun setProtocolAgreed(agreed: Boolean) {
        setProtocolChecked(agreed)
    }

    fun onCancelClicked() {}

    fun showLoginTypeView() {
        loginTypeView?.visibility = View.VISIBLE
    }

    fun showSwitchAndTips() {
        typeSwitchView?.visibility = View.VISIBLE
        tipsText?.visibility = View.VISIBLE
    }

    /**
     * Binds the views, restores the agreement checkbox and builds the linked agreement hint. It
     * then wires the login-type row, the cancel button and the mode switch, secures the window and
     * sizes it.
     */
    override fun onViewReady(view: View) {
        rootView = view
        cancelView = view.findViewById(ViewIds.cancel)
        typeSwitchView = view.findViewById(ViewIds.type_switch_view)
        tipsText = view.findViewById(ViewIds.tv_type_tips)
        viewContainer = view.findViewById(ViewIds.hd_login_view_container)
        bottomProtocolLayout = view.findViewById(ViewIds.rl_bottom_protocol)
        protocolCheckBox = view.findViewById(ViewIds.checkbox_selector)
        // The saved value is applied before the listener is attached at the next step, so
        // restoring it neither writes the preference again nor sends a tracking event.
        protocolCheckBox?.isChecked = PreferenceUtils.getBoolean(
            UserGlobalConfigPreference.USER_AGREE_PROTOCOL_CHECKED
        )
        protocolCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            setProtocolChecked(isChecked)
        }
        hintText = view.findViewById(ViewIds.tv_bottom_hint_content)
        // Each Pair holds a link label and its URL. The SpanUnit gets the shared link color and a
        // UrlClickableSpan that holds the activity only weakly, so the span cannot keep a
        // destroyed activity alive.
        val agreementLink = "\u7528\u6237\u670d\u52a1\u534f\u8bae" to AgreementLinks.firstUrl()
        val agreementSpan = SpanUnit(
            Color.parseColor("#4879A3"),
            agreementLink.first,
            UrlClickableSpan(WeakReference<Activity>(activity), agreementLink.second)
        )
        val privacyLink = "\u9690\u79c1\u653f\u7b56" to AgreementLinks.secondUrl()
        val privacySpan = SpanUnit(
            Color.parseColor("#4879A3"),
            privacyLink.first,
            UrlClickableSpan(WeakReference<Activity>(activity), privacyLink.second)
        )
        val childPrivacyLink = "\u513f\u7ae5\u7528\u6237\u9690\u79c1\u653f\u7b56" to AgreementLinks.thirdUrl()
        val childPrivacySpan = SpanUnit(
            Color.parseColor("#4879A3"),
            childPrivacyLink.first,
            UrlClickableSpan(WeakReference<Activity>(activity), childPrivacyLink.second)
        )

        // 应用多个SpanUnit到TextView
        SpannableTextHelper.applySpanUnits(
            hintText,
            view.context.resources.getString(StringIds.third_party_login_hint_new2),
            agreementSpan,privacySpan, childPrivacySpan // 可以添加更多的SpanUnit
        )
        loginTypeView = view.findViewById(ViewIds.change_login_type)
        // LOGIN_TYPE_WECHAT starts the WeChat flow and marks it pending so onResume continues it.
        // LOGIN_TYPE_QQ starts QQ, and 4 returns to verify code. Any other value is ignored.
        loginTypeView?.setOnTypeClickListener { type, _ ->
            when (type) {
                LoginBtnView.LOGIN_TYPE_WECHAT -> {
                    ThirdPartyLogin.launchBind(this.activity) { installed ->
                        if (!installed) {
                            ToastUtils.showToast(StringResolver.getString(StringIds.choice_login_mode_not_install_we_chat))
                        } else {
                            ThirdPartyLogin.openLoginPage(this.activity)
                            // The flag is set only when WeChat is installed and its page was
                            // opened, so a plain return to the app without that does nothing in
                            // onResume.
                            pendingThirdPartyAuth = true
                        }
                    }
                }

                LoginBtnView.LOGIN_TYPE_QQ -> {
                    ThirdPartyLogin.launchLogin(this.activity) { installed ->
                        if (!installed) {
                            ToastUtils.showToast(StringResolver.getString(StringIds.choice_login_mode_not_install_qq))
                        } else {
                            // Passing this makes the fragment the listener. The SDK result reaches
                            // onActivityResult and is turned into onComplete, onError or onCancel.
                            ThirdPartyLogin.startQqLogin(this.activity, this, true)
                        }
                    }
                }

                4 -> {
                    loginTypeView?.setVerifyCodeView()
                    // switchLoginType runs first so that currentView is already the verify-code
                    // page when updateLoginView looks up its number field to focus it.
                    switchLoginType(LoginType.LOGIN_VERIFY_CODE)
                    updateLoginView(isQrCode = false)
                }
            }
        }
        cancelView?.setOnClickListener(this)
        // A true state means verify code and false means QR code, so updateLoginView receives the
        // negation as isQrCode. The tracking value is "0" for verify code and "1" for QR.
        typeSwitchView?.setOnStateChangeListener(object : TypeSwitchView.OnStateChangeListener {
            override fun onStateChanged(currentState: Boolean) {
                if (currentState) {
                    switchLoginType(LoginType.LOGIN_VERIFY_CODE)
                } else {
                    switchLoginType(LoginType.LOGIN_QR_CODE)
                }
                updateLoginView(!currentState)
                LoginTrack.trackEventArgs(
                    "IC0_005",
                    "change_type",
                    if (currentState) "0"
                    else "1"
                )
            }
        })
        // FLAG_SECURE stops screenshots and screen recording of the dialog window, except when
        // AppIdUtil.isSpecialApp returns true.
        if (!AppIdUtil.isSpecialApp()) {
            dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // Sizing needs the dialog window, which exists by this point. onConfigurationChanged
        // repeats it on rotation.
        adjustDialogWidth()
    }

    /**
     * If the base onStart throws, the host activity is finished and nothing else in this method
     * runs.
     */
    override fun onStart() {
        try {
            super.onStart()
        } catch (ex: Exception) {
            activity?.finish()
            return
        }
        if (!started) {
            presenter.showWaitingDialog(this.activity, "")
            // The callback switches to the chosen page. For any non-QR type it puts the switch in
            // its verify-code state and sets the QR tip text. It highlights the QQ or WeChat
            // button when one of those was chosen, and only then dismisses the waiting dialog.
            chooseLoginMode { result ->
                viewType = result
                switchLoginType(viewType)
                if (viewType != LoginType.LOGIN_QR_CODE) {
                    setTypeTip(false)
                    tipsText?.setText(StringIds.dialog_hd_login_type_qr_code_tip)
                    typeSwitchView?.updateUIState(true)
                    if (viewType == LoginType.LOGIN_QQ) {
                        loginTypeView?.setQQView()
                    } else if (viewType == LoginType.LOGIN_WECHAT) {
                        loginTypeView?.setWeChatView()
                    }
                }
                presenter.dismissWaitingDialog()
            }
            // This logs viewType as it stands when the line runs: the chosen mode if the callback
            // has already run, otherwise the current default.
            LoginTrack.trackEventArgs(
                "IC0_001",
                "show_place",
                ChoiceLoginModeNewActivity.sPendingFrom,
                "login_type_pad",
                viewType.id.toString()
            )
            // Set once the mode request has been issued, not when its callback arrives, so a
            // second onStart cannot start another request.
            started = true
        }

    }

    override fun isImmersive(): Boolean {
        return isWindowCanceledOnOutsideTouch
    }


    /**
     * Has no body. The QQ failure paths show their toast before handleLoginState reaches it.
     */
    override fun onLoginFailed() {}
    /**
     * Dismisses first, then logs a tracking event with the id of the page type that led to the
     * login.
     */
    override fun onLoginSuccess() {
        forceDismiss()
        LoginTrack.trackEventArgs(
            "IC0_002",
            "show_place",
            ChoiceLoginModeNewActivity.sPendingFrom,
            "login_type_pad",
            viewType.id.toString()
        )
    }

    override fun showProtocolLayout() {
        bottomProtocolLayout?.visibility = View.VISIBLE
    }

    /**
     * The flag is set before the WeChat page opens, so the onResume that follows the return from
     * WeChat continues the authorization. The WeChat button is highlighted only when the current
     * page is the third-party view.
     */
    override fun startWeChatLogin() {
        pendingThirdPartyAuth = true
        (currentView as? HDLoginDialogThirdView)?.changeLoginBtnState(LoginBtnView.LOGIN_TYPE_WECHAT)
        ThirdPartyLogin.openLoginPage(this.activity)

    }

    /**
     * updateLoginView passes its isQrCode value here, so the QR page shows the verify-code tip and
     * the verify-code page shows the QR tip.
     */
    override fun setTypeTip(verifyCodeTip: Boolean) {
        tipsText?.setText(
            if (verifyCodeTip) {
                StringIds.dialog_hd_login_type_verify_code_tip
            } else {
                StringIds.dialog_hd_login_type_qr_code_tip
            }
        )
    }

    /**
     * Reads the stored preference, so the answer includes a value saved in an earlier session, not
     * only changes made in this dialog.
     */
    override fun isProtocolAgreed(): Boolean {
        return PreferenceUtils.getBoolean(
            UserGlobalConfigPreference.USER_AGREE_PROTOCOL_CHECKED
        )
    }

    /**
     * Returns an empty string when no "from" argument was stored.
     */
    override fun getPendingFrom(): String {
        return ChoiceLoginModeNewActivity.sPendingFrom ?: ""
    }

    /**
     * QQ login results go to the Tencent SDK, which reports back through this listener. Every
     * result, QQ or not, is then also passed to the current page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // QQ 登录回调
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this)
        }
        currentView?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A cancelled QQ authorization is handled like an error: a failure toast, then the failure
     * path.
     */
    override fun onCancel() {
        context?.let {
            ToastUtils.showToast(it.getString(StringIds.choice_login_mode_fail_qq))
        }
        handleLoginState(false)
    }

    /**
     * Only the cancel button is handled. It runs the hook and then closes the dialog without any
     * result.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            ViewIds.cancel -> {
                onCancelClicked()
                forceDismiss()
            }
        }
    }

    /**
     * The first callback reports success when user info is present and failure when it is null.
     * The second opens the bind page first, so that the cast to HDLoginBindView finds it before it
     * receives the data.
     */
    override fun onComplete(data: Any?) {
        ThirdPartyLogin.handleQqResponse(
            this.context as Activity?,
            data,
            { userInfo ->
                handleLoginState(userInfo != null)
            },
            { bindUserData ->
                switchLoginType(LoginType.LOGIN_BIND)
                (currentView as? HDLoginBindView)?.bindUserData(bindUserData)
            }
        )
    }

    /**
     * Re-applies the landscape adaptation and recomputes the width, because the width ratio
     * depends on orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ScreenAdapter.adaptToLandscape(this.activity)
        adjustDialogWidth()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "from" argument goes into a shared static field that tracking and getPendingFrom
        // read. It becomes null when the argument is absent.
        arguments?.let { bundle ->
            ChoiceLoginModeNewActivity.sPendingFrom = bundle.getString("from")
        }
    }

    /**
     * Hides the soft keyboard, since the verify-code page may have opened it on the number field.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        SystemUiUtils.hideSoftInput(ctx as Activity?)
    }

    /**
     * The QQ SDK's error callback takes the same path as a cancellation.
     */
    override fun onError(uiError: UiError?) {
        context?.let {
            ToastUtils.showToast(it.getString(StringIds.choice_login_mode_fail_qq))
        }
        handleLoginState(false)
    }

    /**
     * Forwards the resume to the current page, may continue a pending WeChat authorization, and
     * checks for a session that became valid elsewhere.
     */
    override fun onResume() {
        super.onResume()
        currentView?.onResume()
        // 从微信授权页返回后继续登录
        if (pendingThirdPartyAuth && resumeCount > 0) {
            startThirdPartyAuth(this.context as Activity?)
        }
        // Example: the first resume sees count 0 and is skipped, and the count becomes 1. After
        // the WeChat page opens and the user returns, the flag is true and the count is 1 or more,
        // so authorization continues. startThirdPartyAuth clears the flag, so later resumes do not
        // repeat it.
        resumeCount++
        checkAutoLogin()
    }

    override fun onWarning(warningCode: Int) {}

    /**
     * Updates the box, the field and the stored preference, then logs "1" for agreed and "2" for
     * not agreed.
     */
    private fun setProtocolChecked(checked: Boolean) {
        // When this value differs from the box, CompoundButton notifies the listener, which calls
        // this method once more. In that inner call the box already matches, so the recursion
        // stops there.
        protocolCheckBox?.isChecked = checked
        protocolChecked = checked
        PreferenceUtils.putBoolean(UserGlobalConfigPreference.USER_AGREE_PROTOCOL_CHECKED, checked)
        LoginTrack.trackEventArgs("NB_N54_9_2", "11", if (checked) "1" else "2")
    }

    /**
     * true hides the keyboard and the protocol row. false shows the keyboard on the number field
     * and shows the protocol row through showProtocolLayout.
     */
    private fun updateLoginView(isQrCode: Boolean) {
        setTypeTip(isQrCode)
        if (isQrCode) {
            typeSwitchView?.updateUIState(false)
            // The keyboard is hidden or shown only when the last switched type is verify code; the
            // other page types leave it alone.
            if (viewType == LoginType.LOGIN_VERIFY_CODE) {
                SystemUiUtils.hideSoftInput(ctx as Activity?)
            }
            hideProtocolLayout()
        } else {
            typeSwitchView?.updateUIState(true)
            if (viewType == LoginType.LOGIN_VERIFY_CODE) {
                SystemUiUtils.focusAndShowKeyboard(
                    ctx as Activity?,
                    currentView?.getView()?.findViewById<View>(ViewIds.login_dialog_user_number)
                )
            }
            showProtocolLayout()
        }
    }

    fun hideLoginTypeView() {
        loginTypeView?.visibility = View.GONE
    }

    fun hideProtocolLayout() {
        bottomProtocolLayout?.visibility = View.GONE
    }

    fun hideSwitchAndTips() {
        typeSwitchView?.visibility = View.GONE
        tipsText?.visibility = View.GONE
    }

    /**
     * Picks or creates the page for the type, sets the cancel button, switch, tips, type row and
     * protocol row to suit it, and replaces the container's content. viewType and currentView are
     * updated last.
     */
    override fun switchLoginType(showViewType: LoginType) {
        ScreenAdapter.adaptToLandscape(context)
        val viewToShow: HdLoginPageView? = when (showViewType) {
            // 显示二维码
            LoginType.LOGIN_QR_CODE -> {
                cancelView?.visibility = View.VISIBLE
                showSwitchAndTips()
                showLoginTypeView()
                loginTypeView?.setVerifyCodeView()
                getQrCodeView()
            }
            // 显示验证码
            LoginType.LOGIN_VERIFY_CODE -> {
                cancelView?.visibility = View.VISIBLE
                showSwitchAndTips()
                showLoginTypeView()
                loginTypeView?.setVerifyCodeView()
                getVerifyCodeView()
            }
            // WeChat and QQ share one cached third-party page, and only this branch shows the
            // protocol row.
            LoginType.LOGIN_WECHAT, LoginType.LOGIN_QQ -> {
                cancelView?.visibility = View.VISIBLE
                showSwitchAndTips()
                showProtocolLayout()
                showLoginTypeView()
                if (thirdPartyView == null) {
                    thirdPartyView = HDLoginDialogThirdView(this.ctx)
                        .also {
                            it.setHDLoginControl(this)
                        }
                }
                thirdPartyView
            }

            // 显示一键登录
            LoginType.LOGIN_SU_YAN -> {
                cancelView?.visibility = View.VISIBLE
                showSwitchAndTips()
                showLoginTypeView()
                if (oneClickView == null) {
                    oneClickView = HDLoginDialogOneClickView(this.ctx)
                        .also {
                            it.setHDLoginControl(this)
                        }
                }
                oneClickView
            }

            // The bind page hides the cancel button and every way of switching type, so the user
            // cannot leave it from within the dialog.
            LoginType.LOGIN_BIND -> {
                cancelView?.visibility = View.GONE
                hideProtocolLayout()
                hideSwitchAndTips()
                hideLoginTypeView()
                if (bindPhoneView == null) {
                    bindPhoneView = HDLoginBindView(this.ctx)
                        .also {
                            it.setHDLoginControl(this)
                        }
                }
                // viewType still holds the previous type here because the assignment happens only
                // at the end of the method. Example: a QQ login that needs binding gives LOGIN_QQ.
                bindPhoneView!!.lastLoginViewType = viewType
                bindPhoneView
            }


        }
        // The page fills the container, pinned to the top. removeAllViews keeps only one page
        // attached. A page with no view leaves the container as it was.
        viewToShow?.getView()?.let {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            layoutParams.gravity = Gravity.TOP
            it.layoutParams = layoutParams

            viewContainer?.removeAllViews()
            viewContainer?.addView(it)
        }

        // These are updated even when the page had no view to attach.
        viewType = showViewType
        currentView = viewToShow
    }

    private fun checkAutoLogin() {
        // loginStarted makes the valid-session path call onLoginSuccess at most once, even though this
        // check runs on every resume.
        if (LoginManager.getInstance().isSessionValid && !loginStarted) {
            loginStarted = true
            onLoginSuccess()
        }
    }

    /**
     * Success also sets loginStarted, so a session that is valid on a later resume is not reported
     * a second time.
     */
    private fun handleLoginState(isLogin: Boolean) {
        if (isLogin) {
            loginStarted = true
            onLoginSuccess()
        } else {
            onLoginFailed()
        }
    }

    /**
     * Example: a 2000 px wide screen in landscape gives a width of 980 px, and a 1200 px wide
     * screen in portrait gives 1080 px. Nothing happens while there is no dialog window.
     */
    private fun adjustDialogWidth() {
        dialog?.window?.let { window ->
            val params = window.attributes
            params.width = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                (resources.displayMetrics.widthPixels * 0.49).toInt()
            } else {
                (resources.displayMetrics.widthPixels * 0.9).toInt()
            }
            window.attributes = params
        }
    }

    /**
     * The tip and the protocol row are reset on every call, but the page itself is created and
     * attached to its host and view model only once.
     */
    private fun getVerifyCodeView(): HDLoginVerifyCodeView {
        setTypeTip(true)
        hideProtocolLayout()
        if (verifyCodeView == null) {
            verifyCodeView = HDLoginVerifyCodeView(this.ctx)
                .also {
                    it.setHDLoginControl(this)
                    it.initViewModel(this)
                }
        }
        return verifyCodeView!!
    }

    /**
     * Same caching as the verify-code getter, without the tip change.
     */
    private fun getQrCodeView(): HDLoginQRCodeView {
        hideProtocolLayout()
        if (qrCodeView == null) {
            qrCodeView = HDLoginQRCodeView(this.ctx)
                .also {
                    it.setHDLoginControl(this)
                    it.initViewModel(this)
                }
        }
        return qrCodeView!!
    }


    /**
     * If the bind check allows login, the mode comes from LoginModeManager. Otherwise one-click
     * login is tried: success leads to the one-click page with the masked number, and failure
     * falls back to the QR page.
     */
    private fun chooseLoginMode(callback: (LoginType) -> Unit) {
        BindStateUtils.checkBindAndAllow(this.activity, ChoiceLoginModeNewActivity.sPendingFrom) { isLogin ->
            if (isLogin) {
                callback.invoke(LoginModeManager.getLoginMode())
            } else {
                val activity = this@HDLoginDialogFragment.activity
                if (activity != null) {
                    loginHelper.startLogin(activity, object : LoginFlowHelper.LoginCallback {
                        override fun onSuccess(secureNum: String?, operator: Int) {
                            // The callback runs first so switchLoginType makes the one-click view
                            // current; otherwise the cast below would miss and the number would
                            // be dropped.
                            callback.invoke(LoginType.LOGIN_SU_YAN)
                            (currentView as? HDLoginDialogOneClickView)?.setMessage(
                                secureNum,
                                operator,
                                ChoiceLoginModeNewActivity.sPendingFrom
                            )
                            // The one-click branch of switchLoginType leaves the protocol row as
                            // it was, so it is hidden here.
                            hideProtocolLayout()
                        }

                        override fun onFailure() {
                            callback.invoke(LoginType.LOGIN_QR_CODE)
                        }
                    })
                }
            }
        }
    }

    /**
     * The flag is cleared before the request starts, so a later resume cannot start a second
     * request. The results follow the same two-callback pattern as QQ.
     */
    private fun startThirdPartyAuth(activity: Activity?) {
        pendingThirdPartyAuth = false
        ThirdPartyLogin.startWeixinLogin(
            activity,
            { userInfo ->
                handleLoginState(userInfo != null)
            },
            { bindUserData ->
                switchLoginType(LoginType.LOGIN_BIND)
                (currentView as? HDLoginBindView)?.bindUserData(bindUserData)

            }
        )
    }

    /**
     * Highlights the QQ button when the third-party page is showing, then starts QQ login with
     * this fragment as the result listener.
     */
    override fun startQqLogin() {
        (currentView as? HDLoginDialogThirdView)?.changeLoginBtnState(LoginBtnView.LOGIN_TYPE_QQ)
        ThirdPartyLogin.startQqLogin(
            this.activity,
            this,
            true
        )
    }
}
