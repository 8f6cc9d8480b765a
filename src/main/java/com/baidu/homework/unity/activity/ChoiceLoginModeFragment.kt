/*
 * Drives a phone-number login screen that signs the user in either with an SMS code or with a
 * password, and can switch between the two modes. A submit or send-code tap is checked in
 * validatePhone, then gated by requireAgreement, then sent through requestPhoneCheck to
 * PassportApi.checkPhone. Depending on the result, the flow either opens a captcha page or goes on
 * through handleCheckResult to SmsLoginHelper or PasswordLoginHelper. Those helpers report back
 * through verifyCodeListener and passwordListener, which drive the countdown, the submit button
 * and finishWithResult. Captcha pages return through onActivityResult, which stores ticket and
 * randstr and resumes the step that was interrupted. readIntentExtras must run before initViews,
 * and both helpers are created lazily and dropped in onDestroyView.
 */
package com.baidu.homework.unity.activity

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import click.clickWithDelay
import com.android.volley.Request
import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity
import com.baidu.homework.activity.user.dialog.UnityGuestLoginConfirmDialog
import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper
import com.baidu.homework.activity.user.newpassport.PasswordLoginHelper
import com.baidu.homework.activity.user.newpassport.SmsLoginHelper
import com.baidu.homework.activity.user.newpassport.ThirdLoginModeView
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetErrorCode
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.utils.ProtocolDialogUtils
import com.baidu.homework.common.utils.SystemUiUtils
import com.baidu.homework.unity.guest.GuestLoginHelper
import com.brivolix.framework.utlis.ActivityUtils as ActivityStateUtils
import com.brivolix.framework.view.UnityButtonView
import com.dradenor.api.entity.CheckPhoneStatus
import app.callback.Callback2
import app.callback.ViewUtils
import app.dialog.sheet.DialogFactory
import app.log.trackArgs
import app.login.LoginManager
import app.login.LoginTrack
import app.passport.PassportApi
import app.login.resources.DrawableRes
import app.login.resources.LayoutIds
import app.login.resources.StringIds
import app.login.resources.ViewIds
import app.dialog2.ToastUtils
import app.ui.ToastUtil

/**
 * 登录方式选择 Fragment
 */
