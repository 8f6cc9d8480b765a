/*
 * Shows a bind-phone page that a login passes through, with two ways to bind: a one-click binding
 * of the device's own number, or a typed number confirmed by an SMS code. Construction inflates
 * the layout and starts the one-click setup. Any failure on that path calls switchAccount, which
 * clears jiGuangLogin and shows the phone and code inputs instead. In the SMS path, a code request
 * checks the number, may detour through a captcha that returns in onActivityResult, then starts a
 * 60-second countdown and fetches a token; if the user texts that token from the messaging app,
 * onResume polls the server until a code comes back. Both paths end in handleResponse and
 * getUserInfo, which read the code, avatar, name and login type that bindUserData must have stored
 * first.
 */
package com.baidu.homework.activity.user.hdlogin.bindphone

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import app.callback.ViewUtils
import app.dialog2.ToastUtils
import app.login.AnalyticsLog
import app.login.LoginManager
import app.login.LoginTrack
import app.login.resources.LayoutIds
import app.login.resources.StringIds
import app.login.resources.ViewIds

import com.android.volley.Request
import com.baidu.homework.activity.user.UserGlobalConfigPreference
import com.baidu.homework.activity.user.UserPreference
import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity
import com.baidu.homework.activity.user.hdlogin.HdLoginHost
import com.baidu.homework.activity.user.hdlogin.HdLoginPageView
import com.baidu.homework.activity.user.hdlogin.LoginType
import com.baidu.homework.activity.user.newpassport.AccountSwitchCallback
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper
import com.baidu.homework.activity.user.passport.ThirdPartyLoginHelper
import com.baidu.homework.activity.user.passport.ZybussSession
import com.baidu.homework.common.login.view.StateRelativeLayout
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetErrorCode
import com.baidu.homework.common.net.NetException
import com.baidu.homework.common.net.model.v1.UserInfo
import com.baidu.homework.common.ui.widget.NoDecorAvatarView
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.ProtocolDialogUtils
import com.baidu.homework.router.ILoginConfigRouter
import com.baidu.sapi2.social.config.Sex
import com.dradenor.api.entity.CheckPhoneStatus
import com.dradenor.api.entity.OauthregisterStatus
import com.dradenor.api.entity.TokenCheckStatus
import com.dradenor.api.entity.TokenLoginGetTokenStatus
import com.brivolix.framework.utlis.ScreenAdapter
import router.ArouterManager
import app.passport.PassportApi
import theme.ColorRes
import java.util.Locale

/**
 * Login bind view with JiGuang one-click binding and SMS verification binding.
 */
class HDLoginBindView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HdLoginPageView, View.OnClickListener, AccountSwitchCallback {

    /**
     * REQUEST_CODE_ANTISPAM is the request code used to launch the captcha screen, and
     * onActivityResult matches on it. The two patterns repeat the ones that phoneRegex and
     * codeRegex compile.
     */
    private companion object {
        @Deprecated("")
        const val REGEX_PHONE = "^(1)[0-9]{10}$"

        @Deprecated("")
        const val REGEX_CODE = "^[0-9]{4}$"

        @Deprecated("")
        const val REQUEST_CODE_ANTISPAM = 201
    }

    // ===================== Fields =====================

    private val dialogUtil by lazy { ToastUtils() }

    /**
     * Matches exactly 11 digits starting with 1, checked after spaces are stripped, so "138 1234
     * 5678" passes as "13812345678".
     */
    private val phoneRegex by lazy { Regex("^(1)[0-9]{10}$") }
    /**
     * Exactly four digits: "0042" passes, while "042" or "00421" fail.
     */
    private val codeRegex by lazy { Regex("^[0-9]{4}$") }
    /**
     * Both watchers keep a reference to this view so they can reach its private inputs and
     * validation methods.
     */
    private val phoneTextWatcher by lazy { PhoneTextWatcher(this) }
    private val codeTextWatcher by lazy { CodeTextWatcher(this) }

    private var loginControl: HdLoginHost? = null
    private var checkboxSelector: CheckBox? = null
    private var normalBindContainer: LinearLayout? = null
    /**
     * The latest token-check request. It is cancelled before a new one is sent, and the cancel
     * button of the checking dialog also cancels it.
     */
    private var checkSendMessageRequest: Request<*>? = null
    /**
     * Set when the user cancels the checking dialog. checkSendMessageStatusAllTheTime tests it
     * first, which stops any pending delayed retry.
     */
    private var isCancelCheckSendMessageRequest = false
    /**
     * Start of the 30-second window in which token-check polling may keep retrying.
     */
    private var checkSendMessageFirstRequestTime: Long = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * True while the countdown is ticking and false after onFinish.
     */
    private var isRunning = false

    /**
     * Chooses what the bind button does: one-click binding while true, SMS binding once
     * switchAccount has set it false.
     */
    private var jiGuangLogin: Boolean = true
    private var operatorHintContent: TextView? = null
    private var navHead: NoDecorAvatarView? = null
    private var tvName: TextView? = null
    private var etPhone: EditText? = null
    private var etCode: EditText? = null
    private var tvCountDown: TextView? = null
    private var srlNoReceive: StateRelativeLayout? = null
    private var btnLogin: Button? = null
    private var rightText: TextView? = null
    private var protocolContainer: LinearLayout? = null
    private var phoneDelete: ImageView? = null
    private var verifyCodeDelete: ImageView? = null

