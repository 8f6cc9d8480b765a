/*
 * A login dialog that first tries one-click phone-number login and falls back to SMS verify-code
 * or password panels. On the first onStart, startOneClickLogin runs requestJiguangLogin, then
 * proLoginPhoneNum. The result comes back through OneClickListener, which shows either the
 * one-click panel or the verify-code panel. A companion flag, guarded by a lock on the class
 * object, lets only one instance run a one-click attempt at a time. All three child views share
 * one protocol gate, so their actions run only once the privacy checkbox is checked.
 */
package com.baidu.homework.activity.user.login

/**
 * The three panels share one layout and are switched by visibility. The root view stays invisible
 * until the one-click attempt reports back.
 */
class LoginOneClickLifeDialog : com.brivolix.framework.dialog.UnityBaseDialogFragment(app.login.resources.LayoutIds.login_bind_member_dialog) {
    private var preLoginView: com.baidu.homework.activity.user.login.LoginDialogSuyanPreLoginView? = null
    private var verifyCodeView: com.baidu.homework.activity.user.login.UnityLoginDialogVerifyCodeLoginView? = null
    private var passwordView: com.baidu.homework.activity.user.login.UnityLoginDialogPasswordLoginView? = null
    private var privacyCheckbox: android.widget.CheckBox? = null
    private var hintTextView: android.widget.TextView? = null
    /**
     * Holds the operatorType from the pre-login result. A value above zero selects the agreement
     * text for the hint instead of the generic type-2 hint text.
     */
    private var hintTextLength: Int = 0
    /**
     * Kept so the one-click callbacks can reveal the root view. It is nulled in onDestroyView, so
     * callbacks that arrive later skip that step.
     */
    private var dialogRootView: android.view.View? = null
    /**
     * Passed only to showProtocolDialog when the protocol has not been accepted.
     */
    private val privacyPolicyManager: app.dialog2.ToastUtils = app.dialog2.ToastUtils()
    /**
     * Filled from the arguments in onCreate and replaced by "11" when empty. It is passed to child
     * views and tracking calls.
     */
    private var mFrom: String = ""
    private var mFinishWhenFail: Boolean = false
    private var logExt: String? = null
    private var listener: com.baidu.homework.activity.user.login.LoginDialogSuyanPreLoginView.LoginChangeListener? = null
    /**
     * True only while the verify-code panel is showing. It picks which view receives outside
     * touches and which event id the close button tracks.
     */
    private var isVerifyCodeModel = false
    /**
     * Makes startOneClickLogin run on the first onStart only, not again when the dialog returns
     * from the background.
     */
    private var hasShown = false
    private var reportedLoginShow = false
    /**
     * True only while this instance is the one that set isLoggingInProcess. This lets onDestroy
     * clear the shared flag without undoing another instance's attempt.
     */
    private var ownsLoginFlag = false
    /**
     * Containers for the one-click, verify-code and password panels. They are filled in
     * initChildViews and all start GONE.
     */
    private var flOneClick: android.widget.LinearLayout? = null
    private var flVerifyCode: android.widget.LinearLayout? = null
    private var flPassword: android.widget.LinearLayout? = null

    init {
        // The 0.6 dim amount matches what adjustWindowSize sets on the window.
        initParams(false, dimAmount = 0.6f)
        setAdaptScreen(true)
    }