class ChoiceLoginModeFragment : Fragment(), View.OnClickListener,
    ThirdLoginModeView.OnVerifyModeChangeListener {
    /**
     * lastPhoneLength is held here, so one value is shared by every instance of this fragment.
     */
    companion object {
        /**
         * 手机号正则表达式
         */
        private val phonePattern = Regex("^(1)[0-9]{10}$")

        /**
         * 上一次格式化时的手机号输入长度
         */
        var lastPhoneLength = 0
    }

    /**
     * 输入类型
     */
    private var inputType: Int = 0

    /**
     * 是否为验证码模式（true=验证码模式，false=密码模式）
     */
    private var isVerifyCodeMode: Boolean = true

    /**
     * 是否来自切换账号
     */
    private var fromSwitchAccount: Boolean = false

    /**
     * 加载对话框
     */
    val loadingDialog: DialogFactory = DialogFactory()

    /**
     * 当前加载请求
     */
    private var pendingRequest: Request<*>? = null

    /**
     * 底部提示文本
     */
    private var bottomHintText: TextView? = null

    /**
     * 登录/提交按钮
     */
    private var submitButton: UnityButtonView? = null

    /**
     * 手机号输入框
     */
    private var phoneInput: EditText? = null

    /**
     * 手机号提示
     */
    private var phoneHintText: TextView? = null

    /**
     * 手机号清除图标
     */
    private var phoneClearIcon: ImageView? = null

    /**
     * 提示文本
     */
    private var hintText: TextView? = null

    /**
     * 标题文本
     */
    private var titleText: TextView? = null

    /**
     * 是否正在删除手机号文本
     */
    private var isDeleting: Boolean = false

    /**
     * 是否已同意服务协议
     */
    private var agreed: Boolean = false

    /**
     * 协议勾选框
     */
    private var agreementCheckBox: CheckBox? = null

    /**
     * 第一步检查手机号返回结果
     */
    private var checkPhoneStatus: CheckPhoneStatus? = null

    /**
     * 滑块验证 ticket
     */
    private var captchaTicket: String? = ""

    /**
     * 滑块验证 randstr
     */
    private var captchaRandStr: String? = ""

    /**
     * spam url
     */
    private var spamUrl: String = ""

    /**
     * 密码输入框
     */
    private var passwordInput: EditText? = null

    /**
     * 密码清除图标
     */
    private var passwordClearIcon: ImageView? = null

    /**
     * 密码可见性图标
     */
    private var passwordEyeIcon: ImageView? = null

    /**
     * 忘记密码文本
     */
    private var forgotPasswordText: TextView? = null

    /**
     * 密码输入区域
     */
    private var passwordLayout: View? = null

    /**
     * 密码模式底部操作区
     */
    private var passwordActionLayout: View? = null

    /**
     * 切换登录方式文本
     */
    private var switchLoginModeText: TextView? = null

    /**
     * 密码是否可见
     */
    private var passwordVisible: Boolean = false

    /**
     * 验证码输入框
     */
    private var verifyCodeInput: EditText? = null

    /**
     * 验证码清除图标
     */
    private var verifyCodeClearIcon: ImageView? = null

    /**
     * 验证码倒计时文本
     */
    private var countDownText: TextView? = null

    /**
     * 验证码输入区域
     */
    private var verifyCodeLayout: View? = null

    /**
     * 验证码是否已发送成功
     */
    private var canSendCode: Boolean = false

    /**
     * 是否正在倒计时
     */
    private var countingDown: Boolean = false

    /**
     * 上次发送验证码的手机号
     */
    private var lastPhone: String = ""

    /**
     * 验证码登录类型（1: 未注册）
     */
    private var loginType: Int = 3

    /**
     * 验证码登录方式 Presenter
     */
    private var verifyCodePresenter: SmsLoginHelper? = null

    /**
     * 密码登录方式 Presenter
     */
    private var passwordPresenter: PasswordLoginHelper? = null

    // ====== 验证码回调 ======
    private val verifyCodeListener =
        object : SmsLoginHelper.SmsLoginCallback {
            // Setting canSendCode to true is what later lets updateSubmitButtonState enable the
            // button and lets loginWithVerifyCode go ahead. Without it a code login stops at the
            // "get a code first" toast. The tracking value "from" is "2" when inputType is 4 and
            // "1" otherwise.
            override fun onSendSuccess() {
                canSendCode = true
                updateCountDownText()
                updateSubmitButtonState()
                trackArgs(
                    "JU4_024",
                    "from",
                    if (inputType == 4) "2" else "1"
                )
                LoginTrack.trackLogin("INPUT_VERIFY_CODE_PAGER_SHOW")
                LoginTrack.trackChoiceLoginMode("NB_N76_0_1")
            }

            // The type reported by the helper is passed straight to finishWithResult, which
            // decides between the identity step and finishing with result 202.
            override fun onLoginSuccess(
                username: String,
                token: String,
                type: Int
            ) {
                loadingDialog.dismissLoading()
                finishWithResult(type)
            }

            // Only hides the loading dialog and recomputes the button, so the user can edit the
            // inputs and try again without the screen changing mode.
            override fun onLoginFailure(
                needChange: Boolean,
                message: String
            ) {
                loadingDialog.dismissLoading()
                updateSubmitButtonState()
            }

            // Marks the countdown as running before the first tick arrives. It also records the
            // phone with spaces removed into lastPhone, which updateCountDownText hands to
            // VerifyCodeButtonStateFactory.
            override fun onSendStart() {
                countingDown = true
                countDownText?.isEnabled = false
                val phone = phoneInput?.text?.toString()?.replace(" ", "") ?: ""
                lastPhone = phone
            }

            // The needReauth flag picks the request code. 110 makes onActivityResult resend the
            // code with reauth set to true, and 111 makes it retry the code login when four
            // characters of code are present.
            override fun onShowSpamWarning(
                url: String,
                needReauth: Boolean
            ) {
                val requestCode =
                    if (needReauth) 110 else 111
                startActivityForResult(
                    CheckTCapChaActivity.createIntent(
                        activity,
                        url,
                        "SessionTokenLogin"
                    ),
                    requestCode
                )
            }

            // The remaining seconds are shown through the countdown string resource, and the
            // send-code text stays disabled while ticking.
            override fun onCountDownTick(leftSec: Long) {
                countingDown = true
                countDownText?.text =
                    getString(StringIds.user_countdown_verify_code, leftSec)
                countDownText?.isEnabled = false
            }

            // Clearing countingDown first matters, because updateCountDownText passes it to the
            // state factory that decides the new text and enabled state.
            override fun onCountDownFinish() {
                countingDown = false
                updateCountDownText()
            }
        }

    // ====== 密码回调 ======
    private val passwordListener =
        object : PasswordLoginHelper.PasswordLoginCallback {
            // Same ending as the SMS path: the loading dialog is hidden and finishWithResult
            // decides where to go from the login type.
            override fun onLoginSuccess(
                username: String,
                type: Int
            ) {
                loadingDialog.dismissLoading()
                finishWithResult(type)
            }

            // The loading dialog is hidden and the button is recomputed, leaving the entered phone
            // and password in place for another attempt.
            override fun onLoginFailure(error: String) {
                loadingDialog.dismissLoading()
                updateSubmitButtonState()
            }

            // The parameter shadows the spamUrl field, so the value only goes to the captcha page
            // and the field keeps its earlier value. Result code 112 is handled in
            // onActivityResult by retrying loginWithPassword.
            override fun onNeedVerify(spamUrl: String) {
                startActivityForResult(
                    CheckTCapChaActivity.createIntent(
                        activity,
                        spamUrl,
                        "Sessionlogin"
                    ),
                    112
                )
            }
        }

    /**
     * 校验手机号
     *
     * @param phone 手机号
     * @return true 表示校验通过，false 表示校验失败
     */
    private fun validatePhone(phone: String): Boolean {
        // The checks run in order and stop at the first failure with a toast. For example,
        // "21234567890" passes the length check but fails the first-digit check, while
        // "1abc4567890" gets as far as the regex and fails there. Callers pass the number with
        // formatting spaces already removed.
        if (phone.isEmpty()) {
            ToastUtils.show("手机号不能为空")
            return false
        }
        if (phone.length != 11) {
            ToastUtils.show("手机号格式错误")
            return false
        }
        if (phone[0] != '1') {
            ToastUtils.show("手机号格式错误")
            return false
        }
        if (!phonePattern.matches(phone)) {
            ToastUtils.show("手机号格式错误")
            return false
        }
        return true
    }

    /**
     * 处理第一步检查手机号返回结果
     *
     * @param status  返回数据
     * @param phone   手机号
     * @param ticket  滑块验证 ticket
     * @param randStr 滑块验证 randstr
     */
    private fun handleCheckResult(status: CheckPhoneStatus, phone: String?, ticket: String?, randStr: String?, needReauth: Boolean) {
        // In code mode the check result always leads to sending a code. In password mode the
        // loginType of the check decides whether password login can go on.
        if (this.isVerifyCodeMode) {
            loginAfterCheck(status, phone, ticket, randStr, needReauth)
        } else {
            // Re-enables the phone field that requestPhoneCheck disabled while the check was
            // running.
            this.phoneInput?.isEnabled = true
            this.captchaTicket = ticket ?: ""
            this.captchaRandStr = randStr ?: ""
            val loginCode = status.loginType
            // Any loginType other than 1 or 3 goes straight to password login, using the ticket
            // and randstr just stored. Type 1 shows the "not registered" toast and type 3 shows
            // the "no password set" toast, and both move the user to code mode.
            if (loginCode != 1 && loginCode != 3) {
                loginWithPassword()
                return
            }
            if (loginCode == 1) {
                ToastUtil.show(activity, "手机号未注册，请先使用验证码登录")
            } else if (loginCode == 3) {
                ToastUtil.show(activity, "您未设置过密码，请使用验证码登录")
            }
            // The mode switches first, so the new check runs in code mode. Because autoSendCode is
            // false, the check does not send a code and the user has to tap send-code.
            this.switchLoginMode(true)
            this.startPhoneCheck(false)
        }
    }

    /**
     * 根据CheckPhoneStatus继续执行发送验证码逻辑
     */
    private fun loginAfterCheck(status: CheckPhoneStatus, phone: String?, ticket: String?, randStr: String?, needReauth: Boolean) {
        // loginType is narrowed to 1 or 3. loginWithVerifyCode uses it to choose between the
        // register and login waiting text, and passes it on to loginByVerifyCode.
        this.phoneInput!!.isEnabled = true
        this.loginType = if ((status.loginType == 1)) 1 else 3
        this.captchaTicket = ticket ?: ""
        this.captchaRandStr = randStr ?: ""
        // Ticket and randstr are empty after a plain check and filled after a captcha (request
        // 101). The outcome comes back through verifyCodeListener.
        this.getVerifyCodePresenter().sendCode(
            activity, phone ?: "", this.captchaTicket ?: "",
            this.captchaRandStr ?: "", needReauth
        )
    }

    /**
     * 调用第一步手机号检查接口
     *
     * @param autoSendCode 成功后是否自动发送验证码
     */
    private fun startPhoneCheck(autoSendCode: Boolean) {
        // loginType is reset to 3 before every check, so a 1 from an earlier number does not stay
        // in place if this check ends in a captcha or an error.
        this.loginType = 3
        this.requestPhoneCheck(autoSendCode)
    }

    /**
     * 请求第一步检查手机号
     *
     * @param sendCode 成功后是否自动发送验证码
     */
    private fun requestPhoneCheck(sendCode: Boolean) {
        // The loading dialog and the disabled field stay until either callback runs. Both the
        // success path and the error path dismiss the dialog and re-enable the field.
        loadingDialog.showLoading(activity, "")
        phoneInput!!.isEnabled = false
        // The formatting watcher inserts spaces in a 3-4-4 layout, so "138 1234 5678" is sent as
        // "13812345678".
        val phone = phoneInput!!.text.toString().replace(" ", "")
        // An earlier check still in flight is cancelled, so only the latest request is expected to
        // report back through these listeners.
        if (pendingRequest != null) {
            pendingRequest?.cancel()
        }
        pendingRequest =
            PassportApi.getInstance().checkPhone(activity, phone,
                object : Callback2<CheckPhoneStatus> {
                    override fun callback(status: CheckPhoneStatus?) {
                        if (status == null) {
                            return
                        }
                        loadingDialog.dismissLoading()
                        phoneInput!!.isEnabled = true
                        // The status is kept because request 101 in onActivityResult needs it to
                        // resume after the captcha. spamUrl is later passed to both login helpers.
                        this@ChoiceLoginModeFragment.checkPhoneStatus = status
                        this@ChoiceLoginModeFragment.spamUrl = status.spamUrl
                            ?: ""
                        // A positive spamType sends the user to the captcha page with request code
                        // 101. The flow resumes from onActivityResult once a ticket and randstr
                        // come back.
                        if (status.spamType > 0) {
                            startActivityForResult(
                                CheckTCapChaActivity.createIntent(
                                    activity,
                                    status.spamUrl,
                                    "Sessionlogin"
                                ),
                                101
                            )
                        } else if (sendCode || !isVerifyCodeMode) {
                            // No captcha here, so ticket and randstr are empty. In code mode the
                            // code is sent only when sendCode is set, and never as a reauth send.
                            handleCheckResult(status, phone, "", "", false)
                        }
                    }
                },
                object : Net.ErrorListener() {
                    // The field is re-enabled on every error. PARAM_ERROR is shown as the
                    // phone-format toast, and any other error shows the info text of its error
                    // code.
                    override fun onErrorResponse(netError: NetException) {
                        loadingDialog.dismissLoading()
                        phoneInput!!.isEnabled = true
                        if (netError.getErrorCode() == NetErrorCode.PARAM_ERROR) {
                            ToastUtils.show(
                                activity,
                                "手机号格式错误",
                                false
                            )
                        } else {
                            ToastUtils.show(
                                activity, netError.getErrorCode().getInfo(), false
                            )
                        }
                    }
                })
    }

    /**
     * 获取密码登录 Presenter
     */
    private fun getPasswordPresenter(): PasswordLoginHelper {
        // The helper is created on first use and cached. onDestroyView resets it and sets the
        // field to null, so the next call after the view is recreated builds a new one.
        var passwordPresenter = this.passwordPresenter
        if (passwordPresenter == null) {
            passwordPresenter =
                PasswordLoginHelper(this.passwordListener)
            this.passwordPresenter = passwordPresenter
        }
        return passwordPresenter
    }

    /**
     * 获取验证码登录 Presenter
     */
    private fun getVerifyCodePresenter(): SmsLoginHelper {
        // Same lazy caching as getPasswordPresenter, bound to verifyCodeListener. The cached
        // helper is also cleared in onDestroyView.
        var verifyCodePresenter = this.verifyCodePresenter
        if (verifyCodePresenter == null) {
            verifyCodePresenter =
                SmsLoginHelper(this.verifyCodeListener)
            this.verifyCodePresenter = verifyCodePresenter
        }
        return verifyCodePresenter
    }

    /**
     * 重置密码后返回密码登录模式
     */
    private fun onPasswordReset() {
        // Reached from request 1002 when the forgot-password page reports "success". The screen
        // moves to password mode only if it is not already there, then the old password is
        // cleared.
        if (this.isVerifyCodeMode) {
            this.switchLoginMode(false)
        }
        this.passwordInput?.setText("")
        ToastUtils.show("密码已重置，请重新输入登录")
        val passwordEdit = this.passwordInput ?: return
        passwordEdit.requestFocus()
        // The keyboard call is posted to the field so it runs after the focus request above has
        // been handled, not inside the same pass.
        passwordEdit.post { this.showKeyboard(passwordEdit) }
    }

    /**
     * 显示键盘
     */
    private fun showKeyboard(passwordEdit: EditText) {
        // The safe cast and the null checks mean nothing happens when the fragment has no
        // activity.
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(passwordEdit, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * 根据登录结果跳转或结束页面
     *
     * @param loginType 登录类型（1: 注册）
     */
    private fun finishWithResult(loginType: Int) {
        // Returns without effect when detached. With loginType 1 and a logged-in session it opens
        // the identity flow with request code 305, the same code the 305 branch of
        // onActivityResult handles by finishing with 202. Every other case finishes at once with
        // result 202.
        val activity = activity ?: return
        if (loginType == 1 && LoginManager.getInstance().isLoggedIn()) {
            LoginManager.newIdentityPostcard("SOURCE_REGISTRATION_PROCESS")
                .navigation(activity, 305)
            return
        }
        activity.setResult(202)
        activity.finish()
    }

    /**
     * 检查协议同意状态，未同意时弹出协议对话框
     */
    private fun requireAgreement(continueAction: Runnable): Boolean {
        // When already agreed, the action runs at once and true is returned. Otherwise the
        // protocol dialog is shown, the action runs only after the user agrees there, and the
        // value returned is agreed at the moment of return. The callers shown ignore that value.
        if (!this.agreed) {
            ProtocolDialogUtils.showProtocolDialog(
                this.loadingDialog, this.getActivity(), false,
                0, null
            ) {
                // setChecked does not fire the click listener, so agreed is set here too.
                agreementCheckBox?.isChecked = true
                agreed = true
                continueAction.run()
            }
        } else {
            continueAction.run()
        }
        return this.agreed
    }

    /**
     * 读取 Intent 参数
     */
    private fun readIntentExtras() {
        // inputType defaults to 1 when the extra is missing and becomes 0 only when there is no
        // intent at all. Code mode is the default login mode. These values must be read before
        // initViews, which branches on them.
        this.inputType = getActivityIntent()
            ?.getIntExtra("INPUT_TYPE", 1) ?: 0
        this.isVerifyCodeMode = getActivityIntent()?.getBooleanExtra("INPUT_LOGIN_TYPE", true) ?: true
        this.fromSwitchAccount = getActivityIntent()
            ?.getBooleanExtra("INPUT_IS_FROM_SWITCH_ACCOUNT", false) ?: false
    }

    /**
     * 初始化 View
     */
    private fun initViews(view: View) {
        // An inputType of 4 selects the variant titled as code binding. It shows the close icon,
        // hides guest login and the hint, and uses different tracking tags. Every other value gets
        // the login layout.
        if (this.inputType == 4) {
            trackArgs("JU4_041", "from", if (this.fromSwitchAccount) "2" else "1")
        } else {
            trackArgs("JU4_021", "from", if (this.fromSwitchAccount) "2" else "1")
        }

        val closeView: View? = view.findViewById(ViewIds.iv_close)
        if (closeView != null) {
            if (this.inputType == 4) {
                closeView.setVisibility(View.VISIBLE)
                closeView.clickWithDelay {
                    activity?.finish()
                }
            } else {
                closeView.setVisibility(View.GONE)
            }
        }

        val guestLoginView: View? = view.findViewById(ViewIds.tv_guest_login)
        if (guestLoginView != null) {
            if (this.inputType == 4) {
                guestLoginView.setVisibility(View.GONE)
            } else {
                guestLoginView.setVisibility(View.VISIBLE)
                // Guest login needs a confirm dialog. Only the agree listener starts
                // GuestLoginHelper, using the activity captured at that moment.
                guestLoginView.clickWithDelay(800L) {
                    trackArgs("JU4_012_2", "from", "2")
                    UnityGuestLoginConfirmDialog.Builder(activity as FragmentActivity)
                        .withDisagreeListener {
                            trackArgs("JU4_014_2", "from", "2")
                        }
                        .withAgreeListener {
                            trackArgs("JU4_015_2", "from", "2")
                            val outerActivity: Activity? = activity
                            if (outerActivity != null) {
                                GuestLoginHelper.loginAsGuest(outerActivity as FragmentActivity, { isGuest ->
                                    if (ActivityStateUtils.isActivityAlive(outerActivity)) {
                                        // Both result callbacks first check that the captured
                                        // activity is still alive, because they can arrive after
                                        // it has been finished. A guest result opens the identity
                                        // flow with 305, and any other result finishes with 202.
                                        if (isGuest) {
                                            LoginManager.newIdentityPostcard("SOURCE_REGISTRATION_PROCESS")
                                                .navigation(activity, 305)
                                        } else {
                                            outerActivity.setResult(202)
                                            outerActivity.finish()
                                        }
                                    }
                                },
                                    {
                                        if (ActivityStateUtils.isActivityAlive(outerActivity)) {
                                            ToastUtils.show(outerActivity, "登录失败", true)
                                        }
                                    })
                            }
                        }
                        .build()
                }
            }
        }

        // The phone field, its hint and its clear icon are looked up here and used later with !!,
        // so the layout is expected to contain them.
        this.phoneInput = view.findViewById(ViewIds.passport_phone_number_input_edit)
        this.phoneHintText = view.findViewById(ViewIds.passport_phone_number_input_edit_hint)
        this.phoneClearIcon = view.findViewById(ViewIds.passport_phone_number_input_delete)
        this.hintText = view.findViewById(ViewIds.tv_hint_content)
        this.hintText?.visibility =
            if ((this.inputType == 4)) View.GONE else View.VISIBLE
        this.titleText = view.findViewById(ViewIds.tv_title_content)
        this.titleText?.text =
            if ((this.inputType == 4)) "验证码绑定" else "验证码登录"

        // initVerifyCodeInput runs only after the four code views are found, because it attaches
        // listeners to them and calls updateCountDownText.
        this.verifyCodeInput = view.findViewById(ViewIds.verify_code_input_edit)
        this.verifyCodeClearIcon = view.findViewById(ViewIds.verify_code_input_delete)
        this.countDownText = view.findViewById(ViewIds.user_passport_count_down)
        this.verifyCodeLayout = view.findViewById(ViewIds.rl_verify_code_input_layout)
        initVerifyCodeInput()

        // initPasswordInput and initSwitchLoginMode read the views found just above, so the
        // lookups must come first. Each of them skips any view that is missing.
        this.passwordInput = view.findViewById(ViewIds.passport_password_input_edit)
        this.passwordClearIcon = view.findViewById(ViewIds.passport_password_input_delete)
        this.passwordEyeIcon = view.findViewById(ViewIds.passport_password_input_eye)
        this.forgotPasswordText = view.findViewById(ViewIds.tv_unthink_password)
        this.passwordLayout = view.findViewById(ViewIds.rl_password_input_layout)
        this.passwordActionLayout = view.findViewById(ViewIds.rl_password_action_layout)
        this.switchLoginModeText = view.findViewById(ViewIds.tv_switch_login_mode)
        initPasswordInput()
        initSwitchLoginMode()

        this.submitButton = view.findViewById(ViewIds.tv_phone_enter)
        // The button starts disabled. Only updateSubmitButtonState enables it, once the phone and
        // the code or password meet the length rules.
        this.submitButton?.setEnabled(false)
        this.submitButton?.clickWithDelay {
            trackArgs(
                "JU4_023_2",
                "from",
                if (inputType == 4) "2" else "1"
            )
            // A tap strips the spaces, validates the phone, and then runs onSubmitClick only after
            // agreement, either at once or from the protocol dialog.
            val phoneText = phoneInput!!.text
                .toString()
                .replace(" ", "")
            if (!validatePhone(phoneText)) {
                return@clickWithDelay
            }
            requireAgreement(Runnable {
                onSubmitClick()
            })
        }

        this.bottomHintText = view.findViewById(ViewIds.tv_bottom_hint_content)
        this.agreementCheckBox = view.findViewById(ViewIds.checkbox_selector)
        // The click listener keeps agreed in line with the box, which requireAgreement and
        // SubmitModeResolver both read.
        this.agreementCheckBox!!.visibility = View.VISIBLE
        this.agreementCheckBox!!.setOnClickListener(View.OnClickListener { this.onAgreementCheckChanged(it) })
        // The input type is set before the formatting watcher is added, so the phone keyboard
        // applies from the start.
        this.phoneInput!!.inputType = InputType.TYPE_CLASS_PHONE
        initPhoneInput()
        PassportAgreementHelper.setHintText(
            2, activity, this.bottomHintText,
            PassportAgreementHelper.textColor
        )
        // This runs last because switchLoginMode touches almost every view found above. It sets
        // the title, hint, layouts and button for the mode read from the intent, replacing the
        // title set earlier.
        this.switchLoginMode(this.isVerifyCodeMode)
    }

    /**
     * 处理协议勾选状态变化
     */
    private fun onAgreementCheckChanged(checkBox: View) {
        // Reads the box, so agreed matches it after every click, also after a recreated screen
        // restores the box. The box state is reported as "1" for checked and "2" for unchecked.
        this.agreed = agreementCheckBox!!.isChecked()
        val isChecked = if (agreementCheckBox!!.isChecked()) "1" else "2"
        // The same agreement box is tracked under a different tag in each login mode. Only the
        // mode decides the tag.
        if (this.isVerifyCodeMode) {
            LoginTrack.trackRegisterStatus(
                "NB_N59_8_2", ChoiceLoginModeNewActivity.sPendingFrom
                    , isChecked
            )
        } else {
            LoginTrack.trackRegisterStatus(
                "NB_N53_9_2", ChoiceLoginModeNewActivity.sPendingFrom
                    , isChecked
            )
        }
    }

    /**
     * 添加手机号输入格式化监听
     */
    private fun addPhoneTextWatcher() {
        // The watcher keeps its own counters. beforeTextChanged records the old length and space
        // count, onTextChanged records the new length and whether to reformat, and
        // afterTextChanged rewrites the text and places the cursor.
        this.phoneInput!!.addTextChangedListener(object : TextWatcher {
            var previousLen: Int = 0
            var currLen: Int = 0
            var previousBlankNums: Int = 0
            var currBlankNums: Int = 0

            var needReformat: Boolean = true

            // A non-empty field shows the clear icon, uses a bold typeface and hides the custom
            // hint. An empty field reverses all three.
            override fun afterTextChanged(text: Editable) {
                if (currLen > 0) {
                    phoneClearIcon!!.visibility = View.VISIBLE
                    phoneInput!!.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    phoneHintText?.setVisibility(View.GONE)
                } else {
                    phoneClearIcon?.visibility = View.GONE
                    phoneInput?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    phoneHintText?.setVisibility(View.VISIBLE)
                }
                // Both modes recompute the submit button. Code mode also refreshes the send-code
                // text, whose state depends on the current phone.
                if (this@ChoiceLoginModeFragment.isVerifyCodeMode) {
                    this@ChoiceLoginModeFragment.updateCountDownText()
                    this@ChoiceLoginModeFragment.updateSubmitButtonState()
                } else {
                    this@ChoiceLoginModeFragment.updateSubmitButtonState()
                }
                // Writing the result back with text.replace calls this watcher again. That nested
                // pass reformats only if onTextChanged saw a length change, and reformatting text
                // that is already formatted gives the same length, which ends the chain.
                if (this.needReformat) {
                    // Deleting is found by comparing with the length from the previous formatting
                    // pass, which is kept in the companion field.
                    if (currLen - lastPhoneLength < 0) {
                        this@ChoiceLoginModeFragment.isDeleting = true
                    } else {
                        this@ChoiceLoginModeFragment.isDeleting = false
                    }

                    lastPhoneLength = currLen
                    // The cursor position is taken before the text is replaced, so it can be moved
                    // to match the spaces that get added.
                    var selectionEnd = this@ChoiceLoginModeFragment.phoneInput!!.getSelectionEnd()
                    val digits = text.toString().replace(" ", "")
                    val strBuff = StringBuffer(digits)
                    this.currBlankNums = 0
                    // offset counts the spaces already inserted, so k + offset is the buffer
                    // position right after digit k. For "13812345678", k=2 inserts at 3 giving
                    // "138 12345678", then k=6 inserts at 8 giving "138 1234 5678".
                    var offset = 1
                    // 按 3-4-4 的格式在手机号中插入空格
                    for (k in 0..<digits.length) {
                        // A space goes after the third digit (k is 2) and after the seventh digit
                        // (k is 6). Every other digit is copied unchanged.
                        if (k != 2) {
                            if (k == 6) {
                                strBuff.insert(k + offset, " ")
                                offset++
                                this.currBlankNums++
                            }
                        } else {
                            strBuff.insert(k + offset, " ")
                            offset++
                            this.currBlankNums++
                        }
                    }
                    var result = strBuff.toString()
                    // A trailing space appears when the number ends right at a group boundary. For
                    // example, "1381234" becomes "138 1234 " and is trimmed to "138 1234", with
                    // the space count lowered to 1.
                    if (result.endsWith(" ")) {
                        result = result.substring(0, result.length - 1)
                        this.currBlankNums--
                    }
                    text.replace(0, text.length, result)
                    // The cursor moves right by the number of spaces added in this change. Typing
                    // the fourth digit of "1381" takes the space count from 0 to 1, so a cursor at
                    // 4 moves to 5, after the new digit.
                    if (this.currBlankNums > this.previousBlankNums) {
                        selectionEnd += this.currBlankNums - this.previousBlankNums
                    }
                    // Clamped to the new text, because the rewrite may have made the text shorter
                    // than the old cursor position.
                    if (selectionEnd > text.length) {
                        selectionEnd = text.length
                    } else if (selectionEnd < 0) {
                        selectionEnd = 0
                    }
                    // A cursor sitting just after a space is moved left when deleting and right
                    // when typing. The selectionEnd > 1 guard keeps text[selectionEnd - 1] in
                    // range.
                    if (selectionEnd > 1 && text[selectionEnd - 1] == ' ') {
                        if (this@ChoiceLoginModeFragment.isDeletingFlag()) {
                            selectionEnd -= 1
                        } else {
                            selectionEnd += 1
                        }
                    }
                    // Checked again against the field itself, because the plus-one step above can
                    // go past the end.
                    if (selectionEnd > this@ChoiceLoginModeFragment.phoneInput!!.getText().length) {
                        selectionEnd =
                            this@ChoiceLoginModeFragment.phoneInput!!.getText().length
                    }
                    this@ChoiceLoginModeFragment.phoneInput!!.setSelection(selectionEnd)
                    // Cleared here so that a later call to this method without a length change
                    // does not reformat.
                    this.needReformat = false
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                // The spaces are counted before the change so that afterTextChanged can tell how
                // many spaces the formatting added.
                this.previousLen = s.length
                this.previousBlankNums = 0
                for (i in 0..<s.toString().length) {
                    if (s[i] == ' ') {
                        this.previousBlankNums++
                    }
                }
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                this.currLen = s.length
                this.needReformat = false
                // Reformatting happens only when the length changed and is over 3. With three or
                // fewer characters there is no space to insert or remove.
                if (this.currLen != this.previousLen && this.currLen > 3) {
                    this.needReformat = true
                }
            }
        })
    }

    /**
     * 返回当前是否处于删除状态
     */
    fun isDeletingFlag(): Boolean {
        // The formatting watcher reads this to decide which way to move a cursor that sits right
        // after a space.
        return this.isDeleting
    }

    /**
     * The page has nothing of its own to close on back, so the host handles it.
     */
    fun onBackPressed(): Boolean = false

    /**
     * 更新倒计时文本状态
     */
    private fun updateCountDownText() {
        // The formatted phone (with spaces), the countdown flag, the current text and the last
        // phone that received a code (null when none) all go to the factory. Its returned text and
        // enabled state are applied as given.
        val phone = phoneInput?.text?.toString() ?: ""
        val buttonState = VerifyCodeButtonStateFactory.createButtonState(
            phone,
            countingDown,
            countDownText?.text?.toString(),
            lastPhone.ifEmpty { null }
        )
        countDownText?.text = buttonState.text
        countDownText?.isEnabled = buttonState.enabled
    }

    /**
     * 初始化手机号输入框和清除按钮
     */
    private fun initPhoneInput() {
        // The formatting watcher is attached before the click and focus listeners.
        addPhoneTextWatcher()
        this.phoneClearIcon!!.setOnClickListener {
            // Clearing the text runs the watcher, which hides the clear icon, restores the normal
            // typeface and shows the hint again.
            this@ChoiceLoginModeFragment.phoneInput!!.setText("")
        }
        this.phoneInput!!.setOnFocusChangeListener { v, hasFocus ->
            this@ChoiceLoginModeFragment.onPhoneFocusChanged(
                v,
                hasFocus
            )
        }
    }

    /**
     * 手机号输入框焦点变化处理
     */
    private fun onPhoneFocusChanged(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            trackArgs(
                "JU4_022_2",
                "from",
                if (this.inputType == 4) "2" else "1"
            )
        }
        // The clear icon shows only while the field has focus and is not empty. Losing focus
        // always hides it.
        if (hasFocus && !TextUtils.isEmpty(this.phoneInput!!.getText())) {
            this.phoneClearIcon!!.setVisibility(View.VISIBLE)
        } else {
            this.phoneClearIcon!!.setVisibility(View.GONE)
        }
    }

    /**
     * 初始化密码输入框相关控件
     */
    private fun initPasswordInput() {
        // Every edit recomputes the clear icon and the submit button, so the button follows the
        // minimum password length as the user types.
        if (this.passwordInput != null) {
            this.passwordInput!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    this@ChoiceLoginModeFragment.updatePasswordClearVisibility()
                    this@ChoiceLoginModeFragment.updateSubmitButtonState()
                }
            })
            this.passwordInput!!.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus -> this.updatePasswordClearVisibility() })
        }

        if (this.passwordClearIcon != null) {
            this.passwordClearIcon!!.setOnClickListener { this@ChoiceLoginModeFragment.passwordInput?.setText("") }
        }

        if (this.passwordEyeIcon != null) {
            this.passwordEyeIcon!!.setOnClickListener { this@ChoiceLoginModeFragment.togglePasswordVisibility() }
        }

        if (this.forgotPasswordText != null) {
            this.forgotPasswordText!!.setOnClickListener { this@ChoiceLoginModeFragment.onForgotPasswordClick() }
        }
    }

    /**
     * 切换密码可见性
     */
    private fun togglePasswordVisibility() {
        val passwordEdit = this.passwordInput
        if (passwordEdit == null) {
            return
        }
        // HideReturnsTransformationMethod shows the plain text, and PasswordTransformationMethod
        // masks it. The eye icon is updated to match.
        this.passwordVisible = !this.passwordVisible
        if (this.passwordVisible) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance())
            if (this.passwordEyeIcon != null) {
                this.passwordEyeIcon!!.setImageResource(DrawableRes.login_activity_choice_mode_open_eye)
            }
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance())
            if (this.passwordEyeIcon != null) {
                this.passwordEyeIcon!!.setImageResource(DrawableRes.login_activity_choice_mode_close_eye)
            }
        }
        // After the transformation is swapped, the cursor is put at the end of the text, or at 0
        // when there is no text.
        val editable = passwordEdit.getText()
        passwordEdit.setSelection(if (editable != null) editable.length else 0)
    }

    /**
     * 忘记密码点击：跳转忘记密码页
     */
    private fun onForgotPasswordClick() {
        // The phone is passed to the reset page with spaces removed. Its answer comes back under
        // request code 1002.
        val phone =
            if (this.phoneInput != null)
                this.phoneInput!!.getText().toString().replace(" ", "")
            else
                ""
        this.startActivityForResult(
            UnityModifyPasswordActivity.createIntent(this.getActivity(), phone),
            1002
        )
        LoginTrack.trackChoiceLoginMode("NB_N53_6_2")
    }

    /**
     * 初始化切换登录方式文本点击
     */
    private fun initSwitchLoginMode() {
        if (this.switchLoginModeText != null) {
            // Each tap flips between the two modes through switchLoginMode, which also updates the
            // labels and the button.
            this.switchLoginModeText!!.setOnClickListener { this@ChoiceLoginModeFragment.switchLoginMode(!this@ChoiceLoginModeFragment.isVerifyCodeMode) }
        }
    }

    /**
     * 初始化验证码输入框及发送验证码逻辑
     */
    private fun initVerifyCodeInput() {
        // The send-code text gets its first state before its click listener is attached.
        this.updateCountDownText()
        if (this.countDownText != null) {
            this.countDownText!!.setOnClickListener { this@ChoiceLoginModeFragment.onSendCodeClick() }
        }

        if (this.verifyCodeInput != null) {
            this.verifyCodeInput!!.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    this@ChoiceLoginModeFragment.updateVerifyCodeClearVisibility()
                    this@ChoiceLoginModeFragment.updateSubmitButtonState()
                    // After each edit, SubmitModeResolver decides from canSendCode, the code
                    // length and agreed whether to submit on its own. Submission then happens
                    // either directly or through the agreement dialog.
                    val submitMode =
                        SubmitModeResolver.resolve(
                            canSendCode,
                            s.length,
                            agreed
                        )
                    if (submitMode == SubmitMode.SUBMIT_DIRECTLY) {
                        onSubmitClick()
                    } else if (submitMode == SubmitMode.SUBMIT_VIA_PROTOCOL_GATE) {
                        requireAgreement(Runnable { onSubmitClick() })
                    }
                }
            })
            this.verifyCodeInput!!.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
                this.onVerifyCodeFocusChanged(
                    v,
                    hasFocus
                )
            })
        }

        if (this.verifyCodeClearIcon != null) {
            this.verifyCodeClearIcon!!.setOnClickListener { this@ChoiceLoginModeFragment.clearVerifyCodeInput() }
        }
    }

    /**
     * 发送验证码点击
     */
    private fun onSendCodeClick() {
        // Send-code repeats the phone check, tracks the tap, and after agreement starts a phone
        // check with autoSendCode set. That leads through handleCheckResult and loginAfterCheck to
        // sendCode.
        val phone =
            if (this.phoneInput != null)
                this.phoneInput!!.getText()
                    .toString()
                    .replace(" ", "")
            else
                ""
        // 发送时也对手机号做校验
        if (!validatePhone(phone)) {
            return
        }
        trackArgs(
            "JU4_026_2",
            "from",
            if (this.inputType == 4) "2" else "1"
        )

        LoginTrack.trackChoiceLoginMode("NB_N76_1_2")
        this.requireAgreement(Runnable { this.startPhoneCheck(true) })
    }

    /**
     * 验证码输入框焦点变化
     */
    private fun onVerifyCodeFocusChanged(view: View, hasFocus: Boolean) {
        this.updateVerifyCodeClearVisibility()
    }

    /**
     * 清空验证码输入
     */
    private fun clearVerifyCodeInput() {
        if (this.verifyCodeInput != null) {
            this.verifyCodeInput!!.setText("")
        }
    }

    /**
     * 密码登录
     */
    private fun loginWithPassword() {
        // Without an 11-digit phone and a long enough password it returns with no message. It
        // reuses the stored ticket, randstr and spamUrl from the last check or captcha.
        val phone =
            if (this.phoneInput != null)
                this.phoneInput!!.getText().toString().replace(" ", "")
            else
                ""
        val password =
            if (this.passwordInput != null)
                this.passwordInput!!.getText().toString()
            else
                ""
        if (phone.length != 11 || !PasswordLengthValidator.isPasswordLongEnough(
                password
            )
        ) {
            return
        }
        // The loading dialog and the hidden keyboard stay until passwordListener reports success
        // or failure, each of which dismisses the dialog.
        loadingDialog.showLoading(this.getActivity(), "登录中...")
        SystemUiUtils.hideSoftInput(this.getActivity())
        this.getPasswordPresenter().loginWithPassword(
            this.getActivity(), phone, password, this.captchaTicket ?: "",
            this.captchaRandStr ?: "", this.spamUrl
        )
    }

    /**
     * 提交登录（点击事件调用）
     */
    private fun onSubmitClick() {
        // Code mode logs in at once. Password mode first validates both fields, then runs
        // requestPhoneCheck(false). Because that callback calls handleCheckResult whenever the
        // screen is not in code mode, the password login itself starts from there.
        if (this.isVerifyCodeMode) {
            this.loginWithVerifyCode()
        } else {
            val phone =
                if (this.phoneInput != null)
                    this.phoneInput!!.getText().toString().replace(" ", "")
                else
                    ""
            val password =
                if (this.passwordInput != null)
                    this.passwordInput!!.getText().toString()
                else
                    ""
            if (!validatePhone(phone)) {
                return
            }
            if (!PasswordLengthValidator.isPasswordLongEnough(password)) {
                ToastUtils.show("请输入密码")
                return
            }
            LoginTrack.trackChoiceLoginMode("NB_N53_5_2")
            this.requestPhoneCheck(false)
        }
    }

    /**
     * 验证码登录
     */
    private fun loginWithVerifyCode() {
        // Nothing happens unless the phone has 11 digits and the code is exactly 4 characters.
        // After that, a code that was never sent successfully gets a toast instead of a request.
        val phone =
            if (this.phoneInput != null)
                this.phoneInput!!.getText().toString().replace(" ", "")
            else
                ""
        val verifyCode =
            if (this.verifyCodeInput != null)
                this.verifyCodeInput!!.getText().toString()
            else
                ""
        if (phone.length == 11 && verifyCode.length == 4) {
            if (!this.canSendCode) {
                ToastUtils.show("请先获取验证码")
                return
            }
            trackArgs("JU4_027_2")
            // loginType 1 shows the register waiting text and any other value shows the login
            // waiting text. Both are dismissed by verifyCodeListener.
            loadingDialog.showLoading(
                this.getActivity(),
                (if ((this.loginType == 1))
                    getString(StringIds.login_fragment_register_waiting)
                else
                    getString(StringIds.login_fragment_login_waiting))
            )
            SystemUiUtils.hideSoftInput(this.getActivity())
            this.getVerifyCodePresenter().loginByVerifyCode(
                this.getActivity(), phone, verifyCode,
                this.loginType, UnityChoiceLoginModeActivity.sPendingInput,
                this.captchaTicket ?: "", this.captchaRandStr ?: "", this.spamUrl
            )
        }
    }

    /**
     * 更新提交按钮启用状态
     */
    private fun updateSubmitButtonState() {
        // The phone length is read with its formatting spaces, so a full number counts as 13: 11
        // digits plus 2 spaces. Code mode also needs a code that was sent successfully and exactly
        // 4 code characters.
        if (this.isVerifyCodeMode) {
            val codeLength =
                if (this.verifyCodeInput != null)
                    this.verifyCodeInput!!.getText().length
                else
                    0
            val phoneLength =
                if (this.phoneInput != null)
                    this.phoneInput!!.getText().length
                else
                    0
            this.submitButton?.setEnabled(
                phoneLength >= 13 && this.canSendCode
                        && codeLength == 4
            )
        } else {
            val password =
                if (this.passwordInput != null)
                    this.passwordInput!!.getText().toString()
                else
                    ""
            val phoneLength =
                if (this.phoneInput != null)
                    this.phoneInput!!.getText().length
                else
                    0
            // Password mode needs a full formatted phone and a password that passes
            // isPasswordMinLengthMet.
            this.submitButton?.setEnabled(
                phoneLength >= 13
                        && PasswordLengthValidator.isPasswordMinLengthMet(password)
            )
        }
    }

    /**
     * 更新密码清除图标可见性
     */
    private fun updatePasswordClearVisibility() {
        // The icon is visible only when the password field has focus and contains text. Without an
        // icon view nothing happens.
        if (this.passwordClearIcon != null) {
            val focused =
                this.passwordInput != null && this.passwordInput!!.hasFocus()
            val hasText =
                this.passwordInput != null && this.passwordInput!!.getText().length > 0
            this.passwordClearIcon!!.visibility =
                if (focused && hasText) View.VISIBLE else View.GONE
        }
    }

    /**
     * 更新验证码清除图标可见性
     */
    private fun updateVerifyCodeClearVisibility() {
        // Same rule as the password icon: the icon is shown only with focus and text in the field.
        if (this.verifyCodeClearIcon != null) {
            val focused =
                this.verifyCodeInput != null && this.verifyCodeInput!!.hasFocus()
            val hasText =
                this.verifyCodeInput != null && this.verifyCodeInput!!.getText().length > 0
            this.verifyCodeClearIcon!!.visibility =
                if (focused && hasText) View.VISIBLE else View.GONE
        }
    }

    /**
     * 切换登录模式（UI 联动）
     */
    private fun switchLoginMode(verifyCodeMode: Boolean) {
        // The flag is set first, because updateCountDownText and updateSubmitButtonState read
        // isVerifyCodeMode. Each call, including the first one from initViews, also sends the
        // page-show tracking events.
        this.isVerifyCodeMode = verifyCodeMode
        if (this.verifyCodeLayout != null) {
            this.verifyCodeLayout!!.visibility =
                if (verifyCodeMode) View.VISIBLE else View.GONE
        }
        if (this.passwordLayout != null) {
            this.passwordLayout!!.visibility =
                if (verifyCodeMode) View.GONE else View.VISIBLE
        }
        if (this.passwordActionLayout != null) {
            this.passwordActionLayout!!.visibility =
                if (verifyCodeMode) View.GONE else View.VISIBLE
        }
        if (this.switchLoginModeText != null) {
            this.switchLoginModeText!!.text = if (verifyCodeMode) "密码登录" else "验证码登录"
        }
        if (verifyCodeMode) {
            if (this.titleText != null) {
                this.titleText!!.text =
                    if ((this.inputType == 4))
                        "验证码绑定"
                    else
                        "验证码登录"
            }
            if (this.hintText != null) {
                this.hintText!!.text = "新用户登录后将自动创建账号"
            }
            LoginTrack.trackEventArgs("GHI_011", "login_type", "2")
            LoginTrack.trackLogin("LOGINPAGE_VERIFYCODE_SHOW")
            LoginTrack.trackLogin("LOGINPAGE_VERIFYCODEBTN_SHOW")
            LoginTrack.trackChoiceLoginMode("NB_N59_4_3")
            // Only code mode refreshes the send-code text, since it is hidden in password mode.
            this.updateCountDownText()
        } else {
            if (this.titleText != null) {
                this.titleText!!.text = "密码登录"
            }
            if (this.hintText != null) {
                this.hintText!!.text = "使用您的账号密码进行登录"
            }
            LoginTrack.trackEventArgs("GHI_011", "login_type", "3")
            LoginTrack.trackLogin("LOGINPAGE_PASSWORDBTN_SHOW")
            LoginTrack.trackChoiceLoginMode("NB_N53_0_1")
        }
        // The button is recomputed, because the two modes have different rules for enabling it.
        this.updateSubmitButtonState()
    }

    /**
     * 监听触摸事件，处理手机号输入框焦点
     */
    fun onTouchPhoneInput(ev: MotionEvent): Boolean {
        // On ACTION_UP inside the phone field, the field becomes focusable with a visible cursor
        // and is passed to ViewUtils.postToView. A release anywhere else takes away its
        // focusability and hides the keyboard. Returning false leaves the event unconsumed.
        val x = ev.x
        val y = ev.y
        if (ev.action == MotionEvent.ACTION_UP) {
            if (PassportAgreementHelper.isPointInView(this.phoneInput, x, y)) {
                this.phoneInput!!.setFocusable(true)
                this.phoneInput!!.setFocusableInTouchMode(true)
                this.phoneInput!!.setCursorVisible(true)
                ViewUtils.postToView(this.phoneInput, this.getActivity())
            } else {
                this.phoneInput!!.setFocusable(false)
                this.phoneInput!!.setCursorVisible(false)
                this.phoneInput!!.setFocusableInTouchMode(false)
                SystemUiUtils.hideSoftInput(this.getActivity())
            }
        }
        return false
    }

    /**
     * 获取宿主 Activity 的 Intent
     */
    fun getActivityIntent(): Intent? {
        // Read three times by readIntentExtras, once for each launch extra.
        return activity.intent
    }

    /**
     * 统计埋点：提交按钮点击
     */
    fun trackSubmitClick() {
        // Sends one tracking tag for code mode and another for password mode.
        if (this.isVerifyCodeMode) {
            LoginTrack.trackChoiceLoginMode("NB_N59_10_2")
        } else {
            LoginTrack.trackChoiceLoginMode("NB_N53_4_2")
        }
    }

    /**
     * 设置 isDeleting
     */
    fun setDeleting(deleting: Boolean) {
        this.isDeleting = deleting
    }

    /**
     * A mode change from ThirdLoginModeView goes through the same switchLoginMode as the on-screen
     * toggle.
     */
    override fun onVerifyModeChanged(isVerifyMode: Boolean) {
        this.switchLoginMode(isVerifyMode)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Each request code resumes the step that started the child page. The captcha codes 101,
        // 110, 111 and 112 all store the returned ticket and randstr before retrying.
        when (requestCode) {
            // From the forgot-password page. "success" returns to password mode, and
            // "switch_to_verify" fills in the phone, switches to code mode, shows the toast for
            // the given type and runs a new check that does not send a code.
            1002 -> {
                val action =
                    data?.getStringExtra("UNITY_FORGOT_PASSWORD_RESULT")
                if (resultCode == Activity.RESULT_OK && "success" == action) {
                    this.onPasswordReset()
                } else if (resultCode == Activity.RESULT_OK && "switch_to_verify" == action) {
                    val switchPhone = data!!.getStringExtra("EXTRA_SWITCH_PHONE")
                    val finalPhone = switchPhone ?: ""
                    val switchLoginType = data.getIntExtra("EXTRA_SWITCH_LOGIN_TYPE", 3)
                    this.phoneInput?.setText(finalPhone)
                    this.phoneInput?.setSelection(finalPhone.length)
                    this.switchLoginMode(true)
                    if (switchLoginType == 1) {
                        ToastUtils.show("手机号未注册，请先使用验证码登录")
                    } else if (switchLoginType == 3) {
                        ToastUtils.show("您未设置过密码，请使用验证码登录")
                    }
                    this.startPhoneCheck(false)
                }
            }

            // Resumes the phone check that opened the captcha. It needs the stored status and both
            // a non-empty ticket and randstr, and then handleCheckResult continues in the current
            // mode.
            101 -> {
                if (data != null) {
                    this.captchaTicket = data.getStringExtra("ticket")
                    this.captchaRandStr = data.getStringExtra("randstr")
                    if (this.checkPhoneStatus != null
                        && !TextUtils.isEmpty(this.captchaTicket)
                        && !TextUtils.isEmpty(this.captchaRandStr)
                    ) {
                        this.handleCheckResult(
                            this.checkPhoneStatus!!,
                            this.phoneInput!!.getText()
                                .toString()
                                .replace(" ", ""),
                            this.captchaTicket, this.captchaRandStr, false
                        )
                    }
                }
            }

            // Resends the SMS code with the new ticket and with reauth set to true, as asked for
            // by onShowSpamWarning.
            110 -> {
                if (data != null) {
                    this.captchaTicket = data.getStringExtra("ticket")
                    this.captchaRandStr = data.getStringExtra("randstr")
                    if (!TextUtils.isEmpty(this.captchaTicket)
                        && !TextUtils.isEmpty(this.captchaRandStr)
                    ) {
                        val phone =
                            if (this.phoneInput != null)
                                this.phoneInput!!.getText()
                                    .toString().replace(" ", "")
                            else
                                ""
                        this.getVerifyCodePresenter().sendCode(
                            this.getActivity(), phone,
                            this.captchaTicket ?: "", this.captchaRandStr ?: "", true
                        )
                    }
                }
            }

            // Retries the code login only when four code characters are present.
            // loginWithVerifyCode then applies its own phone and canSendCode checks.
            111 -> {
                if (data != null) {
                    this.captchaTicket = data.getStringExtra("ticket")
                    this.captchaRandStr = data.getStringExtra("randstr")
                    val code =
                        if (this.verifyCodeInput != null) this.verifyCodeInput!!.getText()
                            .toString() else ""
                    if (!TextUtils.isEmpty(this.captchaTicket)
                        && !TextUtils.isEmpty(this.captchaRandStr)
                        && code.length == 4
                    ) {
                        this.loginWithVerifyCode()
                    }
                }
            }

            // Retries password login when the captcha returned both values and the password has at
            // least 6 characters. loginWithPassword applies its own length check again.
            112 -> {
                if (data != null) {
                    this.captchaTicket = data.getStringExtra("ticket")
                    this.captchaRandStr = data.getStringExtra("randstr")
                    val password =
                        if (this.passwordInput != null)
                            this.passwordInput!!.getText().toString()
                        else
                            ""
                    if (!TextUtils.isEmpty(this.captchaTicket)
                        && !TextUtils.isEmpty(this.captchaRandStr)
                        && password.length >= 6
                    ) {
                        this.loginWithPassword()
                    }
                }
            }

            // For inputType 1 to 4, result 202 is passed to the host with its data and the host
            // finishes. A result carrying IS_SKIP is forwarded with its own code and data.
            99 -> {
                if (this.inputType == 1 || this.inputType == 2 || this.inputType == 3 || this.inputType == 4) {
                    if (resultCode == 202) {
                        this.getActivity().setResult(202, data)
                        this.getActivity().finish()
                        return
                    } else if (data != null && data.getBooleanExtra("IS_SKIP", false)) {
                        this.getActivity().setResult(resultCode, data)
                        this.getActivity().finish()
                        return
                    }
                }
            }

            // Any result code other than 19 finishes the host with 202.
            100 -> {
                if (resultCode != 19) {
                    this.getActivity().setResult(202)
                    this.getActivity().finish()
                }
            }

            // After the identity flow opened by finishWithResult or guest login, the host always
            // finishes with 202.
            305 -> {
                this.getActivity().setResult(202)
                this.getActivity().finish()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The intent extras must be read before initViews, which uses inputType and the starting
        // mode throughout.
        this.readIntentExtras()
        this.initViews(view)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both helpers are reset, the SMS one with true, and set to null, so the lazy getters
        // build new ones bound to the next view.
        this.verifyCodePresenter?.reset(true)
        this.verifyCodePresenter = null
        this.passwordPresenter?.reset()
        this.passwordPresenter = null
    }

    override fun onClick(v: View) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, leaving it to the fragment framework to add the view to the
        // container.
        return inflater.inflate(
            LayoutIds.unity_login_activity_choice_login_mode,
            container, false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