    private var jiGuangLoginView: HDJiguangApproveLoginView? = null

    private var userHeadUrl: String? = null
    private var userName: String? = null
    private var userSexValue: Int = 0
    /**
     * Code passed to every register call. The one-click button path asserts it is non-null.
     */
    private var code: String? = null
    /**
     * Numeric login type from bindUserData. getLoginType maps 1 to "weixin" and 2 to "qq"; any
     * other value maps to an empty string.
     */
    private var loginType: Int = 0
    /**
     * Four-digit code derived from a token-check response and sent to boundOperation.
     */
    private var verifyCodeContent: String? = null
    /**
     * Set only after the messaging app launches successfully from the no-receive dialog. onResume
     * consumes it once and then clears it.
     */
    private var isSendMessage: Boolean = false
    /**
     * Filled from the token response. isShowNoReceive lets the countdown reveal the no-receive
     * entry, and the token and provider become the SMS body and recipient.
     */
    private var isShowNoReceive = false
    private var noReceiveToken: String? = null
    private var noReceiveProvider: String? = null

    /**
     * Counts failed one-click initialisations. jiguangApproveInit gives up once the count exceeds
     * 4.
     */
    private var initRetrySum: Int = 0

    // 保存历史登录UI类型
    var lastLoginViewType: LoginType = LoginType.LOGIN_QR_CODE

    /**
     * Stored from bindUserData but not read anywhere in this view.
     */
    private var skipBtn = 0

    /**
     * operator and secureNum come from a successful preLogin. boundOperation later overwrites
     * secureNum with the typed phone.
     */
    private var operator = 0
    private var secureNum: String = ""

    /**
     * Captcha results copied from the activity result and passed to getLoginToken. They stay empty
     * until a captcha has completed.
     */
    private var ticket: String = ""
    private var randstr: String = ""

    /**
     * initView must come first, because initListener attaches to the views it looks up.
     */
    init {
        initView()
        initListener()
    }

    // ===================== HdLoginPageView =====================

    override fun getView(): View = this

    // ===================== Lifecycle =====================

    override fun onResume() {
        // Only does work after the user has returned from texting the token, because
        // checkSendMessageOperation exits unless isSendMessage is set.
        checkSendMessageOperation()
    }

