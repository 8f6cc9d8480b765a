/*
 * A screen for resetting a password with a phone number, an SMS verification code and a new
 * password. Tapping the countdown text calls the presenter's checkPhone, and the callback then
 * goes one of two ways: onCodeSent starts a 60-second countdown, or onNeedVerify opens a captcha
 * screen whose ticket and randstr are fed back into checkPhone. The confirm button validates all
 * three inputs and passes them to the presenter. onSuccess and onLoginTypeConflict then set a
 * result Intent and finish. The flags requestingCode and countingDown, together with
 * sentVerifyPhone and countDownEndTime, tie these steps together and are saved and restored across
 * recreation.
 */
package com.baidu.homework.unity.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import app.callback.ViewUtils
import app.dialog2.ToastUtils
import app.login.resources.DrawableRes
import app.login.resources.LayoutIds
import app.login.resources.ViewIds

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity
import com.baidu.homework.activity.user.login.PhoneNumberFormatter
import com.baidu.homework.activity.user.newpassport.LoginBaseActivity
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper
import com.baidu.homework.activity.user.newpassport.PassportPresenter
import com.baidu.homework.common.utils.SystemUiUtils
import com.brivolix.framework.view.UnityButtonView

/**
 * Registered as an ARouter destination; createIntent below builds an explicit Intent carrying the
 * same EXTRA_PHONE extra.
 */
@Route(path = "/login/unityForgetPassword")
class UnityModifyPasswordActivity : LoginBaseActivity() {

    /**
     * View references stay null until initViews runs, and every use goes through a safe call, so a
     * handler firing early does nothing.
     */
    private var phoneInput: EditText? = null
    private var phoneClearButton: ImageView? = null
    private var verifyCodeInput: EditText? = null
    private var verifyCodeClearButton: ImageView? = null
    private var countDownText: TextView? = null
    private var passwordInput: EditText? = null
    private var passwordClearButton: ImageView? = null
    private var passwordEyeButton: ImageView? = null
    private var confirmButton: UnityButtonView? = null
    private var backButton: ImageView? = null

    /**
     * Flipped on each eye tap; false selects PasswordTransformationMethod (masked) and true
     * selects HideReturnsTransformationMethod (plain text).
     */
    private var passwordVisible = false

    /**
     * countingDown is true from startCountDown until onFinish or an expired restore, and it blocks
     * new code requests meanwhile.
     */
    private var countDownTimer: CountDownTimer? = null
    private var countingDown = false
    /**
     * Set before each checkPhone call and cleared by every callback except onSuccess, so repeated
     * taps cannot start overlapping requests.
     */
    private var requestingCode = false
    /**
     * The stripped phone number the last code was sent to; it is passed to the countdown label
     * logic and checked on restore.
     */
    private var sentVerifyPhone = ""
    /**
     * Deadline on the elapsedRealtime clock, in milliseconds; 0 means no countdown is running. It
     * is saved so the countdown can resume after recreation.
     */
    private var countDownEndTime = 0L
    private var initialPhone = ""

    /**
     * Lazy, so the presenter is only built on first access, after construction, when
     * presenterCallback has already been initialized despite being declared below.
     */
    private val presenter: PassportPresenter by lazy { PassportPresenter(presenterCallback) }

    /**
     * Routes presenter outcomes back into this screen's UI and its result Intent.
     */
    private val presenterCallback = object : PassportPresenter.LoginCallback {
        override fun onSuccess() {
            // Tells the caller the reset succeeded through UNITY_FORGOT_PASSWORD_RESULT =
            // "success".
            setResult(RESULT_OK, Intent().putExtra(EXTRA_FORGOT_PASSWORD_RESULT, RESULT_SUCCESS))
            finish()
        }

        override fun onCodeSent() {
            requestingCode = false
            // Records the number as it is in the field when the callback arrives, not when the
            // request was made.
            sentVerifyPhone = getPhoneInputText()
            startCountDown(MODIFY_PASSWORD_COUNT_DOWN_SECONDS)
            showToast("验证码已发送")
        }

        override fun onError(error: String?) {
            requestingCode = false
            // Re-enables confirm, which bindConfirmButton disabled before submitting; this is the
            // only place it is turned back on outside updateConfirmEnabled.
            confirmButton?.isEnabled = true
            if (!error.isNullOrEmpty()) {
                showToast(error)
            }
        }

        override fun onNeedVerify(message: String?) {
            requestingCode = false
            // The captcha result comes back through onActivityResult under REQUEST_TCP_VERIFY.
            startActivityForResult(CheckTCapChaActivity.createIntent(this@UnityModifyPasswordActivity, message, SESSION_PASSWORD_TOKEN), REQUEST_TCP_VERIFY)
        }

        override fun onLoginTypeConflict(phone: String?, suggestLoginType: Int) {
            requestingCode = false
            // Hands the phone number (empty if null) and the suggested login type back so the
            // caller can switch flows.
            setResult(
                RESULT_OK,
                Intent()
                    .putExtra(EXTRA_FORGOT_PASSWORD_RESULT, RESULT_SWITCH_TO_VERIFY)
                    .putExtra(EXTRA_SWITCH_PHONE, phone ?: "")
                    .putExtra(EXTRA_SWITCH_LOGIN_TYPE, suggestLoginType)
            )
            finish()
        }
    }

