/*
 * Implements the password-login form of a login dialog. It formats the phone field as the user
 * types and enables the login button once both fields pass validation. A click submits the form,
 * through a protocol gate when one is set. Submission first asks PassportApi about the phone, and
 * the reply either sends the user to verify-code login through the listener, opens a captcha page,
 * or logs in via a lazily built PasswordLoginHelper. Captcha results come back over the
 * LiveEventBus key "verifyCode"; their ticket and randstr are stored and sent with a repeated
 * login. Call bindLifecycle, setFrom and setOnPasswordLoginListener before the user can submit,
 * because login calls and callbacks read those fields.
 */
package com.baidu.homework.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.login.resources.DrawableRes;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity;
import com.baidu.homework.activity.user.newpassport.PasswordLoginHelper;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.brivolix.framework.view.UnityButtonView;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.parent.liveeventbus.LiveEventBus;
import com.dradenor.parent.liveeventbus.LiveEventBus.Observable;

import app.callback.Callback2;
import app.callback.ViewUtils;
import app.dialog2.ToastUtils;
import app.passport.PassportApi;

/**
 * 密码登录内容视图。
 */
public class UnityLoginDialogPasswordLoginView extends LinearLayout {

    /**
     * Request code for both captcha launches. The ticket and randstr themselves are picked up from
     * the VERIFY_CODE bus entry.
     */
    private static final int REQUEST_CODE_ANTISPAM = 0xC9;
    /**
     * Event bus key whose Bundle carries the captcha "ticket" and "randstr" strings.
     */
    private static final String VERIFY_CODE = "verifyCode";

    /** 登录结果回调 */
    public interface PasswordLoginListener {
        void onLoginSuccess(String from);

        void onLoginFailure(String from);

        /** 手机号未注册 / 未设过密码，需进入验证码登录分支 */
        void onVerifyCodeLoginRequired(String phoneNumber);

        /** 用户点击"验证码登录"按钮 */
        void onSwitchToVerifyCode();
    }

    /**
     * Set by bindLifecycle. It is passed to every loginWithPassword call and serves as the
     * LifecycleOwner for captcha observation. If it is null or not a LifecycleOwner, captcha
     * results are never observed.
     */
    private Activity activity;
    /**
     * Sent back in every onLoginSuccess and onLoginFailure. It is read when the callback fires, so
     * the latest setFrom value applies.
     */
    private String loginFrom;
    private String logExt;

    private EditText etPhoneNumber;
    private EditText etPassword;
    private ImageView ivClearPhone;
    private ImageView ivClearPassword;
    private ImageView ivPasswordEye;
    private UnityButtonView btnLogin;
    private TextView tvSwitchVerifyCode;

    /**
     * Built on first use by ensurePasswordController and reused for every later login attempt.
     */
    private PasswordLoginHelper passwordController;
    private BindMemberProtocolGate bindMemberProtocolGate;
    private PasswordLoginListener listener;

    private boolean isPasswordVisible = false;
    /**
     * Captcha credentials, empty until a captcha result arrives with both values. They then
     * persist and are resent by retryPasswordLoginWithCaptcha.
     */
    private String ticket = "";
    private String randstr = "";
    /**
     * Last spamUrl from checkPhone, with null stored as empty. It is forwarded with every
     * loginWithPassword call.
     */
    private String spamUrl = "";

    public UnityLoginDialogPasswordLoginView(Context context) {
        this(context, null);
    }

    public UnityLoginDialogPasswordLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated into this view before initView runs, because its findViewById
     * lookups depend on it.
     */
    public UnityLoginDialogPasswordLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, LayoutIds.login_bind_member_content_password, this);
        initView();
    }

    public void bindLifecycle(Activity activity) {
        this.activity = activity;
    }

    public void setFrom(String from) {
        this.loginFrom = from;
    }

    public void setLogExt(String logExt) {
        this.logExt = logExt;
    }

    public void setOnPasswordLoginListener(PasswordLoginListener listener) {
        this.listener = listener;
    }

    public void setBindMemberProtocolGate(BindMemberProtocolGate gate) {
        this.bindMemberProtocolGate = gate;
    }

    /**
     * Formats as if the caret were at the end of the input, then moves the caret to the end.
     * setText also fires simpleWatcher, which refreshes the clear icons and the button state.
     */
    public void fillPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        UnityLoginDialogPhoneFormatResult result = PhoneNumberFormatter.formatPhone(phone, phone.length());
        etPhoneNumber.setText(result.getFormatted());
        etPhoneNumber.setSelection(etPhoneNumber.getText().length());
    }

    /**
     * Returns normalizePhone's result, the same phone value that submission checks and sends.
     */
    public String getPhone() {
        return normalizePhone();
    }

    /** 请求输入焦点 */
    public void onStart() {
        if (etPhoneNumber != null) {
            etPhoneNumber.requestFocus();
            // Passes the bound activity, so bindLifecycle should have run before onStart.
            ViewUtils.postToView(etPhoneNumber, activity);
        }
    }

    /** 根据触摸位置切换输入框焦点，点在输入框外时收起键盘 */
    public boolean handleOutsideTouch(MotionEvent ev) {
        // Only the finger-up event moves focus. Every path returns false, so the touch event is
        // never consumed here.
        if (ev.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        float x = ev.getRawX();
        float y = ev.getRawY();
        // Raw coordinates are screen-relative, which matches the getLocationOnScreen bounds used
        // in touchInScreen.
        boolean inPhone = touchInScreen(etPhoneNumber, x, y);
        boolean inPwd = touchInScreen(etPassword, x, y);

        // If both fields' bounds contain the point, the phone field takes precedence.
        if (inPhone) {
            etPhoneNumber.setFocusable(true);
            etPhoneNumber.setFocusableInTouchMode(true);
            etPhoneNumber.setCursorVisible(true);
            ViewUtils.postToView(etPhoneNumber, activity);
        } else if (inPwd) {
            etPassword.setFocusable(true);
            etPassword.setFocusableInTouchMode(true);
            etPassword.setCursorVisible(true);
            ViewUtils.postToView(etPassword, activity);
        } else {
            // For a tap outside both fields, focus is disabled on each field first. The clear
            // icons are then recomputed from the resulting focus state, and the keyboard is
            // hidden.
            etPhoneNumber.setFocusable(false);
            etPhoneNumber.setCursorVisible(false);
            etPhoneNumber.setFocusableInTouchMode(false);

            etPassword.setFocusable(false);
            etPassword.setCursorVisible(false);
            etPassword.setFocusableInTouchMode(false);

            updatePhoneDeleteVisibility();
            updatePasswordDeleteVisibility();

            hideDialogInputMethod();
        }
        return false;
    }

    // ---------------------------------------------------------------------
    // 初始化
    // ---------------------------------------------------------------------

    private void initView() {
        etPhoneNumber = (EditText) findViewById(ViewIds.et_phone_number);
        etPassword = (EditText) findViewById(ViewIds.et_password);
        ivClearPhone = (ImageView) findViewById(ViewIds.iv_clear_phone);
        ivClearPassword = (ImageView) findViewById(ViewIds.iv_clear_password);
        ivPasswordEye = (ImageView) findViewById(ViewIds.iv_password_eye);
        tvSwitchVerifyCode = (TextView) findViewById(ViewIds.tv_switch_verify_code);
        btnLogin = (UnityButtonView) findViewById(ViewIds.btn_login);

        // The button starts disabled; updateLoginBtnState enables it once both fields validate.
        btnLogin.setEnabled(false);
        ivClearPhone.setVisibility(GONE);
        ivClearPassword.setVisibility(GONE);

        ivPasswordEye.setOnClickListener(v -> togglePasswordVisible());
        ivClearPhone.setOnClickListener(v -> {
            etPhoneNumber.setText("");
            ivClearPhone.setVisibility(GONE);
        });
        ivClearPassword.setOnClickListener(v -> {
            etPassword.setText("");
            ivClearPassword.setVisibility(GONE);
        });

        tvSwitchVerifyCode.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSwitchToVerifyCode();
            }
        });

        // With a gate set, checkProtocolAndRun receives submitPasswordLogin and decides whether to
        // run it. The gate's boolean result does not lead to any further call here.
        btnLogin.setOnClickListener(v -> {
            // 有协议门卫时交由门卫执行提交
            if (bindMemberProtocolGate == null
                    || bindMemberProtocolGate.checkProtocolAndRun(false, this::submitPasswordLogin)) {
                // Limits the direct call to the no-gate case, so a gate that has already run
                // submitPasswordLogin does not trigger a second submission.
                if (bindMemberProtocolGate == null) {
                    submitPasswordLogin();
                }
            }
        });

        // One watcher serves both fields; afterTextChanged tells them apart by comparing the
        // Editable instance.
        etPhoneNumber.addTextChangedListener(simpleWatcher);
        etPassword.addTextChangedListener(simpleWatcher);

        // Focus changes alone can show or hide the clear icons, without any text edit.
        etPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> updatePhoneDeleteVisibility());
        etPassword.setOnFocusChangeListener((v, hasFocus) -> updatePasswordDeleteVisibility());
    }

    private final TextWatcher simpleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only phone edits are reformatted. The caret position is passed in so the formatter
            // can return where the caret should land.
            if (etPhoneNumber != null && s == etPhoneNumber.getText()) {
                int selectionEnd = etPhoneNumber.getSelectionEnd();
                UnityLoginDialogPhoneFormatResult result =
                        PhoneNumberFormatter.formatPhone(s.toString(), selectionEnd);
                // s.replace re-enters afterTextChanged. This equality check is what ends the
                // nested pass once the text is already in formatted form; without it each pass
                // would replace again.
                if (!TextUtils.equals(result.getFormatted(), s.toString())) {
                    s.replace(0, s.length(), result.getFormatted());
                    // Clamped to the new length so setSelection never gets an index past the end.
                    etPhoneNumber.setSelection(
                            Math.min(result.getSelection(), s.length()));
                }
            }
            // Runs for both fields on every change, including the nested pass caused by replace.
            updatePhoneDeleteVisibility();
            updatePasswordDeleteVisibility();
            updateLoginBtnState();
        }
    };

    // ---------------------------------------------------------------------
    // 提交登录
    // ---------------------------------------------------------------------

    private void submitPasswordLogin() {
        String phone = normalizePhone();
        String pwd = etPassword.getText().toString();

        // The phone must be exactly 11 characters after normalizing. A failed check only shows a
        // toast; nothing is sent and the listener is not told.
        if (phone.length() != 11) {
            ToastUtils.showToast("请输入正确的手机号");
            return;
        }
        if (!PasswordValidator.isPasswordLongEnough(pwd)) {
            ToastUtils.showToast("请输入密码");
            return;
        }

        checkPhoneStatusAndLogin(phone, pwd);
    }

    /**
     * 先查询手机号状态再登录：
     * <ul>
     *   <li>需要安全验证时拉起验证页，验证通过后带 ticket/randstr 登录</li>
     *   <li>loginType=1: 未注册，引导验证码登录 → onVerifyCodeLoginRequired</li>
     *   <li>loginType=3: 未设过密码，同样走验证码登录分支</li>
     *   <li>其他: 直接密码登录</li>
     * </ul>
     * 查询失败时提示错误信息。
     */
    private void checkPhoneStatusAndLogin(String phone, String pwd) {
        // A null status ends the attempt with no toast and no listener call.
        PassportApi.getInstance().checkPhone(getContext(), phone, new Callback2() {
            private void onCheckStatus(CheckPhoneStatus status) {
                if (status == null) {
                    return;
                }
                // Saved before branching, so both the captcha path and the direct login send the
                // latest value.
                spamUrl = status.spamUrl == null ? "" : status.spamUrl;
                // A positive spamType opens the captcha page and returns without logging in. Login
                // then happens only in handleCaptchaResult, using the phone and password captured
                // at this call.
                if (status.spamType > 0) {
                    // The view's context must be an Activity here, since it is cast to call
                    // startActivityForResult.
                    Activity act = (Activity) getContext();
                    act.startActivityForResult(
                            CheckTCapChaActivity.createIntent(
                                    getContext(), status.spamUrl, "Sessionlogin"),
                            REQUEST_CODE_ANTISPAM);
                    Observable<Bundle> bindMemberObservable =
                            LiveEventBus.INSTANCE.get(VERIFY_CODE, Bundle.class);
                    // Without a LifecycleOwner activity nothing observes the captcha result, so
                    // this attempt goes no further once the page opens.
                    if (bindMemberObservable != null && activity instanceof LifecycleOwner) {
                        bindMemberObservable.observeSingle((LifecycleOwner) activity,
                                bundle -> {
                            handleCaptchaResult(phone, pwd, bundle);
                        });
                    }
                    return;
                }
                if (status.loginType == 1) {
                    // 未注册：先 toast 提示再回调切到验证码视图。
                    ToastUtils.showToast("手机号未注册，请先使用验证码登录");
                    if (listener != null) {
                        listener.onVerifyCodeLoginRequired(phone);
                    }
                } else if (status.loginType == 3) {
                    // 已注册未设密：提示用户改用验证码登录。
                    ToastUtils.showToast("您未设置过密码，请使用验证码登录");
                    if (listener != null) {
                        listener.onVerifyCodeLoginRequired(phone);
                    }
                } else {
                    // Sends an empty ticket and randstr on this direct attempt, even when earlier
                    // captcha values are stored in the fields.
                    ensurePasswordController().loginWithPassword(
                            activity, phone, pwd, "", "", spamUrl);
                }
            }

            @Override
            public void callback(Object result) {
                onCheckStatus((CheckPhoneStatus) result);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException exception) {
                // Shows the error code's info when there is one, or a generic toast otherwise. The
                // listener is not notified on this path.
                if (exception != null && exception.getErrorCode() != null) {
                    ToastUtils.showToast(exception.getErrorCode().getInfo());
                } else {
                    ToastUtils.showToast("登录失败");
                }
            }
        });
    }

    /**
     * Re-reads both fields instead of reusing the values from the original submit. It returns
     * quietly if they no longer pass the same checks as submitPasswordLogin.
     */
    private void retryPasswordLoginWithCaptcha() {
        String phone = normalizePhone();
        String pwd = etPassword.getText().toString();
        if (phone.length() != 11 || !PasswordValidator.isPasswordLongEnough(pwd)) {
            return;
        }
        ensurePasswordController().loginWithPassword(
                activity, phone, pwd, ticket, randstr, spamUrl);
    }

    /**
     * Handles the captcha launched after checkPhone. It stores the ticket and randstr, then logs
     * in with the phone and password captured when the check began. A bundle missing either value
     * ends the attempt silently, and the fields keep their old values.
     */
    private void handleCaptchaResult(String phone, String pwd, Bundle data) {
        String ticket = data.getString("ticket");
        String randstr = data.getString("randstr");
        if (TextUtils.isEmpty(ticket) || TextUtils.isEmpty(randstr)) {
            return;
        }

        this.ticket = ticket;
        this.randstr = randstr;
        ensurePasswordController().loginWithPassword(
                activity, phone, pwd, this.ticket, this.randstr, spamUrl);
    }

    // ---------------------------------------------------------------------
    // helpers
    // ---------------------------------------------------------------------

    private PasswordLoginHelper ensurePasswordController() {
        // Created once. The anonymous callback reads listener and loginFrom at call time, so
        // setter changes made after creation still apply.
        if (passwordController == null) {
            passwordController = new PasswordLoginHelper(
                    new PasswordLoginHelper.PasswordLoginCallback() {
                        @Override
                        public void onLoginSuccess(String phone, int videoId) {
                            if (listener != null) {
                                listener.onLoginSuccess(loginFrom);
                            }
                        }

                        @Override
                        public void onLoginFailure(String phone) {
                            if (listener != null) {
                                listener.onLoginFailure(loginFrom);
                            }
                        }

                        @Override
                        public void onNeedVerify(String spamUrl) {
                            // Without a captcha URL or a bound activity, the attempt is reported
                            // as a failure instead of opening a page.
                            if (TextUtils.isEmpty(spamUrl) || activity == null) {
                                if (listener != null) {
                                    listener.onLoginFailure(loginFrom);
                                }
                                return;
                            }
                            Context ctx = getContext();
                            ((Activity) ctx).startActivityForResult(
                                    CheckTCapChaActivity.createIntent(
                                            ctx, spamUrl, "Sessionlogin"),
                                    REQUEST_CODE_ANTISPAM);
                            Observable<Bundle> bindMemberObservable =
                                    LiveEventBus.INSTANCE.get(VERIFY_CODE, Bundle.class);
                            if (bindMemberObservable != null
                                    && activity instanceof LifecycleOwner) {
                                bindMemberObservable.observeSingle(
                                        (LifecycleOwner) activity,
                                        data -> {
                                            // Routed to the single-argument overload, which
                                            // retries with the fields' current contents.
                                            handleCaptchaResult(data);
                                        });
                            }
                        }
                    });
        }
        return passwordController;
    }

    /**
     * Unlike the three-argument overload, the retry here re-reads the phone and password from the
     * fields. That retry can therefore stop without logging in if the user edited the fields
     * meanwhile.
     */
    private void handleCaptchaResult(Bundle data) {
        String ticket = data.getString("ticket");
        String randstr = data.getString("randstr");
        if (TextUtils.isEmpty(ticket) || TextUtils.isEmpty(randstr)) {
            return;
        }
        this.ticket = ticket;
        this.randstr = randstr;
        retryPasswordLoginWithCaptcha();
    }

    private String normalizePhone() {
        return PhoneNumberFormatter.stripSpaces(etPhoneNumber.getText().toString());
    }

    /**
     * Checks the displayed text, which may still contain formatting. submitPasswordLogin
     * separately requires 11 characters after normalizing, so an enabled button can still lead to
     * the phone toast.
     */
    private void updateLoginBtnState() {
        String phone = etPhoneNumber.getText().toString();
        String pwd = etPassword.getText().toString();
        boolean phoneLenOk = PhoneNumberFormatter.isPhoneLengthValid(phone);
        boolean pwdOk = PasswordValidator.isPasswordValid(pwd);
        btnLogin.setEnabled(phoneLenOk && pwdOk);
    }

    private void updatePhoneDeleteVisibility() {
        boolean focused = etPhoneNumber.hasFocus();
        boolean hasText = etPhoneNumber.getText().length() > 0;
        // The clear icon shows only when the field is both focused and non-empty.
        ivClearPhone.setVisibility(VisibilityRules.isBothTrue(focused, hasText) ? VISIBLE : GONE);
    }

    private void updatePasswordDeleteVisibility() {
        boolean focused = etPassword.hasFocus();
        boolean hasText = etPassword.getText().length() > 0;
        ivClearPassword.setVisibility(VisibilityRules.isBothTrue(focused, hasText) ? VISIBLE : GONE);
    }

    /**
     * Alternates between plain and masked text with the matching eye icon. The caret is put back
     * at the end after the transformation change.
     */
    private void togglePasswordVisible() {
        isPasswordVisible = !isPasswordVisible;
        if (isPasswordVisible) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivPasswordEye.setImageResource(DrawableRes.login_activity_choice_mode_open_eye);
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivPasswordEye.setImageResource(DrawableRes.login_activity_choice_mode_close_eye);
        }
        etPassword.setSelection(etPassword.getText().length());
    }

    /**
     * Bounds are inclusive on every side, and a null view never matches. Example: a 300 by 50 view
     * located at (100, 200) accepts x from 100 to 400 and y from 200 to 250.
     */
    private static boolean touchInScreen(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int left = loc[0];
        int top = loc[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    private void hideDialogInputMethod() {
        // Uses the phone field's window token when it is attached, otherwise the password field's.
        // If neither is attached to a window, the keyboard is left as it is.
        View view = etPhoneNumber != null && etPhoneNumber.getWindowToken() != null
                ? etPhoneNumber
                : etPassword;
        if (view == null || view.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