    companion object Launcher {
        /**
         * Set in startOneClickLogin and cleared by either OneClickListener callback or by
         * onDestroy of the instance that set it.
         */
        private var isLoggingInProcess = false

        // True when the activity is gone, the session is valid, or the app state is 4 or 5
        private fun canShowDialog(activity: android.app.Activity?): Boolean {
            if (activity != null && !activity.isFinishing && !activity.isDestroyed && !app.login.LoginManager.getInstance().isSessionValid()) {
                val lifecycle: Int = appstate.AppLifecycle.getState(activity)
                if (lifecycle != 4 && lifecycle != 5) return false
            }
            return true
        }

        @JvmStatic
        fun create(from: String?, finishWhenFail: Boolean, logExt: String?, listener: com.baidu.homework.activity.user.login.LoginDialogSuyanPreLoginView.LoginChangeListener): com.baidu.homework.activity.user.login.LoginOneClickLifeDialog {
            val dialog = com.baidu.homework.activity.user.login.LoginOneClickLifeDialog()
            dialog.setListener(listener)
            val bundle = android.os.Bundle()
            bundle.putString("from", from ?: "")
            bundle.putBoolean("finishWhenFail", finishWhenFail)
            bundle.putString("logExt", logExt ?: "")
            dialog.arguments = bundle
            return dialog
        }

        private fun checkBoxAndContinue(checkBox: android.widget.CheckBox, action: Runnable) {
            // Setting the box to checked fires onProtocolCheckChanged if the state changes, so
            // acceptance is tracked before the gated action runs.
            checkBox.isChecked = true
            action.run()
        }

        /**
         * Notifies the listener, logs the close on the one-click view and dismisses. The event id
         * depends on isVerifyCodeModel, so the one-click and password panels report the same id.
         */
        private fun onCloseClicked(dialog: com.baidu.homework.activity.user.login.LoginOneClickLifeDialog, preLoginView: com.baidu.homework.activity.user.login.LoginDialogSuyanPreLoginView, view: android.view.View?) {
            dialog.listener?.onCancel()
            preLoginView.statLogClose()
            dialog.dismissAllowingStateLoss()
            if (dialog.isVerifyCodeModel) {
                app.log.trackArgs("K91_009", "logExt", dialog.logExt ?: "")
            } else {
                app.log.trackArgs("K91_005", "logExt", dialog.logExt ?: "")
            }
        }

        private fun onProtocolCheckChanged(dialog: com.baidu.homework.activity.user.login.LoginOneClickLifeDialog, button: android.widget.CompoundButton?, isChecked: Boolean) {
            // Reports "1" when checked and "2" when unchecked. The extra event fires only on
            // checking.
            app.login.LoginTrack.trackRegisterStatus("NB_N54_8_2", dialog.mFrom, if (isChecked) "1" else "2")
            if (isChecked) {
                app.log.trackArgs("K91_004", "logExt", dialog.logExt ?: "")
            }
        }
    }

    fun getListener(): com.baidu.homework.activity.user.login.LoginDialogSuyanPreLoginView.LoginChangeListener? {
        return listener
    }

    fun setListener(loginChangeListener: com.baidu.homework.activity.user.login.LoginDialogSuyanPreLoginView.LoginChangeListener?) {
        listener = loginChangeListener
    }

    private fun reportLoginShown() {
        // Every show* method calls this, so the show event is reported once per dialog instance,
        // whichever panel appears first.
        if (reportedLoginShow) return
        reportedLoginShow = true
        app.login.LoginTrack.trackRegisterSource("NB_N54_3_3", mFrom)
    }

    private fun proLoginPhoneNum(activity: android.app.Activity, statusListener: com.baidu.homework.activity.user.login.LoginOneClickLifeDialog.OneClickListener) {
        com.baidu.homework.activity.user.newpassport.JiguangLoginManager.preLogin(activity, object : com.dradenor.approve.JiguangCallback {
            override fun loginResult(verifyResult: alrobex.JiguangLoginResult) {
                // Any code other than sceneCode counts as a failure and takes the fallback path.
                // On success, operatorType travels on as hintTextLength.
                if (verifyResult.code == com.baidu.homework.activity.user.newpassport.JiguangLoginManager.sceneCode) {
                    val secureNumber: String = verifyResult.secureNum
                    val hintTextLength = verifyResult.operatorType
                    statusListener.onSecureNumReady(secureNumber, hintTextLength)
                } else {
                    statusListener.onFallback()
                }
            }
        })
    }