    override fun getLayoutId(): Int = LayoutIds.unity_login_activity_modify_password

    override fun onCreate(savedInstanceState: Bundle?) {
        // A saved phone takes priority over the launch extra. Both go through fillPhoneText, which
        // reformats them. The value is read before super.onCreate so it is in place before any
        // base-class setup runs.
        initialPhone = savedInstanceState?.getString(STATE_PHONE) ?: intent.getStringExtra(EXTRA_PHONE).orEmpty()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelCountDown()
        presenter.reset()
    }

    override fun initViews() {
        phoneInput = findViewById(ViewIds.passport_phone_number_input_edit)
        phoneClearButton = findViewById(ViewIds.passport_phone_number_input_delete)
        verifyCodeInput = findViewById(ViewIds.verify_code_input_edit)
        verifyCodeClearButton = findViewById(ViewIds.verify_code_input_delete)
        countDownText = findViewById(ViewIds.user_passport_count_down)
        passwordInput = findViewById(ViewIds.passport_password_input_edit)
        passwordClearButton = findViewById(ViewIds.passport_password_input_delete)
        passwordEyeButton = findViewById(ViewIds.passport_password_input_eye)
        confirmButton = findViewById(ViewIds.tv_confirm)
        backButton = findViewById(ViewIds.iv_back)

        // The prefill happens before the text watchers are attached, so it triggers none of them;
        // the three update calls at the end of this method sync the UI instead.
        if (initialPhone.isNotEmpty()) {
            fillPhoneText(initialPhone)
        }

        bindInputListeners()
        bindPasswordEye()
        bindCountDownButton()
        bindConfirmButton()
        bindBackButton()
        initInputState()
        updateCountDownText()
        updateConfirmEnabled()
    }

    private fun bindBackButton() {
        backButton?.setOnClickListener {
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A captcha result is acted on only when it succeeded and carries both a non-empty ticket
        // and a non-empty randstr; otherwise nothing is retried, and requestingCode stays false
        // from onNeedVerify.
        if (requestCode == REQUEST_TCP_VERIFY && resultCode == RESULT_OK && data != null) {
            val ticket = data.getStringExtra("ticket") ?: ""
            val randStr = data.getStringExtra("randstr") ?: ""
            if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(randStr)) {
                requestingCode = true
                presenter.checkPhone(this, getPhoneInputText(), ticket, randStr)
            }
        }
    }