    /**
     * Only results from the captcha screen that carry data are handled. Other request codes fall
     * through after the interface default.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super<HdLoginPageView>.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_ANTISPAM && data != null) {
            ticket = data.getStringExtra("ticket") ?: ""
            randstr = data.getStringExtra("randstr") ?: ""
            // The countdown and token request start only when both captcha values are present;
            // otherwise nothing happens.
            if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(randstr)) {
                updateCountDownView()
                getLoginToken()
            }
        }
    }

    // ===================== Initialization =====================

    fun initView() {
        // Adapts the screen before inflation so the inflated layout uses the landscape adaptation.
        ScreenAdapter.adaptToLandscape(context)
        inflate(context, LayoutIds.dialog_hd_login_bind_view, this)
        normalBindContainer = findViewById(ViewIds.ll_bind_normal_container)
        jiGuangLoginView = findViewById(ViewIds.jiguang_login_view)

        AnalyticsLog.bindingSource = "2"

        protocolContainer = findViewById(ViewIds.ll_bottom_layout)
        operatorHintContent = findViewById(ViewIds.tv_operator_hint_content)
        rightText = findViewById(ViewIds.tv_back)
        navHead = findViewById(ViewIds.nav_head)
        tvName = findViewById(ViewIds.tv_name)
        etPhone = findViewById(ViewIds.et_phone)
        etPhone?.inputType = InputType.TYPE_CLASS_PHONE
        etCode = findViewById(ViewIds.et_code)
        tvCountDown = findViewById(ViewIds.tv_count_down)
        srlNoReceive = findViewById(ViewIds.srl_no_receive)
        btnLogin = findViewById(ViewIds.btn_login)
        phoneDelete = findViewById(ViewIds.iv_phone_delete)
        verifyCodeDelete = findViewById(ViewIds.iv_lock_delete)
        checkboxSelector = findViewById(ViewIds.checkbox_selector)
        // The agreement checkbox stays hidden until preLogin succeeds. Its checked state is
        // restored from the saved preference, so an earlier agreement carries over.
        checkboxSelector?.visibility = View.GONE
        checkboxSelector?.isChecked =
            PreferenceUtils.getBoolean(UserGlobalConfigPreference.USER_AGREE_PROTOCOL_CHECKED)
        // Every change, whether from the user or from updateCheckInfo, is written back to the
        // preference and logged.
        checkboxSelector?.setOnCheckedChangeListener { _, isChecked ->
            updateCheckInfo(isChecked)
        }

        LoginTrack.trackChoiceLoginMode("TX_N5_1_1")
        rightText?.setOnClickListener(this)
        phoneDelete?.setOnClickListener(this)
        verifyCodeDelete?.setOnClickListener(this)

        LoginTrack.trackChoiceLoginMode("TX_N5_0_1")
        // The page opens in one-click mode, and jiguangApproveInit then either fills in the masked
        // number or falls back to SMS mode.
        setShowBindTypeView(jiGuangLogin)
        jiGuangLoginView?.setLoginListener(this)
        jiGuangLoginView?.setSwitchAccountText("切换手机号")
        jiguangApproveInit()

        // Maps loginType to the analytics page source. An unmatched value clears the third-party
        // type instead.
        when (loginType) {
            1 -> AnalyticsLog.pageSource = "3"
            2 -> AnalyticsLog.pageSource = "2"
            else -> AnalyticsLog.thirdPartyType = ""
        }
        LoginTrack.trackChoiceLoginMode("TX_N7_0_1")
        LoginTrack.trackEventArgs("IC0_003", "bind_path", AnalyticsLog.pageSource)
    }

    private fun initListener() {
        // The phone watcher reformats input into 3-4-4 groups, and both watchers re-run button
        // validation.
        etPhone?.addTextChangedListener(phoneTextWatcher)
        etCode?.addTextChangedListener(codeTextWatcher)
        // The clear icons show only while their field has focus and holds text.
        etPhone?.setOnFocusChangeListener { _, hasFocus ->
            phoneDelete?.visibility =
                if (hasFocus && !TextUtils.isEmpty(etPhone?.text)) View.VISIBLE else View.GONE
        }
        etCode?.setOnFocusChangeListener { _, hasFocus ->
            verifyCodeDelete?.visibility =
                if (hasFocus && !TextUtils.isEmpty(etCode?.text)) View.VISIBLE else View.GONE
        }
        tvCountDown?.setOnClickListener(this)
        srlNoReceive?.setOnClickListener(this)
        btnLogin?.setOnClickListener(this)
    }

    // ===================== Public Methods =====================

    override fun setHDLoginControl(loginControl: HdLoginHost) {
        this.loginControl = loginControl
    }

    /**
     * Must run before any bind, since boundOperation, jgBindOperation and getLoginType read what
     * this stores. Setting loginType here does not redo the page-source mapping done in initView.
     */
    fun bindUserData(bindUserData: BindUserData) {
        userHeadUrl = bindUserData.avatar
        userName = bindUserData.userName
        userSexValue = bindUserData.sexType
        code = bindUserData.code
        loginType = bindUserData.uploadType
        skipBtn = bindUserData.skipBtn

        navHead?.bind(userHeadUrl)
        tvName?.text = userName
    }

    /**
     * Shows or hides the whole page without touching timers or requests.
     */
    override fun showLoginView() {
        visibility = View.VISIBLE
    }

    override fun hideLoginView() {
        visibility = View.GONE
    }

    // ===================== Operators =====================

    private fun checkSendMessageOperation() {
        // Runs on resume only when an upstream SMS was handed to the messaging app.
        if (!isSendMessage) return

        // Cleared again so that an earlier cancel does not stop this new round of polling.
        isCancelCheckSendMessageRequest = false
        // Shows a non-dismissable checking dialog. Its left button cancels the in-flight request
        // and sets the flag that stops later retries.
        dialogUtil.showConfirmDialog(context as Activity, "",
            context.getString(StringIds.third_party_login_train_dialog_cancel), "", object : ToastUtils.DialogButtonListener {
                override fun OnLeftButtonClick() {
                    if (checkSendMessageRequest != null) {
                        checkSendMessageRequest!!.cancel()
                        isCancelCheckSendMessageRequest = true
                    }
                }

                override fun OnRightButtonClick() {}
            }, context.getString(StringIds.third_party_login_train_dialog_checking), false, false) { }

        // Cleared before polling, so a later resume does not start a second round.
        isSendMessage = false
        checkSendMessageFirstRequestTime = System.currentTimeMillis()
        checkSendMessageStatusAllTheTime()
    }

    /**
     * Polls the token check. A non-zero veri means the SMS arrived, and binding starts at once. A
     * positive time asks for a retry after that many seconds. If neither holds, polling stops
     * silently.
     */
    private fun checkSendMessageStatusAllTheTime() {
        if (isCancelCheckSendMessageRequest) return

        // Cancels any previous request so that at most one check is in flight.
        if (checkSendMessageRequest != null) {
            checkSendMessageRequest!!.cancel()
        }

        checkSendMessageRequest = PassportApi.getInstance().checkToken(context,
            etPhone?.text?.toString()?.replace(" ", ""),
            { response: TokenCheckStatus? ->
                dialogUtil.dismissDialog()
                if (response != null) {
                    // veri holds the code as a number and is zero-padded to four digits: 42
                    // becomes "0042", which then passes codeRegex.
                    if (response.veri != 0) {
                        verifyCodeContent = String.format(Locale.US, "%04d", response.veri)
                        boundOperation(code, verifyCodeContent, getLoginType(loginType),
                            etPhone!!.text.toString().replace(" ", ""),
                            userHeadUrl, userName, true)
                    } else if (response.time > 0) {
                        // Retries stop 30 s after checkSendMessageOperation began. For example,
                        // with time = 5, up to about six retries fit before the failure toast.
                        if (System.currentTimeMillis() - checkSendMessageFirstRequestTime > 30000) {
                            ToastUtils.showToast(context, "短信校验失败,请稍后重试", false)
                        } else {
                            // time is in seconds. A value of 3 gives a 3000 ms delay, and the
                            // retry is posted on srlNoReceive's handler.
                            val delay = (response.time * 1000).toLong()
                            srlNoReceive!!.postDelayed(Runnable { checkSendMessageStatusAllTheTime() }, delay)
                        }
                    }
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetException) {
                    dialogUtil.dismissDialog()
                    ToastUtils.showToast(context, error.errorCode.info, false)
                }
            })
    }

