/*
 * Runs an SMS-code login page inside a login dialog. The page has a phone field shown as 3-4-4
 * digit groups, a code field, a send-code button with a 60-second countdown, and a login button.
 * User actions become events on HDLoginVerifyCodeViewModel. initViewModel collects that model's UI
 * state, so a phone check leads to a captcha activity or a code request, a code login leads to a
 * user-info sync, and the sync settles success or failure. The HdLoginHost passed to
 * setHDLoginControl supplies agreement status, hidden state and result callbacks. Until
 * initViewModel runs, the events are dropped, because every call uses viewModel?.
 */
package com.baidu.homework.activity.user.hdlogin.verifycode

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.callback.ViewUtils
import theme.ColorRes
import com.baidu.homework.activity.user.UserPreference
import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity
import com.baidu.homework.activity.user.hdlogin.HDLoginDialogFragment
import com.baidu.homework.activity.user.hdlogin.HdLoginHost
import com.baidu.homework.activity.user.hdlogin.HdLoginPageView
import com.baidu.homework.activity.user.hdlogin.verifycode.HDLoginVerifyCodeViewModel.HDLoginUiState
import com.baidu.homework.activity.user.hdlogin.verifycode.HDLoginVerifyCodeViewModel.LoginEvent.VerifyCodeLoginEvent
import com.baidu.homework.activity.user.hdlogin.verifycode.HDLoginVerifyCodeViewModel.SyncUserInfoState.SyncUserInfoErrorState
import com.baidu.homework.activity.user.hdlogin.verifycode.HDLoginVerifyCodeViewModel.SyncUserInfoState.SyncUserInfoIdleState
import com.baidu.homework.activity.user.hdlogin.verifycode.HDLoginVerifyCodeViewModel.SyncUserInfoState.SyncUserInfoEmptyState
import com.baidu.homework.activity.user.hdlogin.verifycode.HDLoginVerifyCodeViewModel.SyncUserInfoState.SyncUserInfoSuccessState
import com.baidu.homework.activity.user.hdlogin.verifycode.HDLoginVerifyCodeViewModel.VerifyCodeLoginState
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper
import com.baidu.homework.activity.user.passport.ZybussSession
import com.baidu.homework.activity.user.utils.TextBoldUtils
import com.baidu.homework.common.net.NetErrorCode
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.common.utils.ProtocolDialogUtils
import com.baidu.homework.common.utils.SystemUiUtils
import com.dradenor.base.ui.ext.flowOnLifecycle
import com.dradenor.base.ui.ext.observeState
import app.dialog2.ToastUtils
import app.login.LoginManager
import app.login.LoginTrack
import app.login.resources.LayoutIds
import app.login.resources.ViewIds
import app.tracker.EventTracker

class HDLoginVerifyCodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), HdLoginPageView, View.OnClickListener {
    /**
     * REQUEST_CODE_ANTISPAM tags the captcha activity result. REGEX_PHONE accepts exactly 11
     * digits starting with 1. REGEX_CODE accepts exactly 4 digits.
     */
    private companion object {
        private const val REQUEST_CODE_ANTISPAM = 201
        private const val REGEX_PHONE = "^(1)[0-9]{10}$"
        private const val REGEX_CODE = "^[0-9]{4}$"
    }

    /**
     * Holds the SystemClock.elapsedRealtime of the last accepted login tap. onClick compares
     * against it to ignore taps less than 1000 ms apart.
     */
    private var clickTime: Long = 0
    /**
     * One lazily created instance is shared, so dismissLoading in the state observers acts on the
     * same object that showLoading used in verifyCodeLogin.
     */
    internal val dialogUtil by lazy { ToastUtils() }

    private var userNumber: EditText? = null
    private var userNumberDelete: View? = null
    private var userVerifyCode: EditText? = null
    private var userVerifyCodeDelete: View? = null
    private var userVerifyCodeBtn: Button? = null
    private var userLoginBtn: View? = null
    private var loginControl: HdLoginHost? = null
    /**
     * Holds "phoneText:epochMillis" from the last code send. timeCountDown reads it to resume a
     * running countdown. An empty value forces a fresh 60 s countdown.
     */
    private var mPhoneCountDownTag: String? = null
    private var timer: CountDownTimer? = null
    private var viewModel: HDLoginVerifyCodeViewModel? = null
    /**
     * Both patterns are compiled once, on first use, rather than on every keystroke.
     */
    private val phoneRegex by lazy { REGEX_PHONE.toRegex() }
    private val codeRegex by lazy { REGEX_CODE.toRegex() }