    private fun bindInputListeners() {
        phoneInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                phoneInput?.let { view ->
                    if (s != null) {
                        // The formatted text replaces the whole Editable, which fires
                        // afterTextChanged again. On that second pass the text already equals its
                        // formatted form, so the recursion stops. The cursor is clamped to the new
                        // length.
                        val selection = view.selectionEnd
                        val formatResult = PhoneNumberFormatter.formatPhone(s.toString(), selection)
                        if (formatResult.formatted != s.toString()) {
                            s.replace(0, s.length, formatResult.formatted)
                            view.setSelection(formatResult.selection.coerceAtMost(s.length))
                        }
                    }
                }
                updatePhoneClearVisibility()
                updateCountDownText()
                updateConfirmEnabled()
            }
        })
        // Focus changes only recompute the clear button, which is shown when the field is focused
        // and non-empty.
        phoneInput?.setOnFocusChangeListener { _, _ -> updatePhoneClearVisibility() }
        // Clearing goes through setText, so the watcher above refreshes the countdown label and
        // the confirm state.
        phoneClearButton?.setOnClickListener { phoneInput?.setText("") }

        verifyCodeInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateVerifyClearVisibility()
                updateConfirmEnabled()
            }
        })
        verifyCodeInput?.setOnFocusChangeListener { _, _ -> updateVerifyClearVisibility() }
        verifyCodeClearButton?.setOnClickListener { verifyCodeInput?.setText("") }

        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updatePasswordClearVisibility()
                updateConfirmEnabled()
            }
        })
        passwordInput?.setOnFocusChangeListener { _, _ -> updatePasswordClearVisibility() }
        passwordClearButton?.setOnClickListener { passwordInput?.setText("") }
    }

    private fun bindPasswordEye() {
        passwordEyeButton?.setOnClickListener {
            val input = passwordInput ?: return@setOnClickListener
            passwordVisible = !passwordVisible
            input.transformationMethod = if (passwordVisible) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
            passwordEyeButton?.setImageResource(
                if (passwordVisible) {
                    DrawableRes.login_activity_choice_mode_open_eye
                } else {
                    DrawableRes.login_activity_choice_mode_close_eye
                }
            )
            // Puts the cursor back at the end of the text after the transformation method is
            // swapped.
            input.setSelection(input.text?.length ?: 0)
        }
    }

    private fun bindCountDownButton() {
        // Starts disabled; updateCountDownText enables it once the phone number passes
        // LoginInputValidator.isValidPhone.
        countDownText?.isEnabled = false
        countDownText?.setOnClickListener {
            // Ignores taps while a countdown runs or a request is pending.
            if (countingDown || requestingCode) {
                return@setOnClickListener
            }
            val phone = getPhoneInputText()
            if (!isValidPhone(phone)) {
                showToast("手机号格式错误")
                return@setOnClickListener
            }
            requestingCode = true
            // The first attempt sends an empty ticket and randstr; the captcha path in
            // onActivityResult resends with real values.
            presenter.checkPhone(this, phone, "", "")
        }
    }

    private fun bindConfirmButton() {
        confirmButton?.setOnClickListener {
            if (confirmButton?.isEnabled == false) {
                return@setOnClickListener
            }

            val phone = getPhoneInputText()
            val verifyCode = verifyCodeInput?.text?.toString().orEmpty()
            val password = passwordInput?.text?.toString().orEmpty()

            // Checks run in order and only the first failure shows a toast. For example, the
            // 10-digit "1381234567" stops at the phone check even if the code and password are
            // fine.
            when {
                !isValidPhone(phone) -> showToast("手机号格式错误")
                verifyCode.length < PASSWORD_VERIFY_CODE_MIN_LENGTH -> showToast("请输入验证码")
                !LoginInputValidator.isPasswordStrong(password) -> showToast("密码必须是字母、数字或符号的组合")
                else -> {
                    // Disabled before the request to block double submits; onError re-enables it.
                    confirmButton?.isEnabled = false
                    presenter.sendSmsCode(this, phone, password, verifyCode)
                }
            }
        }
    }

    private fun initInputState() {
        phoneInput?.let { input ->
            if ((input.text?.length ?: 0) > 0) {
                input.isFocusable = false
                input.isCursorVisible = false
                input.isFocusableInTouchMode = false
                phoneClearButton?.visibility = android.view.View.GONE
            } else {
                focusInput(input)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }
        }
    }

    private fun updateConfirmEnabled() {
        val phone = getPhoneInputText()
        val verifyCode = verifyCodeInput?.text?.length ?: 0
        val password = passwordInput?.text?.toString().orEmpty()
        // The button is enabled only for a valid phone, a code of exactly 4 characters and a
        // password LoginInputValidator accepts; the click handler checks again before submitting.
        val enabled = isValidPhone(phone) &&
            verifyCode == 4 &&
            LoginInputValidator.isPasswordAcceptable(password)
        confirmButton?.isEnabled = enabled
    }

    private fun updateCountDownText() {
        val phone = getPhoneInputText()
        // The label text comes from LoginInputValidator using the current text, the countdown flag
        // and sentVerifyPhone, with null passed when no code has been sent yet.
        countDownText?.text = LoginInputValidator.getVerifyCodeText(phone, countingDown, countDownText?.text?.toString() ?: "", sentVerifyPhone.takeIf { it.isNotEmpty() })
        countDownText?.isEnabled = LoginInputValidator.isValidPhone(phone, countingDown)
    }

    private fun updatePhoneClearVisibility() {
        val hasFocus = phoneInput?.hasFocus() == true
        val hasText = (phoneInput?.text?.length ?: 0) > 0
        phoneClearButton?.visibility = if (hasFocus && hasText) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun updateVerifyClearVisibility() {
        val hasFocus = verifyCodeInput?.hasFocus() == true
        val hasText = (verifyCodeInput?.text?.length ?: 0) > 0
        verifyCodeClearButton?.visibility = if (hasFocus && hasText) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun updatePasswordClearVisibility() {
        val hasFocus = passwordInput?.hasFocus() == true
        val hasText = (passwordInput?.text?.length ?: 0) > 0
        passwordClearButton?.visibility = if (hasFocus && hasText) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun getPhoneInputText(): String {
        // Validation and requests use the number with spaces removed, so the formatted "138 1234
        // 5678" becomes "13812345678".
        return PhoneNumberFormatter.stripSpaces(phoneInput?.text?.toString())
    }

    private fun isValidPhone(phone: String): Boolean {
        // Requires 11 characters, all digits, starting with 1: "13812345678" passes, while
        // "23812345678" and "1381234567" fail.
        return phone.length == PHONE_MAX_LENGTH && phone.matches(Regex("^(1)[0-9]{10}$"))
    }

    private fun fillPhoneText(phone: String) {
        val input = phoneInput ?: return
        // Formats as if the cursor sits at the end, then clamps that position to the text actually
        // set.
        val format = PhoneNumberFormatter.formatPhone(phone, phone.length)
        input.setText(format.formatted)
        input.setSelection((input.text?.length ?: 0).coerceAtMost(format.selection))
    }

    private fun showToast(message: String) {
        ToastUtils.show(message)
    }

    /**
     * Cancelling first guarantees a single live timer. The deadline uses elapsedRealtime, which is
     * unaffected by wall-clock changes; for 60 s it is now + 60000 ms.
     */
    private fun startCountDown(seconds: Long) {
        cancelCountDown()
        countingDown = true
        countDownEndTime = SystemClock.elapsedRealtime() + seconds * 1000L
        countDownText?.isEnabled = false
        countDownTimer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59990 ms remaining shows as 59 seconds.
                val remainingSeconds = millisUntilFinished / 1000L
                countDownText?.text = "${remainingSeconds}秒"
            }

            override fun onFinish() {
                // On finish the flags are cleared and updateCountDownText rebuilds the label and
                // re-enables it for a valid phone.
                countingDown = false
                countDownEndTime = 0L
                updateCountDownText()
            }
        }
        countDownTimer?.start()
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * On ACTION_UP the field under the finger is made focusable and focused. A touch anywhere else
     * makes all three fields unfocusable and hides the keyboard. The event is always passed on to
     * super, so buttons still receive their clicks.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        if (event.action == MotionEvent.ACTION_UP) {
            when {
                PassportAgreementHelper.isPointInView(phoneInput, x, y) -> {
                    focusInput(phoneInput)
                }

                PassportAgreementHelper.isPointInView(verifyCodeInput, x, y) -> {
                    focusInput(verifyCodeInput)
                }

                PassportAgreementHelper.isPointInView(passwordInput, x, y) -> {
                    focusInput(passwordInput)
                }

                else -> {
                    phoneInput?.isFocusable = false
                    phoneInput?.isCursorVisible = false
                    phoneInput?.isFocusableInTouchMode = false
                    verifyCodeInput?.isFocusable = false
                    verifyCodeInput?.isCursorVisible = false
                    verifyCodeInput?.isFocusableInTouchMode = false
                    passwordInput?.isFocusable = false
                    passwordInput?.isCursorVisible = false
                    passwordInput?.isFocusableInTouchMode = false
                    SystemUiUtils.hideSoftInput(this)
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Turns focusability back on, since initInputState and dispatchTouchEvent may have switched it
     * off; without this, requestFocus would fail on a locked field.
     */
    private fun focusInput(view: EditText?) {
        view ?: return
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.isCursorVisible = true
        view.requestFocus()
        ViewUtils.postToView(view, this)
    }

    /**
     * The phone is restored through fillPhoneText so it is reformatted. restoreCountDownState runs
     * last because it compares sentVerifyPhone with the phone now in the field.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedInstanceState.getString(STATE_PHONE)?.let(::fillPhoneText)
        savedInstanceState.getString(STATE_VERIFY_CODE)?.let { code ->
            verifyCodeInput?.setText(code)
            verifyCodeInput?.setSelection(code.length)
        }
        savedInstanceState.getString(STATE_PASSWORD)?.let { password ->
            passwordInput?.setText(password)
            passwordInput?.setSelection(password.length)
        }
        restoreCountDownState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The phone is saved with its formatting spaces; fillPhoneText reapplies formatting on
        // restore.
        outState.putString(STATE_PHONE, phoneInput?.text?.toString().orEmpty())
        outState.putString(STATE_VERIFY_CODE, verifyCodeInput?.text?.toString().orEmpty())
        outState.putString(STATE_PASSWORD, passwordInput?.text?.toString().orEmpty())
        outState.putString(STATE_SENT_VERIFY_PHONE, sentVerifyPhone)
        // Only the deadline is stored, not the remaining time, so the time spent while the screen
        // was gone still counts.
        outState.putLong(STATE_COUNT_DOWN_END_ELAPSED_REALTIME, countDownEndTime)
    }

    // Resumes the countdown only while it is still running for the phone number currently entered.
    private fun restoreCountDownState(savedInstanceState: Bundle?) {
        savedInstanceState ?: return
        sentVerifyPhone = savedInstanceState.getString(STATE_SENT_VERIFY_PHONE).orEmpty()
        val endElapsedRealtime = savedInstanceState.getLong(STATE_COUNT_DOWN_END_ELAPSED_REALTIME, 0L)
        if (endElapsedRealtime > 0L) {
            val remainingMillis = endElapsedRealtime - SystemClock.elapsedRealtime()
            if (remainingMillis > 0L && sentVerifyPhone == getPhoneInputText()) {
                // Remaining milliseconds are rounded up to whole seconds: 2500 ms gives
                // (2500+999)/1000 = 3 s, and 1 ms gives 1 s; coerceAtLeast keeps the result at
                // least 1.
                startCountDown(((remainingMillis + 999L) / 1000L).coerceAtLeast(1L))
                return
            }
            // The deadline has passed or the phone changed, so the countdown state is cleared and
            // the label is reset to its idle form.
            countDownEndTime = 0L
            countingDown = false
            updateCountDownText()
        }
    }

    companion object {
        private const val PHONE_MAX_LENGTH = 11
        private const val MODIFY_PASSWORD_COUNT_DOWN_SECONDS = 60L
        private const val PASSWORD_VERIFY_CODE_MIN_LENGTH = 4
        /**
         * Request code matched in onActivityResult for the captcha screen.
         */
        private const val REQUEST_TCP_VERIFY = 113
        private const val SESSION_PASSWORD_TOKEN = "Sessionpasswordtoken"
        private const val EXTRA_PHONE = "EXTRA_PHONE"
        private const val EXTRA_SWITCH_PHONE = "EXTRA_SWITCH_PHONE"
        private const val EXTRA_SWITCH_LOGIN_TYPE = "EXTRA_SWITCH_LOGIN_TYPE"
        private const val EXTRA_FORGOT_PASSWORD_RESULT = "UNITY_FORGOT_PASSWORD_RESULT"
        private const val RESULT_SUCCESS = "success"
        private const val RESULT_SWITCH_TO_VERIFY = "switch_to_verify"
        private const val STATE_PHONE = "STATE_PHONE"
        private const val STATE_VERIFY_CODE = "STATE_VERIFY_CODE"
        private const val STATE_PASSWORD = "STATE_PASSWORD"
        private const val STATE_SENT_VERIFY_PHONE = "STATE_SENT_VERIFY_PHONE"
        private const val STATE_COUNT_DOWN_END_ELAPSED_REALTIME = "STATE_COUNT_DOWN_END_ELAPSED_REALTIME"

        @JvmStatic
        fun createIntent(context: Context, phone: String?): Intent {
            return Intent(context, UnityModifyPasswordActivity::class.java)
                .putExtra(EXTRA_PHONE, phone ?: "")
        }
    }
}