    /**
     * Dialog whose left button skips binding. It registers with an empty verify code and an empty
     * phone, and with isBind false, so the waiting and failure texts are the register ones.
     */
    private fun showHintDialog(callback: () -> Unit) {
        dialogUtil.showConfirmDialog(context as Activity, "建议绑定手机号",
            "跳过", "绑定", object : ToastUtils.DialogButtonListener {
                override fun OnLeftButtonClick() {
                    boundOperation(code, "", getLoginType(loginType), "", userHeadUrl, userName, false)
                }

                override fun OnRightButtonClick() {}
            }, "这次不绑定没机会了！绑定已注册手机\n号可合并所有数据", false, false, null)
    }

    /**
     * Requests the login token for the stripped phone, passing any captcha ticket and randstr.
     * Success only records what the no-receive dialog needs; the SMS itself is not handled here.
     */
    private fun getLoginToken() {
        PassportApi.getInstance().getLoginToken(context as Activity,
            etPhone!!.text.toString().replace(" ", ""),
            1, getLoginType(loginType), ticket, randstr,
            { response: TokenLoginGetTokenStatus? ->
                if (response != null) {
                    // show == 1 lets the countdown reveal the no-receive entry at its 30-second
                    // mark.
                    isShowNoReceive = response.show == 1
                    noReceiveProvider = response.provider
                    noReceiveToken = response.token
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetException) {
                    error.printStackTrace()
                    ToastUtils.showToast(context, error.errorCode.info, false)
                    // Calling onFinish after cancel resets the countdown text and re-enables it at
                    // once, instead of leaving it stuck mid-count.
                    if (countDownTimer != null) {
                        countDownTimer!!.cancel()
                        countDownTimer!!.onFinish()
                    }
                }
            })
    }