    /**
     * Cancels any earlier timer first, so only one countdown drives the button. The timer ticks
     * once a second until millisInFuture has passed.
     */
    private fun checkCountDown(millisInFuture: Long) {
        timer?.cancel()
        timer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // While the host reports itself hidden, ticks leave the button alone. The
                // countdown keeps running in the background.
                if (loginControl != null && loginControl!!.isHidden()) return
                // Integer division truncates, so 44999 ms left shows as 44.
                val sec: Long = millisUntilFinished / 1000
                userVerifyCodeBtn?.text = String.format("%ds后重试", sec)
                userVerifyCodeBtn?.isEnabled = false
                userVerifyCodeBtn?.setTextColor(context.resources.getColor(ColorRes.c1_5))
            }

            override fun onFinish() {
                // If the countdown ends while the page is hidden, resetTimer puts the button back
                // in its clickable state.
                if (loginControl != null && loginControl!!.isHidden()) {
                    resetTimer()
                    return
                }
                userVerifyCodeBtn?.isEnabled = true
                userVerifyCodeBtn?.text = "重新获取"
                userVerifyCodeBtn?.setTextColor(context.resources.getColor(ColorRes.f_1))
                // This listener clears the tag, so the next timeCountDown cannot resume the old
                // countdown and always starts anew.
                userVerifyCodeBtn?.setOnClickListener {
                    mPhoneCountDownTag = ""
                    userVerifyCodeBtn?.isEnabled = false
                    userVerifyCodeBtn?.setTextColor(context.resources.getColor(ColorRes.c1_5))
                    onVerifyCodeBtnClick(userNumber?.text.toString())
                }
                resetTimer()
            }
        }.start()
        // Removing the listener makes taps do nothing while counting. A lambda listener comes back
        // in onFinish or resetTimer, so from then on the button no longer routes through onClick.
        userVerifyCodeBtn!!.setOnClickListener(null)
    }

    private fun handleProtocolDialog(runnable: Runnable) {
        // Once the protocol is agreed the action runs at once. Otherwise the agreement dialog is
        // shown, and on accepting, the login runs with whatever the fields hold at that moment.
        if (loginControl?.isProtocolAgreed() == true) {
            runnable.run()
        } else {
            ProtocolDialogUtils.showProtocolDialog(ToastUtils(), context as Activity, false, 0, null, Runnable {
                // 同意后 自动登录
                loginControl?.setProtocolAgreed(true)
                verifyCodeLogin(userNumber?.text.toString().replace(" ", ""),
                    userVerifyCode?.text.toString())

            })
        }
    }

    /**
     * Empty text and text that fails the 11-digit rule each end in a toast. The check strips
     * spaces, but the CheckPhoneEvent carries tel exactly as passed in. The result arrives as
     * checkPhoneStatusState in initViewModel.
     */
    internal fun onVerifyCodeBtnClick(tel: String) {
        if (tel.length == 0) {
            ToastUtils.showToast("请输入手机号")
            return
        }
        val phone = tel.replace(" ", "")
        if (!phone.matches(phoneRegex)) {
            ToastUtils.showToast("请输入正确的手机号")
            return
        }
        // Moving focus to the code field prepares it for the code the user is about to receive.
        userVerifyCode?.requestFocus()
        viewModel?.onEvent(HDLoginVerifyCodeViewModel.LoginEvent.CheckPhoneEvent(tel))
    }

    /**
     * Stops any countdown and restores the button's enabled look and its re-send behaviour. The
     * same listener as in onFinish clears the tag before re-checking the phone.
     */
    internal fun resetTimer() {
        timer?.cancel()
        userVerifyCodeBtn?.isEnabled = true
        userVerifyCodeBtn?.text = "重新获取"
        userVerifyCodeBtn?.setTextColor(context.resources.getColor(ColorRes.f_1))
        userVerifyCodeBtn?.setOnClickListener {
            mPhoneCountDownTag = ""
            userVerifyCodeBtn?.isEnabled = false
            userVerifyCodeBtn?.setTextColor(context.resources.getColor(ColorRes.c1_5))
            onVerifyCodeBtnClick(userNumber?.text.toString())
        }
    }

    /**
     * Returns true when a countdown for the same phone text, started under 60 s ago, is resumed.
     * It returns false when a new 60 s countdown starts and a fresh tag is stored. Callers request
     * a code only on false, so repeated checks within the window do not send twice.
     */
    internal fun timeCountDown(): Boolean {
        val tel = userNumber?.text.toString()
        if (!TextUtils.isEmpty(mPhoneCountDownTag)) {
            // Splits the tag into the phone text and the send time. Fewer than two parts skips
            // straight to a fresh countdown.
            val result = mPhoneCountDownTag?.split(":".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()

            if (result != null && result.size >= 2) {
                val taggedNumber = result[0]
                // An unparseable time becomes 0. Elapsed then far exceeds 59999, so a fresh
                // countdown follows.
                val countTime: Long = try {
                    result[1].toLong()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                    0L
                }

                // Compares with spaces intact, so the same digits with different spacing count as
                // a different number.
                if (taggedNumber.equals(tel, true)) {
                    // Example: a code sent 15000 ms ago for the same number gives elapsed 15000, so
                    // the countdown resumes at 45000 ms ("45s后重试"). A negative value after a clock
                    // change also falls through to a fresh countdown.
                    val elapsed = System.currentTimeMillis() - countTime
                    if (elapsed in 0..59999) {
                        checkCountDown(60000 - elapsed)
                        return true
                    }
                }
            }
        }
        // 开始计时
        checkCountDown(60000)
        // The tag keeps the field text with its spaces, matching the value compared above.
        val buffer = StringBuffer()
        buffer.append(tel)
        buffer.append(":")
        buffer.append(System.currentTimeMillis())
        mPhoneCountDownTag = buffer.toString()

        // Records the number and send time under a tracker event, without affecting the login
        // flow.
        EventTracker.getInstance("MESSAGE_ARRIVE_TIME_CUT").apply {
            addProperty("pNumber", tel)
            addProperty("sendTime", System.currentTimeMillis())
        }

        return false
    }

    /**
     * The login button is enabled only when both patterns match. For example, "138 1234 5678"
     * becomes 11 digits, and with "1234" the button is enabled. A 3-digit code keeps it disabled.
     */
    internal fun validateLoginButton() {
        val phoneNumber = userNumber?.text.toString().replace(" ", "")
        val verifyCode = userVerifyCode?.text.toString()
        val phoneValid = phoneNumber.matches(phoneRegex)
        val codeValid = verifyCode.matches(codeRegex)
        userLoginBtn?.isEnabled = phoneValid && codeValid
    }

    /**
     * Runs on every phone edit. It gates the send button on the phone pattern alone, then
     * re-checks the login button, whose state also depends on the phone.
     */
    internal fun validatePhoneNumber() {
        val phoneNumber = userNumber?.text.toString().replace(" ", "")
        val phoneValid = phoneNumber.matches(phoneRegex)
        userVerifyCodeBtn?.isEnabled = phoneValid
        validateLoginButton()
    }

    /**
     * The loading dialog stays up until the login fails, comes back empty, or the following
     * user-info sync reports a result.
     */
    private fun verifyCodeLogin(phone: String, verifyCode: String) {
        dialogUtil.showLoading(context as Activity, "登录中...")
        viewModel?.onEvent(VerifyCodeLoginEvent(phone, verifyCode))
    }

    override fun getView(): View = this

    override fun hideLoginView() {
        visibility = GONE
    }

    /**
     * Inflates the layout into this view and wires the fields and buttons. Both buttons start
     * disabled until the text watchers validate input.
     */
    fun initView() {
        inflate(context, LayoutIds.dialog_hd_login_verifycode_view, this)
        TextBoldUtils.makeTextBold(findViewById<TextView>(ViewIds.sms_title))
        userNumber = findViewById(ViewIds.login_dialog_user_number)
        userNumberDelete = findViewById(ViewIds.login_dialog_user_number_delete)
        userVerifyCode = findViewById(ViewIds.login_dialog_user_verify_code)
        userVerifyCodeDelete = findViewById(ViewIds.login_dialog_user_verify_code_delete)
        userVerifyCodeBtn = findViewById(ViewIds.login_dialog_user_verify_code_btn)
        userLoginBtn = findViewById(ViewIds.login_dialog_user_btn)
        userNumberDelete?.visibility = GONE
        userVerifyCodeDelete?.visibility = GONE
        userNumber?.inputType = InputType.TYPE_CLASS_PHONE
        userNumber?.addTextChangedListener(phoneTextWatcher)
        userNumberDelete?.setOnClickListener(this)
        userVerifyCodeDelete?.setOnClickListener(this)
        userVerifyCodeBtn?.setOnClickListener(this)
        userLoginBtn?.setOnClickListener(this)

        // The clear icon shows only while the field has focus and holds text. The text watchers
        // also update it on each edit.
        userNumber?.onFocusChangeListener = OnFocusChangeListener { v,
                                                                    hasFocus ->
            userNumberDelete?.visibility =
                if (hasFocus && !TextUtils.isEmpty(userNumber?.text)) VISIBLE else GONE
        }

        userVerifyCode?.onFocusChangeListener = OnFocusChangeListener { v,
                                                                        hasFocus ->
            userVerifyCodeDelete?.visibility =
                if (hasFocus && !TextUtils.isEmpty(userVerifyCode?.text)) VISIBLE else GONE
        }
        userLoginBtn?.setEnabled(false)
        userVerifyCodeBtn?.setEnabled(false)
        userVerifyCode?.addTextChangedListener(codeTextWatcher)
        PassportAgreementHelper.setHintSize(userNumber, "请输入手机号码", 16)
        PassportAgreementHelper.setHintSize(userVerifyCode, "请输入短信验证码", 16)
    }

    /**
     * ViewModelProvider(fragment) ties the model to the dialog fragment. Each observeState block
     * below reacts to one property of HDLoginUiState, and every Idle state does nothing.
     */
    fun initViewModel(fragment: HDLoginDialogFragment) {
        viewModel = ViewModelProvider(fragment).get(HDLoginVerifyCodeViewModel::class.java)
        viewModel!!.uiStateFlow.flowOnLifecycle(fragment.lifecycleScope, fragment.lifecycle) { coroutineScope, lastValues ->
            observeState(coroutineScope, lastValues, HDLoginVerifyCodeViewModel.HDLoginUiState::checkPhoneStatusState) {
                when (it) {
                    is HDLoginVerifyCodeViewModel.CheckPhoneStatusState.CheckPhoneSuccessState -> {
                        // A positive spamType sends the user to the captcha page first. Its result
                        // comes back through onActivityResult under REQUEST_CODE_ANTISPAM, which
                        // then requests the code with the returned ticket.
                        if (it.checkPhoneStatus.spamType > 0) {
                            val intent = CheckTCapChaActivity.createIntent(
                                context,
                                it.checkPhoneStatus.spamUrl,
                                "Sessionpasswordtoken"
                            )
                            fragment.startActivityForResult(intent, REQUEST_CODE_ANTISPAM)
                        } else {
                            // With no captcha needed, the code is requested with empty ticket and
                            // randstr, but only when timeCountDown started a new countdown.
                            if (!timeCountDown()) {
                                viewModel?.onEvent(HDLoginVerifyCodeViewModel.LoginEvent.GetLoginTokenEvent(userNumber?.text.toString(),
                                    1,
                                    "",
                                    ""))
                            }
                        }
                    }
                    is HDLoginVerifyCodeViewModel.CheckPhoneStatusState.CheckPhoneErrorState -> {
                        // A parameter error gets its own format message. Other errors show the
                        // server info, falling back to a generic network message when it is null.
                        if (it.error?.errorCode == NetErrorCode.PARAM_ERROR) {
                            ToastUtils.showToast("手机号格式错误")
                        } else {
                            ToastUtils.showToast(it.error?.errorCode?.info ?: "网络错误")
                        }
                    }
                    HDLoginVerifyCodeViewModel.CheckPhoneStatusState.CheckPhoneEmptyState -> {
                        ToastUtils.showToast("网络错误")
                    }
                    HDLoginVerifyCodeViewModel.CheckPhoneStatusState.CheckPhoneIdleState -> {
                    }
                }
            }


            observeState(coroutineScope, lastValues, HDLoginUiState::getLoginTokenState) {
                when (it) {
                    is HDLoginVerifyCodeViewModel.GetLoginTokenState.GetLoginTokenSuccessState -> {
                        // Only shows feedback. The countdown was already started by timeCountDown
                        // before the request.
                        ToastUtils.showToast("发送成功")
                    }
                    is HDLoginVerifyCodeViewModel.GetLoginTokenState.GetLoginTokenErrorState -> {
                        ToastUtils.showToast(it.error?.errorCode?.info ?: "网络错误")

                    }
                    HDLoginVerifyCodeViewModel.GetLoginTokenState.GetLoginTokenEmptyState -> {
                        ToastUtils.showToast("网络错误")
                    }
                    HDLoginVerifyCodeViewModel.GetLoginTokenState.GetLoginTokenIdleState -> {
                    }
                }
            }

            observeState(coroutineScope, lastValues, HDLoginUiState::verifyCodeLoginState) {
                when (it) {
                    is VerifyCodeLoginState.VerifyCodeLoginSuccessState -> {
                        // On success the new-user flag, phone number and session are stored, then
                        // the user-info sync starts. The loading dialog stays open because the
                        // sync state decides the final outcome.
                        LoginTrack.trackLogin("REGISTER_NEW_USER_REGISTER_SUCCESS")
                        userVerifyCodeBtn?.text = "重新获取"
                        // The send button is left disabled and relabelled as the login proceeds.
                        userVerifyCodeBtn?.isEnabled = false
                        PreferenceUtils.putBoolean(UserPreference.NEW_USER, it.tokenStatus.isNewUser == 1)
                        LoginManager.getInstance().savePhoneNumber(it.phoneNumber)
                        ZybussSession.getInstance().saveZybuss(it.tokenStatus.zybuss)
                        viewModel?.onEvent(HDLoginVerifyCodeViewModel.LoginEvent.SyncUserInfoEvent)
                    }
                    is VerifyCodeLoginState.VerifyCodeLoginErrorState -> {
                        dialogUtil.dismissLoading()
                        ToastUtils.showToast(it.error?.errorCode?.info ?: "网络错误")
                    }
                    VerifyCodeLoginState.VerifyCodeLoginEmptyState -> {
                        dialogUtil.dismissLoading()
                        ToastUtils.showToast("网络错误")
                    }
                    VerifyCodeLoginState.VerifyCodeLoginIdleState -> {
                    }
                }
            }
            observeState(coroutineScope, lastValues, HDLoginUiState::syncUserInfoState) {
                when (it) {
                    is SyncUserInfoSuccessState -> {
                        // Stops the countdown so it cannot touch the button after login. The host
                        // is then told of success, and the entry point from getPendingFrom is
                        // tracked.
                        timer?.cancel()
                        dialogUtil.dismissLoading()
                        ToastUtils.showToast("登录成功")
                        loginControl?.onLoginSuccess()
                        LoginManager.getInstance().setThirdLoginEnabled(true)
                        LoginManager.getInstance().submitDeviceBind(context)
                        val from = loginControl?.getPendingFrom() ?: ""
                        LoginTrack.trackEventArgs(
                            "IC0_004",
                            "show_place",
                            from
                        )
                    }
                    is SyncUserInfoErrorState, SyncUserInfoEmptyState -> {
                        dialogUtil.dismissLoading()
                        ToastUtils.showToastWithFlag(context, "登录失败", true)
                        loginControl?.onLoginFailed()
                        LoginManager.getInstance().logout(true)
                        LoginTrack.trackLogin("LOGIN_ERROR")
                    }
                    SyncUserInfoIdleState -> {
                    }
                }
            }
        }
    }

    /**
     * Only the captcha request with a result intent is handled. Missing ticket or randstr extras
     * become empty strings. As with the no-captcha path, the code is requested only when
     * timeCountDown starts a new countdown.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super<HdLoginPageView>.onActivityResult(requestCode,
            resultCode,
            data)
        if (requestCode == REQUEST_CODE_ANTISPAM && data != null) {
            val ticket = data.getStringExtra("ticket") ?: ""
            val randstr = data.getStringExtra("randstr") ?: ""
            if (!timeCountDown()) {
                viewModel?.onEvent(
                    HDLoginVerifyCodeViewModel.LoginEvent.GetLoginTokenEvent(userNumber?.text.toString(),
                        1,
                        ticket,
                        randstr))
            }
        }
    }

    /**
     * The send-code case runs only until the first countdown replaces this listener on that
     * button.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ViewIds.login_dialog_user_number_delete -> {
                userNumber?.setText("")
            }
            ViewIds.login_dialog_user_verify_code_delete -> {
                userVerifyCode?.setText("")
            }
            ViewIds.login_dialog_user_verify_code_btn -> {
                onVerifyCodeBtnClick(userNumber?.text.toString())
            }
            ViewIds.login_dialog_user_btn -> {
                // elapsedRealtime is unaffected by wall-clock changes, so the 1000 ms debounce
                // holds even if the user changes the device time.
                if (SystemClock.elapsedRealtime() - clickTime < 1000) {
                    return
                }
                clickTime = SystemClock.elapsedRealtime()
                // The runnable strips spaces from the phone. The agreement path in
                // handleProtocolDialog builds the same values itself.
                handleProtocolDialog(Runnable {
                    val phone = userNumber?.text.toString().replace(" ", "")
                    verifyCodeLogin(phone, userVerifyCode?.text.toString())
                })
            }
        }
    }

    override fun onResume() {

    }

    /**
     * On finger lift, a tap inside a field makes that field focusable with a visible cursor. The
     * code field only counts while visible. A tap anywhere else removes focusability from both
     * fields and hides the keyboard. Returning the super result leaves normal touch handling
     * unchanged.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        val y = ev.y
        if (ev.action == MotionEvent.ACTION_UP) {
            if (PassportAgreementHelper.isPointInView(userNumber, x, y)) {
                userNumber?.setFocusable(true)
                userNumber?.setFocusableInTouchMode(true)
                userNumber?.setCursorVisible(true)
                ViewUtils.postToView(userNumber, context as Activity)
            } else if (PassportAgreementHelper.isPointInView(userVerifyCode, x, y) &&
                userVerifyCode != null && userVerifyCode!!.visibility == VISIBLE
            ) {
                userVerifyCode?.setFocusable(true)
                userVerifyCode?.setFocusableInTouchMode(true)
                userVerifyCode?.setCursorVisible(true)
                ViewUtils.postToView(userVerifyCode, context as Activity)
            } else {
                userNumber?.setFocusable(false)
                userNumber?.setCursorVisible(false)
                userNumber?.setFocusableInTouchMode(false)
                userVerifyCode?.setFocusable(false)
                userVerifyCode?.setCursorVisible(false)
                userVerifyCode?.setFocusableInTouchMode(false)
                SystemUiUtils.hideSoftInput(context as Activity)
            }
        }
        return super.onTouchEvent(ev)
    }

    override fun setHDLoginControl(loginControl: HdLoginHost) {
        this.loginControl = loginControl
    }

    /**
     * The focus request is posted, so it runs after the visibility change has been applied.
     */
    override fun showLoginView() {
        visibility = VISIBLE
        userNumber?.post {
            userNumber?.requestFocus()
        }
    }

    /**
     * Reformats the phone field into 3-4-4 groups on every change. The length and space counts
     * from beforeTextChanged and onTextChanged are used to keep the cursor in place.
     */
    private val phoneTextWatcher by lazy {
        object : TextWatcher {
            private var prevLength = 0
            private var newLength = 0
            private var deleting = false
            private var needFormat = true
            private var lastLength = 0
            private var prevSpaceCount = 0
            private var spaceDelta = 0

            /**
             * Replacing the text re-enters this watcher. The nested pass sees already formatted
             * text, and once a replacement leaves the length unchanged, onTextChanged sets
             * needFormat false, which ends the nesting.
             */
            override fun afterTextChanged(s: Editable?) {
                s ?: return

                if (needFormat) {
                    // Compares the current length with the one kept from the previous formatting
                    // pass. A drop means the user is deleting.
                    deleting = newLength - lastLength < 0
                    lastLength = newLength

                    var selectionEnd = userNumber?.selectionEnd ?: 0
                    val originalText = s.toString().replace(" ", "")
                    val formattedText = StringBuffer(originalText)
                    spaceDelta = 0

                    // 手机号按 3-4-4 位分段插入空格
                    var offset = 1
                    // Inserts a space after the 3rd and 7th digits. Worked example: "13812345678"
                    // gets a space at index 3 and then at index 8, which gives "138 1234 5678".
                    for (i in originalText.indices) {
                        if (i == 2 || i == 6) {
                            formattedText.insert(i + offset, " ")
                            offset++
                            spaceDelta++
                        }
                    }

                    var finalText = formattedText.toString()
                    // A group that has just filled leaves a trailing space. For example, "1381234"
                    // would become "138 1234 ", which is trimmed to "138 1234".
                    if (finalText.endsWith(" ")) {
                        finalText = finalText.substring(0, finalText.length - 1)
                        spaceDelta--
                    }

                    s.replace(0, s.length, finalText)

                    // When formatting added spaces before the cursor, the cursor shifts right by
                    // that many. Typing "1" after "138" puts the cursor at 4, moves it to 5, and
                    // leaves it at the end of "138 1".
                    if (spaceDelta > prevSpaceCount) {
                        selectionEnd += spaceDelta - prevSpaceCount
                    }

                    // Clamps the cursor to the new text, so shortened text cannot give an
                    // out-of-range selection.
                    if (selectionEnd > s.length) {
                        selectionEnd = s.length
                    } else if (selectionEnd < 0) {
                        selectionEnd = 0
                    }
                    // A cursor sitting just after a space moves back over it when deleting, and
                    // forward otherwise. Without this, the user would have to delete the space
                    // itself.
                    if (selectionEnd > 1 && s[selectionEnd - 1] == ' ') {
                        selectionEnd = if (deleting) selectionEnd - 1 else selectionEnd + 1
                    }
                    userNumber?.setSelection(selectionEnd)
                    needFormat = false
                }
                userNumber?.let {
                    it.removeTextChangedListener(this)
                    it.addTextChangedListener(this)
                }
                // Runs on every change, formatted or not. Bold text, the clear icon and button
                // validation all follow the digits without spaces.
                val nakedNumber = s.toString().replace(" ", "")
                userNumber?.paint?.isFakeBoldText = nakedNumber.isNotEmpty()
                userNumberDelete?.visibility =
                    if (nakedNumber.isEmpty()) View.GONE else View.VISIBLE
                validatePhoneNumber()
            }

            /**
             * Records the length and space count before each edit. afterTextChanged uses the space
             * count to tell whether formatting added spaces.
             */
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                prevLength = s!!.length
                var n = 0
                val content = s.toString()
                for (i in content.indices) {
                    if (content[i] == ' ') {
                        n++
                    }
                }
                prevSpaceCount = n
            }

            /**
             * Formatting is skipped when the length did not change or the text has 3 characters or
             * fewer, since no space is needed until a 4th digit.
             */
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                newLength = s!!.length
                needFormat = newLength != prevLength && newLength > 3
            }
        }
    }

    /**
     * Re-validates the login button on each code edit, then switches bold text and the clear icon
     * on or off depending on whether the field is empty.
     */
    private val codeTextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validateLoginButton()
            }

            override fun afterTextChanged(s: Editable?) {
                val content = "$s"
                userVerifyCode?.paint?.isFakeBoldText = content.isNotEmpty()
                userVerifyCodeDelete?.visibility =
                    if (content.isEmpty()) View.GONE else View.VISIBLE
            }
        }
    }

    /**
     * This block sits after every property initializer, including the lazy watcher delegates and
     * regexes. initView can use them only because of that order, and moving the block above them
     * would leave those delegates unset when initView runs.
     */
    init {
        initView()
    }
}