    private fun startOneClickLogin() {
        // Without an activity there is nothing to show, so the caller gets a failure and the
        // dialog closes.
        val activity: androidx.fragment.app.FragmentActivity = getActivity() ?: run {
            listener?.onLoginFailure(mFrom)
            dismissAllowingStateLoss()
            return
        }
        synchronized(com.baidu.homework.activity.user.login.LoginOneClickLifeDialog::class.java) {
            // Another instance is already mid-attempt, so this one dismisses without calling any
            // listener method.
            if (isLoggingInProcess) {
                dismissAllowingStateLoss()
                return
            }
            isLoggingInProcess = true
            ownsLoginFlag = true
        }
        // Cleared again in onDismiss.
        com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity.sPendingFrom = mFrom
        // A progress dialog stays up until one of the callbacks below calls reset().
        app.ui.ActivityHelper.showDialog(activity, "")
        requestJiguangLogin(activity, object : com.baidu.homework.activity.user.login.LoginOneClickLifeDialog.OneClickListener {
            override fun onSecureNumReady(secureNum: String, hintTextLength: Int) {
                app.ui.ActivityHelper.reset()
                dialogRootView?.visibility = android.view.View.VISIBLE
                // The flag is cleared before the isAdded check, so a detached fragment never
                // leaves it set. The root view is revealed regardless.
                synchronized(com.baidu.homework.activity.user.login.LoginOneClickLifeDialog::class.java) { isLoggingInProcess = false; ownsLoginFlag = false }
                if (!isAdded) return
                val dialogActivity = getActivity()
                // If canShowDialog is false, the root is visible but every panel stays GONE. The
                // K91_001 event is still tracked.
                if (canShowDialog(dialogActivity)) {
                    showSecureNumHint(secureNum, hintTextLength)
                }
                app.log.trackArgs("K91_001", "logExt", logExt ?: "")
            }

            override fun onFallback() {
                app.ui.ActivityHelper.reset()
                dialogRootView?.visibility = android.view.View.VISIBLE
                synchronized(com.baidu.homework.activity.user.login.LoginOneClickLifeDialog::class.java) { isLoggingInProcess = false; ownsLoginFlag = false }
                if (!isAdded) return
                val dialogActivity = getActivity()
                // With finishWhenFail set, a failed one-click attempt ends the dialog instead of
                // offering SMS login.
                if (mFinishWhenFail) {
                    listener?.onLoginFailure(mFrom)
                    dismissAllowingStateLoss()
                } else {
                    com.baidu.homework.activity.user.newpassport.JiguangLoginManager.resetPreLogin()
                    if (canShowDialog(dialogActivity)) {
                        showVerifyCodeLogin()
                    }
                    app.log.trackArgs("K91_006", "logExt", logExt ?: "")
                }
            }
        })
    }