    /**
     * Offers to open the messaging app, prefilled to send noReceiveToken to noReceiveProvider, as
     * a way around a code that never arrived.
     */
    private fun showNoReceiveOperation() {
        dialogUtil.showDialogWithContent(context as Activity,
            context.getString(StringIds.third_party_login_count_down_dialog_title),
            context.getString(StringIds.third_party_login_count_down_dialog_cancel),
            context.getString(StringIds.third_party_login_count_down_dialog_send),
            object : ToastUtils.DialogButtonListener {
                override fun OnLeftButtonClick() {
                    dialogUtil.dismissDialog()
                }

                override fun OnRightButtonClick() {
                    dialogUtil.dismissDialog()
                    // ACTION_SENDTO with an smsto URI targets messaging apps, and the sms_body
                    // extra prefills the message text.
                    val intent = Intent(Intent.ACTION_SENDTO)
                    intent.data = Uri.parse("smsto:$noReceiveProvider")
                    intent.putExtra("sms_body", noReceiveToken)
                    try {
                        (context as Activity).startActivityForResult(intent, 1)
                        // Set only after the launch succeeds. If no app handles the intent, the
                        // exception is caught and onResume does not poll.
                        isSendMessage = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, Html.fromHtml(context.getString(
                StringIds.user_no_receive_verify_code_dialog_content,
                noReceiveToken, noReceiveProvider)))
    }

    // ===================== Callbacks =====================

    override fun switchAccount() {
        // Posted so the switch runs on the view's UI queue, after the one-click callback that may
        // trigger it has returned.
        post {
            // The switch event is tracked only when leaving one-click mode, not on repeat calls.
            if (jiGuangLogin) {
                LoginTrack.trackEventArgs("JC_N7_0_1", "SJHBD_from", "2")
            }
            AnalyticsLog.logRegisterSuccess(0)
            jiGuangLogin = false
            dialogUtil.dismissLoading()
            setShowBindTypeView(false)
            // Makes the phone field editable and focusable; postToView is then handed the field
            // and the activity.
            etPhone!!.isFocusable = true
            etPhone!!.isFocusableInTouchMode = true
            etPhone!!.isCursorVisible = true
            ViewUtils.postToView(etPhone, context as Activity)
        }
    }

    /**
     * Dispatches by view id. The bind button first passes through the agreement gate, and the two
     * clear icons only empty their field.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.tv_back -> {
                loginControl?.switchLoginType(lastLoginViewType)
            }
            ViewIds.tv_count_down -> {
                getVerifyCodeOperation()
                AnalyticsLog.logLoginFail(0)
            }
            ViewIds.srl_no_receive -> {
                showNoReceiveOperation()
            }
            ViewIds.btn_login -> {
                // The bind runs only once the agreement checkbox is checked, either already or
                // after the protocol dialog confirms.
                handleProtocolDialog(Runnable {
                    if (jiGuangLogin) {
                        LoginTrack.trackEventArgs("TX_N7_1_2", "JGBD_lastfrom", "1")
                        // One-click binding needs no typed phone or code but asserts that code,
                        // avatar and name were set by bindUserData.
                        jgBindOperation(code!!, userHeadUrl!!, userName!!, true)
                    } else {
                        boundOperation(code, etCode!!.text.toString(), getLoginType(loginType),
                            etPhone!!.text.toString().replace(" ", ""),
                            userHeadUrl, userName, true)
                    }
                    if (jiGuangLogin) AnalyticsLog.logRegisterStart(0) else AnalyticsLog.logLoginStart(0)
                })
            }
            ViewIds.iv_phone_delete -> {
                etPhone?.setText("")
            }
            ViewIds.iv_lock_delete -> {
                etCode?.setText("")
            }
        }
    }

    // ===================== Login/Bind Operations =====================

    fun getLoginType(type: Int): String {
        // Converts the numeric login type to the name sent to the server, for example 2 to "qq".
        // Any other value gives "".
        return when (type) {
            1 -> "weixin"
            2 -> "qq"
            else -> ""
        }
    }

    /**
     * Checks the phone first. A positive spamType routes through the captcha screen, whose result
     * re-enters through onActivityResult; otherwise the countdown and the token request start
     * directly.
     */
    private fun getVerifyCodeOperation() {
        PassportApi.getInstance().checkPhone(context,
            etPhone!!.text.toString().replace(" ", ""),
            { response: CheckPhoneStatus ->
                val type = response.spamType
                // A positive spam type requires the captcha check before sending the code
                if (type > 0) {
                    (context as Activity).startActivityForResult(
                        CheckTCapChaActivity.createIntent(context, response.spamUrl,
                            "SessionTokenLoginGetToken"), REQUEST_CODE_ANTISPAM)
                } else {
                    // Starts the countdown before the token request, so a failed request has a
                    // running timer for its error handler to finish.
                    updateCountDownView()
                    getLoginToken()
                }
            }, VerifyCodeErrorListener())
    }

    /**
     * Shows a loading dialog while one-click binding initialises. Every branch either dismisses it
     * or calls switchAccount, which also dismisses it.
     */
    private fun jiguangApproveInit() {
        if (!dialogUtil.isLoadingShowing) {
            dialogUtil.showLoading(context as Activity, "请稍后...")
        }
        // With one-click login disabled, the page goes straight to SMS mode.
        if (!JiguangLoginManager.isJiguangLoginEnabled(context)) {
            dialogUtil.dismissLoading()
            switchAccount()
            return
        }

        // After more than four recorded failures, the counter resets, a failure toast shows and
        // the page falls back to SMS mode.
        if (initRetrySum > 4) {
            initRetrySum = 0
            ToastUtils.showMessage("验证失败，请稍后重试！")
            switchAccount()
            return
        }

        // Only a callback code equal to sceneCode moves on to prefetching the number. Any other
        // code counts as a failure and switches to SMS mode.
        JiguangLoginManager.initJiguang(context) { code, prefetchNumberResult ->
            if (code == JiguangLoginManager.sceneCode) {
                proLoginPhoneNum(context)
            } else {
                initRetrySum++
                switchAccount()
            }
        }
    }

    /**
     * Prefetches the masked device number. On success it shows the number, the operator-specific
     * agreement text and the checkbox; on failure it switches to SMS mode.
     */
    private fun proLoginPhoneNum(context: Context) {
        JiguangLoginManager.preLogin(context) { result ->
            dialogUtil.dismissLoading()
            if (result.code == JiguangLoginManager.sceneCode) {
                LoginTrack.trackEventArgs("JC_N7_0_1", "SJHBD_from", "1")
                // operator is kept so that handleProtocolDialog can redraw the agreement text
                // later.
                secureNum = result.secureNum
                operator = result.operator
                jiGuangLoginView!!.setPhoneSecureNum(result.secureNum)
                PassportAgreementHelper.setAgreementText(context as Activity,
                    operatorHintContent, result.operator, PassportAgreementHelper.textColor)
                checkboxSelector?.visibility = View.VISIBLE
            } else {
                switchAccount()
            }
        }
    }

    /**
     * Toggles between the one-click view and the SMS inputs; the protocol row shows in both. The
     * button starts enabled for one-click and disabled for SMS until validateLoginButton enables
     * it.
     */
    private fun setShowBindTypeView(isShowSecureContainer: Boolean) {
        normalBindContainer!!.visibility = if (isShowSecureContainer) View.GONE else View.VISIBLE
        jiGuangLoginView!!.visibility = if (isShowSecureContainer) View.VISIBLE else View.GONE
        protocolContainer!!.visibility = View.VISIBLE
        if (isShowSecureContainer) {
            btnLogin?.text = "本机号码一键绑定"
            btnLogin?.isEnabled = true
            LoginTrack.trackEventArgs("TX_N7_1_1", "JGBD_lastfrom", "1")
        } else {
            btnLogin?.text = "绑定"
            btnLogin?.isEnabled = false
        }

        if (isShowSecureContainer) {
            AnalyticsLog.logRegisterCancel(0)
        } else {
            AnalyticsLog.logPageShow(0)
        }
    }

    /**
     * Setting isChecked re-fires the checkbox listener, which calls this again with the same
     * value. The second isChecked write is then a no-op, so the recursion stops after one extra
     * log and preference write.
     */
    private fun updateCheckInfo(isAgree: Boolean) {
        checkboxSelector?.isChecked = isAgree
        AnalyticsLog.logBindResult(0, if (isAgree) "1" else "2")
        PreferenceUtils.putBoolean(UserGlobalConfigPreference.USER_AGREE_PROTOCOL_CHECKED, isAgree)
    }

    /**
     * Runs the bind immediately if the box is already checked. Otherwise it shows the protocol
     * dialog, and its confirm action marks the box agreed, redraws the agreement text and then
     * runs the bind.
     */
    private fun handleProtocolDialog(proListener: Runnable) {
        if (checkboxSelector != null && checkboxSelector!!.isChecked) {
            proListener.run()
            return
        }
        ProtocolDialogUtils.showProtocolDialog(dialogUtil, context as Activity, false, 0, null, Runnable {
            updateCheckInfo(true)
            PassportAgreementHelper.setAgreementText(context as Activity,
                operatorHintContent, operator, PassportAgreementHelper.linkColor)
            proListener.run()
        })
    }

    /**
     * Picks the event key by whether a phone was typed; an empty phone means
     * register-without-phone. The type argument is inverted: loginType 2 sends "1" and 1 sends
     * "2". Other types send nothing.
     */
    fun statisticsOperation() {
        val key = if (TextUtils.isEmpty(etPhone!!.text.toString())) {
            "LOGIN_BINDTHIRDPARTY_REGISTER_WITHOUTPHONE"
        } else {
            "LOGIN_BINDTHIRDPARTY_BIND_PHONE"
        }

        when (loginType) {
            2 -> LoginTrack.trackEventArgs(key, "thirdPartyType", "1")
            1 -> LoginTrack.trackEventArgs(key, "thirdPartyType", "2")
        }
    }

    /**
     * Enables the bind button only when the stripped phone and the code both match. For example,
     * "138 1234 5678" with "0042" enables it, and a three-digit code does not.
     */
    fun validateLoginButton() {
        val phone = etPhone?.text.toString().replace(" ", "")
        val code = etCode?.text.toString()
        val isPhoneValid = phoneRegex.matches(phone)
        val isCodeValid = codeRegex.matches(code)
        btnLogin?.isEnabled = isPhoneValid && isCodeValid
    }

    /**
     * The get-code control follows phone validity alone, then the bind button is re-checked.
     */
    fun validatePhoneNumber() {
        val phone = etPhone?.text.toString().replace(" ", "")
        val isValid = phoneRegex.matches(phone)
        tvCountDown?.isEnabled = isValid
        validateLoginButton()
    }

    /**
     * Replaces any running timer with a new 60-second countdown that ticks each second. The
     * control stays disabled while it runs.
     */
    private fun updateCountDownView() {
        tvCountDown?.isEnabled = false
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                isRunning = true
                tvCountDown?.text = context.getString(
                    StringIds.passport_verify_code_remaining_time, millisUntilFinished / 1000)
                tvCountDown?.isEnabled = false
                tvCountDown?.setTextColor(context.resources.getColor(ColorRes.c1_5))
                // The no-receive entry appears when the whole-second count reaches 30, and only if
                // the token response allowed it.
                if (isShowNoReceive && millisUntilFinished / 1000 == 30L) {
                    srlNoReceive!!.visibility = View.VISIBLE
                }
            }

            override fun onFinish() {
                isRunning = false
                tvCountDown?.setTextColor(context.resources.getColor(ColorRes.f_1))
                // 13 is the formatted length of a full number: 11 digits plus 2 spaces, as in "138
                // 1234 5678". Any shorter input leaves the control disabled.
                tvCountDown?.isEnabled = etPhone != null &&
                    etPhone!!.text != null && etPhone!!.text.toString().length == 13
                tvCountDown?.text =
                    context.getString(StringIds.passport_get_verify_code_again)
            }
        }.start()
    }

    // ===================== Bind Operations =====================

    fun boundOperation(code: String?, verifyCode: String?, loginType: String?,
                       phone: String, headPhotoUrl: String?, nick: String?, isBind: Boolean) {
        // Shows a waiting dialog with bind or register wording. Every outcome, including errors,
        // dismisses it.
        dialogUtil.showWaitingDialog(context as Activity,
            if (isBind) context.getString(StringIds.third_party_login_bound_waiting)
            else context.getString(StringIds.third_party_login_register_waiting), false)

        PassportApi.getInstance().oauthRegister(context, code, verifyCode, loginType,
            phone, headPhotoUrl, nick, 1, Sex.getSex(userSexValue),
            { response: OauthregisterStatus? ->
                if (response != null) {
                    // On any response, the typed phone replaces secureNum before handleResponse
                    // decides success by zybuss.
                    secureNum = phone
                    handleResponse(response.zybuss, response.passwordExist,
                        response.isRegistered, isBind)
                } else {
                    dialogUtil.dismissLoading()
                    ToastUtils.showMessage(if (isBind) context.getString(StringIds.third_party_bound_fail)
                    else context.getString(StringIds.third_party_register_fail))
                }
            },
            object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetException) {
                    dialogUtil.dismissLoading()
                    ToastUtils.showMessage(error.errorCode.info)
                }
            })
    }

    /**
     * One-click counterpart of boundOperation: it registers without a typed phone or code. A
     * failed result shows the error and drops to SMS mode.
     */
    private fun jgBindOperation(code: String, avatarUrl: String, nickName: String, isBind: Boolean) {
        dialogUtil.showWaitingDialog(context as Activity,
            if (isBind) context.getString(StringIds.third_party_login_bound_waiting)
            else context.getString(StringIds.third_party_login_register_waiting), false)

        // A null result does nothing, so the waiting dialog stays up.
        JiguangLoginManager.registerOauth(context, code, avatarUrl, nickName,
            Sex.getSex(userSexValue)) { authRegisterResult ->
            if (authRegisterResult != null) {
                if (authRegisterResult.success) {
                    handleResponse(authRegisterResult.zybuss, authRegisterResult.passwordExist,
                        authRegisterResult.isRegistered, isBind)
                } else {
                    dialogUtil.dismissLoading()
                    ToastUtils.showMessage(authRegisterResult.errorInfo)
                    switchAccount()
                }
            }
        }
    }

    /**
     * A non-empty zybuss counts as success: it is saved to the session and the user info sync
     * starts. An empty or null value dismisses the dialog and shows the bind or register failure
     * text.
     */
    fun handleResponse(zybuss: String?, passwordExist: Int, isRegistered: Int, isBind: Boolean) {
        if (!TextUtils.isEmpty(zybuss)) {
            ZybussSession.getInstance().saveZybuss(zybuss)
            // isRegistered == 1 marks an existing account. Any other value is treated as a new
            // user.
            getUserInfo(isBind, isRegistered == 1)
            if (jiGuangLogin) {
                LoginTrack.trackEventArgs("JC_N7_1_2", "SJHBD_from", "1")
            } else {
                LoginTrack.trackEventArgs("JC_N7_1_2", "SJHBD_from", "2")
            }
        } else {
            dialogUtil.dismissLoading()
            ToastUtils.showMessage(if (isBind) context.getString(StringIds.third_party_bound_fail)
            else context.getString(StringIds.third_party_register_fail))
        }
    }

    /**
     * Syncs the user after zybuss is saved. Success needs both a response and its user. Every
     * outcome dismisses the loading dialog.
     */
    private fun getUserInfo(isBind: Boolean, isRegistered: Boolean) {
        val listener = object : Net.NetResponseListener<UserInfo>() {
            override fun onResponse(response: UserInfo?) {
                dialogUtil.dismissLoading()
                if (response != null && response.user != null) {
                    statisticsOperation()
                    LoginManager.getInstance().handleLoginExpire(true)
                    ThirdPartyLoginHelper.saveLoginType(loginType)
                    // The new-user flag is the inverse of isRegistered, so a fresh registration
                    // stores true.
                    PreferenceUtils.putBoolean(UserPreference.NEW_USER, !isRegistered)

                    // A newly registered user with auto login enabled also gets the router's login
                    // screen. Both branches end by telling the host the login succeeded.
                    if (!isRegistered && LoginManager.getInstance().canAutoLogin()) {
                        val router: ILoginConfigRouter? = ArouterManager.getInstance().getService(ILoginConfigRouter::class.java)
                        if (router != null) {
                            router.launchLogin(context as Activity)
                        }
                        if (loginControl != null) {
                            loginControl!!.onLoginSuccess()
                        }
                    } else if (loginControl != null) {
                        loginControl!!.onLoginSuccess()
                    }

                    // Runs after the host is told of success, in both branches, and is followed by
                    // the bind-success event.
                    LoginManager.getInstance().submitDeviceBind(context)
                    LoginTrack.trackEventArgs("IC0_004", "bind_path", AnalyticsLog.pageSource)
                } else {
                    ToastUtils.showMessage(if (isBind) context.getString(StringIds.third_party_bound_fail)
                    else context.getString(StringIds.third_party_register_fail))
                }
            }
        }
        val errorListener = object : Net.ErrorListener() {
            override fun onErrorResponse(error: NetException) {
                dialogUtil.dismissLoading()
                ToastUtils.showMessage(
                    if (isBind) context.getString(StringIds.third_party_bound_fail)
                    else context.getString(StringIds.third_party_register_fail))
            }
        }
        LoginManager.getInstance().syncUserInfo(context, listener, errorListener)
    }

    // ===================== Inner Classes =====================

    private class PhoneTextWatcher(private val view: HDLoginBindView) : TextWatcher {
        /**
         * lastLength and currentLength tell deletion from insertion. The previous* fields snapshot
         * the text before each edit. addedSpaceCount counts the spaces the current format
         * inserted.
         */
        private var lastLength = 0
        private var currentLength = 0
        private var isDeleting = false
        private var addedSpaceCount = 0
        private var previousSpaceCount = 0
        private var previousLength = 0
        /**
         * Decides per edit whether to reformat. When a nested callback finds the length unchanged,
         * it stops reformatting, which ends the loop.
         */
        private var formatPending = true

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Counts spaces before the edit so the cursor can later be moved past any newly
            // inserted ones.
            previousLength = s.length
            previousSpaceCount = 0
            for (i in 0 until s.toString().length) {
                if (s[i] == ' ') previousSpaceCount++
            }
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            currentLength = s.length
            // Reformats only when the length changed and the text is longer than 3 characters.
            // Shorter input needs no space.
            formatPending = currentLength != previousLength && s.length > 3
        }

        override fun afterTextChanged(s: Editable?) {
            if (s == null) return
            if (formatPending) {
                // A shrinking length since the last format means the user is deleting, which
                // steers the cursor left off a space.
                isDeleting = (currentLength - lastLength) < 0
                lastLength = currentLength
                // The cursor is read before the text is replaced, then shifted by the change in
                // space count.
                var selectionStart = view.etPhone?.selectionEnd ?: 0
                val original = s.toString().replace(" ", "")
                val formatted = StringBuffer(original)
                // Formats the number as 3-4-4 digit groups
                var spaceOffset = 1
                addedSpaceCount = 0
                // Inserts after digits at index 2 and 6. spaceOffset accounts for spaces already
                // added: "13812345678" becomes "138 12345678" and then "138 1234 5678".
                for (i in original.indices) {
                    when (i) {
                        2 -> {
                            formatted.insert(i + spaceOffset, " ")
                            spaceOffset++
                            addedSpaceCount++
                        }
                        6 -> {
                            formatted.insert(i + spaceOffset, " ")
                            spaceOffset++
                            addedSpaceCount++
                        }
                    }
                }
                var result = formatted.toString()
                // Drops a space left at the end. For example, deleting from "138 1" leaves "138",
                // which would format as "138 " and is cut back to "138".
                if (result.endsWith(" ")) {
                    result = result.substring(0, result.length - 1)
                    addedSpaceCount--
                }
                // This replace fires the watcher again. The text is already formatted, so the
                // nested pass produces the same string and stops once the lengths match.
                s.replace(0, s.length, result)
                // If formatting added a space, such as going from "1381" to "138 1", the cursor
                // moves right by the number of new spaces.
                if (addedSpaceCount > previousSpaceCount) {
                    selectionStart += addedSpaceCount - previousSpaceCount
                }
                if (selectionStart > s.length) {
                    selectionStart = s.length
                } else if (selectionStart < 0) {
                    selectionStart = 0
                }
                // A cursor resting just after a space steps off it: left when deleting, right when
                // typing.
                if (selectionStart > 1 && s[selectionStart - 1] == ' ') {
                    selectionStart = if (isDeleting) selectionStart - 1 else selectionStart + 1
                }
                view.etPhone?.setSelection(selectionStart)
                formatPending = false
            }
            // Removes and re-attaches this watcher on every change. Attachment then keeps exactly
            // one registration.
            view.etPhone?.removeTextChangedListener(this)
            view.etPhone?.addTextChangedListener(this)

            // Visual state and validation use the digits alone, so a field holding only spaces
            // counts as empty.
            val clean = s.toString().replace(" ", "")
            view.etPhone?.paint?.isFakeBoldText = clean.isNotEmpty()
            view.phoneDelete?.visibility = if (clean.isNotEmpty()) View.VISIBLE else View.GONE
            view.validatePhoneNumber()
        }
    }

    /**
     * Re-validates the bind button on each edit. After each edit it bolds the field and shows the
     * clear icon only while it holds text.
     */
    private class CodeTextWatcher(private val view: HDLoginBindView) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            view.validateLoginButton()
        }

        override fun afterTextChanged(s: Editable) {
            val str = s.toString()
            view.etCode?.paint?.isFakeBoldText = str.isNotEmpty()
            view.verifyCodeDelete?.visibility = if (str.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Used for the phone check behind the code request. A parameter error gets a fixed
     * invalid-phone message, and other errors show the server's info text.
     */
    private class VerifyCodeErrorListener : Net.ErrorListener() {
        override fun onErrorResponse(error: NetException) {
            if (error.errorCode == NetErrorCode.PARAM_ERROR) {
                ToastUtils.showMessage("手机号格式错误")
            } else {
                ToastUtils.showMessage(error.errorCode.info)
            }
        }
    }
}