    private fun initChildViews(rootView: android.view.View) {
        val flOneClick = rootView.findViewById<android.widget.LinearLayout>(app.login.resources.ViewIds.content_one_click)
        val containerViewContainer = rootView.findViewById<android.widget.LinearLayout>(app.login.resources.ViewIds.content_verify_code)
        val flPassword = rootView.findViewById<android.widget.LinearLayout>(app.login.resources.ViewIds.content_password)
        this.flOneClick = flOneClick
        this.flVerifyCode = containerViewContainer
        this.flPassword = flPassword
        // Clearing the containers keeps a repeated onViewReady from stacking duplicate child
        // views.
        flOneClick.removeAllViews()
        containerViewContainer.removeAllViews()
        flPassword.removeAllViews()
        val context = requireContext()
        val preLoginView = com.baidu.homework.activity.user.login.LoginDialogSuyanPreLoginView(context)
        preLoginView.setLogExt(logExt)
        // An empty number and a length of 0 act as placeholders until showSecureNumHint supplies
        // the real values.
        preLoginView.setMessage("", 0, mFrom)
        flOneClick.addView(preLoginView, android.widget.LinearLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT))
        this.preLoginView = preLoginView
        val verifyCodeView = com.baidu.homework.activity.user.login.UnityLoginDialogVerifyCodeLoginView(context)
        verifyCodeView.setFrom(mFrom)
        verifyCodeView.setLogExt(logExt)
        activity?.let { verifyCodeView.bindLifecycle(it) }
        containerViewContainer.addView(verifyCodeView, android.widget.LinearLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT))
        this.verifyCodeView = verifyCodeView
        val passwordView = com.baidu.homework.activity.user.login.UnityLoginDialogPasswordLoginView(context)
        passwordView.setFrom(mFrom)
        passwordView.setLogExt(logExt)
        activity?.let { passwordView.bindLifecycle(it) }
        flPassword.addView(passwordView, android.widget.LinearLayout.LayoutParams(
            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
            android.view.ViewGroup.LayoutParams.WRAP_CONTENT))
        this.passwordView = passwordView
        // All panels start hidden; the one-click outcome decides which one to reveal.
        flOneClick.visibility = android.view.View.GONE
        containerViewContainer.visibility = android.view.View.GONE
        flPassword.visibility = android.view.View.GONE
        rootView.findViewById<android.view.View>(app.login.resources.ViewIds.iv_close)?.setOnClickListener { view ->
            onCloseClicked(this@LoginOneClickLifeDialog, preLoginView, view)
        }
        privacyCheckbox = rootView.findViewById(app.login.resources.ViewIds.checkbox_selector)
        hintTextView = rootView.findViewById(app.login.resources.ViewIds.tv_operator_hint_content)
        privacyCheckbox?.let { checkbox ->
            checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
                onProtocolCheckChanged(this@LoginOneClickLifeDialog, buttonView, isChecked)
            }
            // The checkbox stays GONE, and the hint stays INVISIBLE so it keeps its space, until a
            // panel is shown.
            checkbox.visibility = android.view.View.GONE
        }
        hintTextView?.visibility = android.view.View.INVISIBLE
        // One gate object is shared by all three views. checkProtocolAndRun may show the
        // agreement-style hint, while runIfProtocolAccepted always uses the type-2 hint.
        val bindMemberProtocolGate = object : com.baidu.homework.activity.user.login.BindMemberProtocolGate {
            override fun checkProtocolAndRun(showToast: Boolean, action: Runnable) = checkProtocolFlagged(showToast, action)
            override fun runIfProtocolAccepted(action: Runnable) = runIfProtocolChecked(action)
        }
        preLoginView.setBindMemberProtocolGate(bindMemberProtocolGate)
        verifyCodeView.setBindMemberProtocolGate(bindMemberProtocolGate)
        passwordView.setBindMemberProtocolGate(bindMemberProtocolGate)
        preLoginView.setOnLoginChangeListener(object : com.baidu.homework.activity.user.login.LoginDialogSuyanPreLoginView.LoginChangeListener {
            override fun onCancel() {
                listener?.onCancel()
            }

            override fun onChange() {
                showVerifyCodeLogin()
            }

            override fun onLoginSuccess(from: String) {
                listener?.onLoginSuccess(from)
                dismissAllowingStateLoss()
            }

            // A failed one-click login is reported and then the user is moved to the verify-code
            // panel instead of the dialog closing.
            override fun onLoginFailure(from: String) {
                listener?.onLoginFailure(from)
                showVerifyCodeLogin()
            }
        })
        verifyCodeView.setOnVerifyCodeLoginListener(object : com.baidu.homework.activity.user.login.UnityLoginDialogVerifyCodeLoginView.VerifyCodeLoginListener {
            override fun onLoginSuccess(from: String) {
                listener?.onLoginSuccess(from)
                dismissAllowingStateLoss()
            }

            override fun onLoginFailure(from: String) {
                listener?.onLoginFailure(from)
            }

            // Closing the verify-code panel opens the password panel with the typed phone carried
            // over.
            override fun onClose() {
                showPasswordLogin(verifyCodeView.getPhoneNumber())
            }
        })
        passwordView.setOnPasswordLoginListener(object : com.baidu.homework.activity.user.login.UnityLoginDialogPasswordLoginView.PasswordLoginListener {
            override fun onLoginSuccess(from: String) {
                listener?.onLoginSuccess(from)
                dismissAllowingStateLoss()
            }

            override fun onLoginFailure(from: String) {
                listener?.onLoginFailure(from)
            }

            override fun onSwitchToVerifyCode() {
                showVerifyCodeLogin(passwordView.getPhone())
            }

            // Switches to verify-code with the given phone and immediately asks that view to send
            // a code.
            override fun onVerifyCodeLoginRequired(phone: String?) {
                showVerifyCodeLogin(phone)
                this@LoginOneClickLifeDialog.verifyCodeView?.triggerSendCode()
            }
        })
    }

    private fun requestJiguangLogin(context: android.app.Activity, suyanListener: com.baidu.homework.activity.user.login.LoginOneClickLifeDialog.OneClickListener): Boolean {
        // When the feature is disabled, onFallback runs synchronously before this returns, so the
        // progress dialog is reset at once.
        if (!com.baidu.homework.activity.user.newpassport.JiguangLoginManager.isJiguangLoginEnabled(context)) {
            suyanListener.onFallback()
            return false
        }
        com.baidu.homework.activity.user.newpassport.JiguangLoginManager.initJiguang(context, object : com.dradenor.approve.JiguangRequestCallback {
            override fun onResult(resultCode: Int, extra: String?) {
                if (resultCode == com.baidu.homework.activity.user.newpassport.JiguangLoginManager.sceneCode) {
                    proLoginPhoneNum(context, suyanListener)
                } else {
                    suyanListener.onFallback()
                }
            }
        })
        return true
    }

    private fun adjustWindowSize() {
        val window = dialog?.window ?: return
        // The height is 85% of the screen and the width keeps a 580:416 ratio. For a 2000 px
        // screen, the height is 1700 and the width is 1700 * 580 / 416 = 2370.
        val heightPixels = (resources.displayMetrics.heightPixels * 0.85f).toInt()
        val initWidth = (heightPixels * 580f / 416f).toInt()
        // Runs on every onStart and after every panel switch.
        window.setLayout(initWidth, heightPixels)
        window.setDimAmount(0.6f)
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    private fun showSecureNumHint(secureNum: String, hintTextLength: Int) {
        this.hintTextLength = hintTextLength
        preLoginView?.setMessage(secureNum, hintTextLength, mFrom)
        val activity = getActivity()
        hintTextView?.let { tv ->
            if (activity != null) {
                // A positive operatorType shows the agreement text. Otherwise the hint is hidden
                // but keeps its space.
                if (hintTextLength > 0) {
                    tv.visibility = android.view.View.VISIBLE
                    com.baidu.homework.activity.user.newpassport.PassportAgreementHelper.setAgreementText(activity, tv, hintTextLength, com.baidu.homework.activity.user.newpassport.PassportAgreementHelper.textColor)
                } else {
                    tv.visibility = android.view.View.INVISIBLE
                }
            }
        }
        privacyCheckbox?.visibility = android.view.View.VISIBLE
        // The password container is not touched here; it is still GONE from initChildViews on this
        // path.
        flOneClick?.visibility = android.view.View.VISIBLE
        flVerifyCode?.visibility = android.view.View.GONE
        reportLoginShown()
        isVerifyCodeModel = false
        // Posting defers the resize until after the visibility changes have been laid out.
        view?.post { adjustWindowSize() }
    }

    private fun showPasswordLogin(phone: String?) {
        // Leaving the one-click panel resets the pre-login state, as showVerifyCodeLogin also
        // does.
        com.baidu.homework.activity.user.newpassport.JiguangLoginManager.resetPreLogin()
        val activity = getActivity()
        hintTextView?.let { tv ->
            if (activity != null) {
                tv.visibility = android.view.View.VISIBLE
                com.baidu.homework.activity.user.newpassport.PassportAgreementHelper.setHintText(2, activity, tv, com.baidu.homework.activity.user.newpassport.PassportAgreementHelper.textColor)
            }
        }
        privacyCheckbox?.visibility = android.view.View.VISIBLE
        flOneClick?.visibility = android.view.View.GONE
        flVerifyCode?.visibility = android.view.View.GONE
        flPassword?.visibility = android.view.View.VISIBLE
        // The phone is filled before onStart, so the view starts with the carried-over number. A
        // null phone passes straight through to fillPhone.
        passwordView?.fillPhone(phone)
        passwordView?.onStart()
        reportLoginShown()
        isVerifyCodeModel = false
        view?.post { adjustWindowSize() }
    }

    private fun showVerifyCodeLogin(phone: String? = null) {
        com.baidu.homework.activity.user.newpassport.JiguangLoginManager.resetPreLogin()
        val activity = getActivity()
        hintTextView?.let { tv ->
            if (activity != null) {
                tv.visibility = android.view.View.VISIBLE
                com.baidu.homework.activity.user.newpassport.PassportAgreementHelper.setHintText(2, activity, tv, com.baidu.homework.activity.user.newpassport.PassportAgreementHelper.textColor)
            }
        }
        privacyCheckbox?.visibility = android.view.View.VISIBLE
        flOneClick?.visibility = android.view.View.GONE
        flPassword?.visibility = android.view.View.GONE
        flVerifyCode?.visibility = android.view.View.VISIBLE
        verifyCodeView?.fillPhone(phone)
        verifyCodeView?.onStart()
        reportLoginShown()
        // This is the only place isVerifyCodeModel becomes true. The other two show methods set it
        // back to false.
        isVerifyCodeModel = true
        view?.post { adjustWindowSize() }
    }

    private fun checkProtocolFlagged(showToast: Boolean, action: Runnable): Boolean {
        return checkProtocolGate(showToast, action)
    }

    /**
     * Returns true only when the action ran immediately. A missing checkbox counts as accepted.
     */
    private fun checkProtocolGate(showToast: Boolean, action: Runnable): Boolean {
        val checkBox = privacyCheckbox
        if (checkBox == null) {
            action.run()
            return true
        }
        if (checkBox.isChecked) {
            action.run()
            return true
        }
        // If the box is unchecked and there is no activity, the action is dropped and false is
        // returned.
        val activity = getActivity() ?: return false
        hintTextView?.let { tv ->
            if (showToast) {
                // With showToast set and a positive hintTextLength, the agreement text is shown.
                // Every other case uses the type-2 hint.
                if (hintTextLength > 0) {
                    com.baidu.homework.activity.user.newpassport.PassportAgreementHelper.setAgreementText(activity, tv, hintTextLength, com.baidu.homework.activity.user.newpassport.PassportAgreementHelper.textColor)
                } else {
                    com.baidu.homework.activity.user.newpassport.PassportAgreementHelper.setHintText(2, activity, tv, com.baidu.homework.activity.user.newpassport.PassportAgreementHelper.textColor)
                }
            } else {
                com.baidu.homework.activity.user.newpassport.PassportAgreementHelper.setHintText(2, activity, tv, com.baidu.homework.activity.user.newpassport.PassportAgreementHelper.textColor)
            }
        }
        // The dialog's confirm runnable checks the box and then runs the action. This method still
        // returns false even though the action may run later from that callback.
        com.baidu.homework.common.utils.ProtocolDialogUtils.showProtocolDialog(privacyPolicyManager, activity, showToast, if (showToast) hintTextLength else 0, null, Runnable {
            checkBoxAndContinue(checkBox, action)
        })
        return false
    }

    private fun runIfProtocolChecked(action: Runnable): Boolean {
        // Same gate as checkProtocolFlagged, but without the toast variant of the hint.
        return checkProtocolGate(false, action)
    }

    override fun interceptTouchEvent(ev: android.view.MotionEvent): Boolean {
        // Outside touches go to the verify-code view in verify-code mode. In both the one-click
        // and password modes they go to the password view.
        if (isVerifyCodeModel) {
            verifyCodeView?.handleOutsideTouch(ev)
        } else {
            passwordView?.handleOutsideTouch(ev)
        }
        // Returning false lets the touch continue through normal handling.
        return false
    }

    override fun onViewReady(view: android.view.View) {
        dialogRootView = view
        // Hidden until a one-click callback sets it VISIBLE, so the user never sees an empty frame
        // while the attempt runs.
        view.visibility = android.view.View.INVISIBLE
        initChildViews(view)
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        // Cancelling by back press or outside touch notifies the listener in addition to the base
        // handling.
        listener?.onCancel()
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        // The style is set before super.onCreate so it applies when the dialog is built.
        setStyle(STYLE_NORMAL, app.attr.FrameworkResIds.ZybFrameworkCenterDialogFragment)
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            mFrom = args.getString("from", "")
            mFinishWhenFail = args.getBoolean("finishWhenFail", false)
            logExt = args.getString("logExt", "")
        }
        if (android.text.TextUtils.isEmpty(mFrom)) {
            mFrom = "11"
        }
    }

    override fun onDestroy() {
        // Clears the shared flag, if this instance set it, so a dialog destroyed before any
        // callback arrives does not block later dialogs.
        synchronized(com.baidu.homework.activity.user.login.LoginOneClickLifeDialog::class.java) {
            if (ownsLoginFlag) {
                isLoggingInProcess = false
                ownsLoginFlag = false
            }
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Lets late one-click callbacks skip the root view once it is gone.
        dialogRootView = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: android.content.DialogInterface) {
        super.onDismiss(dialog)
        // Clears the value that startOneClickLogin stored in sPendingFrom.
        com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity.sPendingFrom = ""
    }

    override fun onStart() {
        super.onStart()
        // The window is resized on every start, but the one-click attempt below starts only on the
        // first.
        adjustWindowSize()
        if (hasShown) return
        hasShown = true
        startOneClickLogin()
    }

    /**
     * The two outcomes of a one-click attempt. Every path in requestJiguangLogin and
     * proLoginPhoneNum ends in one of them.
     */
    private interface OneClickListener {
        fun onFallback()
        fun onSecureNumReady(secureNum: String, hintTextLength: Int)
    }
}
