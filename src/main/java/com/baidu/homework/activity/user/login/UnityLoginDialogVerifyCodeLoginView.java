/*
 * Drives a phone-number and SMS-code login form inside a dialog, from formatting the typed number
 * to signing the user in. Tapping the send-code control checks the phone with the passport
 * service. If the service flags it as spam, a captcha activity opens and its ticket and randstr
 * come back over the LiveEventBus. Otherwise a login token is requested and a 60-second countdown
 * starts, keyed to that phone. Login calls loginByToken, saves the phone and session, syncs user
 * info and reports the result to the VerifyCodeLoginListener. Field values such as
 * mPhoneCountDownTag, ticket, randstr and request are shared across these steps.
 */
package com.baidu.homework.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.login.resources.ColorRes;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.android.volley.Request;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.brivolix.framework.view.UnityButtonView;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.api.entity.TokenLoginStatus;
import com.dradenor.parent.liveeventbus.LiveEventBus;
import com.dradenor.parent.liveeventbus.LiveEventBus.Observable;

import app.callback.Callback2;
import app.callback.ErrorCodes;
import app.callback.ViewUtils;

import app.dialog2.ToastUtils;

import app.log.EventTrackKt;

import app.login.LoginManager;
import app.login.LoginTrack;

import app.tracker.EventTracker;

import app.passport.PassportApi;

public class UnityLoginDialogVerifyCodeLoginView extends LinearLayout {

    /**
     * Event-bus key on which the captcha result Bundle is observed in requestCode.
     */
    public static final String VERIFY_CODE = "verifyCode";
    private EditText etPhoneNumber;
    private EditText etVerifyCode;
    private TextView tvGetVerifyCode;
    private UnityButtonView btnLogin;
    private ImageView ivClearPhone;
    private ImageView ivClearVerifyCode;
    private TextView tvSwitchPasswordLogin;
    /**
     * The one passport request tracked at a time; requestVerifyCode and registerOperation cancel
     * it before starting another.
     */
    private Request request;
    private ToastUtils dialogUtil = new ToastUtils();
    /**
     * Only one timer runs at a time, because checkCountDown cancels the previous one before
     * creating a new one.
     */
    private CountDownTimer timer;
    /**
     * Set true by checkCountDown and back to false only in the timer's onFinish;
     * refreshSendCodeButtonState reads it.
     */
    private boolean isCountingDown = false;
    private String loginFrom;
    private String logExt;
    /**
     * Holds "phone:sendMillis" for the last code actually sent. It is empty until the first send,
     * and its being non-empty is what the validators treat as "a code was sent".
     */
    private String mPhoneCountDownTag;
    private VerifyCodeLoginListener listener;
    /**
     * Stay empty until handleCaptchaResult receives both values; afterwards they go with every
     * token request and login call.
     */
    private String ticket = "";
    private String randstr = "";
    /**
     * Set only through bindLifecycle; used as a fallback host for the captcha activity and as the
     * lifecycle owner for the event-bus observer.
     */
    private Activity activity;
    private BindMemberProtocolGate bindMemberProtocolGate;

    /**
     * The shorter constructors chain to the three-argument one, so every path inflates the layout.
     */
    public UnityLoginDialogVerifyCodeLoginView(Context context) {
        this(context, null);
    }

    public UnityLoginDialogVerifyCodeLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UnityLoginDialogVerifyCodeLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView, because initView looks up every child by id and
        // would get nulls otherwise.
        inflate(context, LayoutIds.login_bind_member_content_verify_code, this);
        initView();
    }

    /**
     * Starts a one-second ticking countdown of the given length. For example, 45000 ms shows 45,
     * 44 and so on down to 1, since millisUntilFinished / 1000 truncates.
     */
    private void checkCountDown(long millis) {
        if (timer != null) {
            timer.cancel();
        }
        isCountingDown = true;
        timer = new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {
                tvGetVerifyCode.setText(String.format("%ds后重试", millisUntilFinished / 1000));
                // Each tick re-disables and greys the control, so a refresh made in between cannot
                // leave it clickable during the countdown.
                tvGetVerifyCode.setEnabled(false);
                tvGetVerifyCode.setTextColor(UnityLoginDialogVerifyCodeLoginView.this.getResources().getColor(ColorRes.color_9DA0A3));
            }

            // Re-enabling is handed to refreshSendCodeButtonState, so the final label and colour
            // come from the same rules as every other refresh.
            public void onFinish() {
                isCountingDown = false;
                refreshSendCodeButtonState();
            }
        }.start();
    }

    /**
     * The control is disabled before the window check. timeCountDown then both starts the visible
     * countdown and decides whether a request goes out: a send within the last 60 s for the same
     * phone only resumes the countdown and sends nothing.
     */
    private void getLoginToken(final String tag, final int type, final String message) {
        tvGetVerifyCode.setEnabled(false);
        tvGetVerifyCode.setTextColor(getResources().getColor(ColorRes.color_9DA0A3));
        boolean canTime = timeCountDown(tag);
        if (!canTime) {
            request = PassportApi.getInstance().requestLoginToken(getContext(),
                    tag, 1, "", type,
                    ticket, randstr, new Callback2<TokenLoginGetTokenStatus>() {
                        @Override
                        public void callback(TokenLoginGetTokenStatus object) {
                            // The success toast uses the caller's message and is shown only when a
                            // parsed status came back.
                            if (object != null) {
                                ToastUtils.showToast(message);
                            }
                        }
                    }, new Net.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetException error) {
                            // Bails out without a toast when the view no longer has a context.
                            if (getContext() == null) {
                                return;
                            }
                            if (error.getErrorCode() != null) {
                                ToastUtils.showContextToast(getContext(), error.getErrorCode().getInfo(), false);
                            }
                        }
                    });
        }
    }

    /**
     * The second stage of login, run after the session token is saved. The waiting dialog is
     * dismissed on both outcomes. On error the half-finished login is undone with logout(true), so
     * no saved session is left behind.
     */
    private void getUserInfoOperation() {
        LoginManager.getInstance().syncUserInfo(getContext(), new Net.NetResponseListener<UserInfo>() {
            @Override
            public void onResponse(UserInfo responseObject) {
                dialogUtil.dismissWaitingDialog();
                // handleLoginExpire is called only when a user object came back, but the
                // listener's success callback and the device bind run in either case.
                if (responseObject != null && responseObject.user != null) {
                    LoginManager.getInstance().handleLoginExpire(true);
                }
                if (listener != null) {
                    listener.onLoginSuccess(loginFrom);
                }
                LoginManager.getInstance().submitDeviceBind(UnityLoginDialogVerifyCodeLoginView.this.getContext());
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException error) {
                dialogUtil.dismissWaitingDialog();
                ToastUtils.showContextToast(UnityLoginDialogVerifyCodeLoginView.this.getContext(), "登录失败", true);
                LoginManager.getInstance().logout(true);
                LoginTrack.trackLogin("LOGIN_ERROR");
                if (listener != null) {
                    listener.onLoginFailure(loginFrom);
                }
            }
        });
    }

    /**
     * Prefers the phone field's window token and falls back to the code field. If neither is
     * attached to a window there is no token to hide the keyboard with, so it returns.
     */
    private void hideDialogInputMethod() {
        View focusView = (etPhoneNumber != null && etPhoneNumber.getWindowToken() != null)
                ? etPhoneNumber : etVerifyCode;
        if (focusView == null || focusView.getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    private void initView() {
        etPhoneNumber = findViewById(ViewIds.et_phone_number);
        etVerifyCode = findViewById(ViewIds.et_verify_code);
        tvGetVerifyCode = findViewById(ViewIds.tv_get_verify_code);
        btnLogin = findViewById(ViewIds.btn_login);
        ivClearPhone = findViewById(ViewIds.iv_clear_phone);
        ivClearVerifyCode = findViewById(ViewIds.iv_clear_verify_code);
        tvSwitchPasswordLogin = (TextView) findViewById(ViewIds.tv_switch_password_login);

        // Initial state: no clear icons, login disabled, and the send-code label computed from the
        // empty phone field.
        ivClearPhone.setVisibility(View.GONE);
        ivClearVerifyCode.setVisibility(View.GONE);
        btnLogin.setEnabled(false);
        refreshSendCodeButtonState();

        ivClearPhone.setOnClickListener(v -> {
            etPhoneNumber.setText("");
            ivClearPhone.setVisibility(View.GONE);
        });

        ivClearVerifyCode.setOnClickListener(v -> {
            etVerifyCode.setText("");
            ivClearVerifyCode.setVisibility(View.GONE);
        });

        tvGetVerifyCode.setOnClickListener(v -> {
            // normalizePhone strips the formatter's spaces, so a displayed "138 0000 0000" counts
            // as 11 characters.
            String phone = normalizePhone();
            if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                // Tracking is recorded on every valid tap, before the protocol check decides
                // whether the code is actually requested.
                statLogVerifyCodeBtn();
                EventTrackKt.trackArgs("K91_007", "logExt", logExt);
                BindMemberProtocolUtil.runAfterProtocolCheck(
                        bindMemberProtocolGate,
                        () -> requestVerifyCode(phone)
                );
            } else {
                ToastUtils.showToast("请输入正确的手机号");
            }
        });

        btnLogin.setOnClickListener(v -> {
            // Without a gate the login runs directly. With a gate, the gate itself is given
            // performLoginWithStats to run.
            if (bindMemberProtocolGate == null
                    || bindMemberProtocolGate.checkProtocolAndRun(false, () -> performLoginWithStats())) {
                if (bindMemberProtocolGate == null) {
                    performLoginWithStats();
                }
            }
        });

        // Null-checked because the layout may not contain the switch link; tapping it only asks
        // the listener to close.
        if (tvSwitchPasswordLogin != null) {
            tvSwitchPasswordLogin.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClose();
                }
            });
        }

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reformats the number as it is typed, keeping the cursor where the formatter says
                // it belongs.
                int cursor = etPhoneNumber.getSelectionEnd();
                UnityLoginDialogPhoneFormatResult result = PhoneNumberFormatter.formatPhone(s.toString(), cursor);
                // The replace triggers this watcher again. On that pass the text already equals
                // the formatted result, so it stops there instead of recursing.
                if (!TextUtils.equals(result.getFormatted(), s.toString())) {
                    s.replace(0, s.length(), result.getFormatted());
                    // Clamped in case the formatter's cursor position lies past the end of the new
                    // text.
                    etPhoneNumber.setSelection(Math.min(result.getSelection(), s.length()));
                }
                updatePhoneDeleteVisibility();
                refreshSendCodeButtonState();
                updateLoginBtnState();
            }
        });

        etVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateVerifyCodeDeleteVisibility();
                updateLoginBtnState();
                // Auto-submits once the code reaches the valid length. Whether a code was sent
                // (mPhoneCountDownTag non-empty) is passed in so the validator can take that into
                // account.
                if (LoginValidator.isCodeLengthValid(!TextUtils.isEmpty(mPhoneCountDownTag), s.toString())) {
                    // As with the button: the gate itself runs the login once the agreement is
                    // ticked, so it runs here only without a gate.
                    if (bindMemberProtocolGate == null
                            || bindMemberProtocolGate.checkProtocolAndRun(false, () -> performLoginWithStats())) {
                        if (bindMemberProtocolGate == null) {
                            performLoginWithStats();
                        }
                    }
                }
            }
        });

        // Focus changes re-evaluate the clear icons, which show only for a focused, non-empty
        // field.
        etPhoneNumber.setOnFocusChangeListener((v, hasFocus) -> updatePhoneDeleteVisibility());
        etVerifyCode.setOnFocusChangeListener((v, hasFocus) -> updateVerifyCodeDeleteVisibility());
    }

    private String normalizePhone() {
        return PhoneNumberFormatter.stripSpaces(etPhoneNumber.getText().toString());
    }

    /**
     * Login is attempted before the tracking events are recorded; the events are recorded even
     * when verifyCodeLogin only shows a validation toast.
     */
    private void performLoginWithStats() {
        verifyCodeLogin();
        statLogLoginBtn();
        EventTrackKt.trackArgs("K91_008", "logExt", logExt);
    }

    /**
     * Takes the phone part of "phone:sendMillis" and passes it to LoginValidator with the raw
     * field text, the countdown flag and the current label. The returned state decides the label
     * and whether the control is enabled, and the enabled flag also picks the dark or grey colour.
     */
    private void refreshSendCodeButtonState() {
        String countDownPhone = null;
        if (!TextUtils.isEmpty(mPhoneCountDownTag)) {
            String[] tags = mPhoneCountDownTag.split(":");
            if (tags.length >= 1) {
                countDownPhone = tags[0];
            }
        }
        UnityVerifyCodeButtonState state = LoginValidator.buildButtonState(
                etPhoneNumber.getText().toString(),
                isCountingDown,
                tvGetVerifyCode.getText().toString(),
                countDownPhone
        );
        tvGetVerifyCode.setText(state.getText());
        tvGetVerifyCode.setEnabled(state.getEnabled());
        tvGetVerifyCode.setTextColor(getResources().getColor(
                state.getEnabled() ? ColorRes.color_333333 : ColorRes.color_9DA0A3
        ));
    }

    /**
     * Any outstanding request is cancelled first, so a late send-code response cannot land during
     * login. The waiting dialog appears only when the context is an Activity, but both result
     * paths dismiss it anyway.
     */
    private void registerOperation(final String phoneNumber, String verifyCode) {
        if (request != null) {
            request.cancel();
        }
        if (getContext() == null) {
            return;
        }

        if (getContext() instanceof Activity) {
            dialogUtil.showWaitingDialog((Activity) getContext(), "登录中...");
        }

        request = PassportApi.getInstance().loginByToken(getContext(), phoneNumber, verifyCode, 1,
                "", "", ticket, randstr, new Callback2<TokenLoginStatus>() {
                    @Override
                    public void callback(TokenLoginStatus object) {
                        requestLoginSuccess(object, phoneNumber);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException error) {
                        requestLoginFailure(error);
                    }
                });
    }

    /**
     * Checks the phone before any code is sent. An empty tag stops here with a prompt, and nothing
     * is requested.
     */
    private void requestCode(final String tag, final int type, final String message) {
        if (TextUtils.isEmpty(tag)) {
            ToastUtils.showToast("请输入手机号");
            return;
        }

        PassportApi.getInstance().checkPhone(getContext(), tag, new Callback2<CheckPhoneStatus>() {
            @Override
            public void callback(CheckPhoneStatus object) {
                // A positive spamType means a captcha is needed. The captcha screen opens for
                // result (request code 201) from the context Activity or the bound activity. The
                // send resumes only when the captcha result arrives on the bus.
                if (object.spamType > 0) {
                    Activity host = getContext() instanceof Activity ? (Activity) getContext() : activity;
                    if (host != null) {
                        host.startActivityForResult(
                                CheckTCapChaActivity.createIntent(getContext(), object.spamUrl, "Sessionpasswordtoken"),
                                201
                        );
                    }
                    Observable<Bundle> observable = LiveEventBus.INSTANCE.get(VERIFY_CODE, Bundle.class);
                    // The one-shot observer is registered only when a bound activity is also a
                    // LifecycleOwner; otherwise the captcha result is never picked up here.
                    if (observable != null && activity != null
                            && activity instanceof LifecycleOwner) {
                        observable.observeSingle(
                                (LifecycleOwner) activity,
                                data -> handleCaptchaResult(tag, type, message, data)
                        );
                    }
                    return;
                }
                getLoginToken(tag, type, message);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException error) {
                // PARAM_ERROR gets a phone-format message, and other codes show their own info. A
                // null error code produces no toast.
                if (error.getErrorCode() == NetErrorCode.PARAM_ERROR) {
                    ToastUtils.showToast("手机号格式错误");
                } else if (error.getErrorCode() != null) {
                    ToastUtils.showToast(error.getErrorCode().getInfo());
                }
            }
        });
    }

    /**
     * Both values must be non-empty. They are kept in the fields so the following token request
     * and the later loginByToken call both carry them.
     */
    private void handleCaptchaResult(String tag, int type, String message, Bundle data) {
        final String nTicket = data.getString("ticket");
        final String nRandstr = data.getString("randstr");
        if (!TextUtils.isEmpty(nTicket) && !TextUtils.isEmpty(nRandstr)) {
            this.ticket = nTicket;
            this.randstr = nRandstr;
            getLoginToken(tag, type, message);
        }
    }

    /**
     * Re-enables the send control so the user can request a new code. Code 21003 gets a re-enter
     * prompt. A blocked account (ErrorCodes.ACCOUNT_BLOCKED) and a null error code get no toast
     * here, but the listener is still told of the failure.
     */
    private void requestLoginFailure(NetException error) {
        dialogUtil.dismissWaitingDialog();
        tvGetVerifyCode.setEnabled(true);
        if (error.getErrorCode() == NetErrorCode.VERIFICATION_CODE_ERROR_21003) {
            ToastUtils.showToast("验证码错误，重新输入");
        } else if (error.getErrorCode() != null
                && error.getErrorCode().getCode() != ErrorCodes.ACCOUNT_BLOCKED.getCode()) {
            ToastUtils.showToast(error.getErrorCode().getInfo());
        }
        if (listener != null) {
            listener.onLoginFailure(loginFrom);
        }
    }

    /**
     * A null status only closes the waiting dialog; the listener is not notified. Otherwise the
     * countdown is stopped and the label reset, the new-user flag (isNewUser == 1), the phone and
     * the zybuss session are saved, and user info is synced.
     */
    private void requestLoginSuccess(TokenLoginStatus object, String phoneNumber) {
        if (object == null) {
            dialogUtil.dismissWaitingDialog();
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        LoginTrack.trackLogin("REGISTER_NEW_USER_REGISTER_SUCCESS");
        tvGetVerifyCode.setText("获取验证码");
        tvGetVerifyCode.setEnabled(false);
        PreferenceUtils.putBoolean(UserPreference.NEW_USER, object.isNewUser == 1);
        LoginManager.getInstance().savePhoneNumber(phoneNumber);
        ZybussSession.getInstance().saveZybuss(object.zybuss);
        getUserInfoOperation();
    }

    /**
     * Cancels any earlier request so only the new check and send is tracked, then asks for a code
     * of type 1 with the success message shown.
     */
    private void requestVerifyCode(String phone) {
        if (request != null) {
            request.cancel();
        }
        requestCode(phone, 1, "发送成功");
    }

    private void statLogVerifyCodeBtn() {
        LoginTrack.trackRegisterSource("NB_N54_4_2", loginFrom);
    }

    private void statLogLoginBtn() {
        LoginTrack.trackRegisterSource("NB_N54_5_2", loginFrom);
    }

    // mPhoneCountDownTag holds "phone:sendTimeMillis"; returns true while the last send for this phone is still counting down
    private boolean timeCountDown(final String tag) {
        long timeLimit = 0;
        if (!TextUtils.isEmpty(mPhoneCountDownTag)) {
            String[] tags = mPhoneCountDownTag.split(":");
            if (tags.length >= 2) {
                String phone = tags[0];
                try {
                    timeLimit = Long.parseLong(tags[1]);
                } catch (NumberFormatException e) {
                    // A malformed time leaves timeLimit at 0, so the distance from now is far
                    // beyond 60000 and the branch falls through to a fresh send.
                    e.printStackTrace();
                }
                if (phone != null && phone.equalsIgnoreCase(tag)) {
                    long now = System.currentTimeMillis();
                    long distance;
                    if ((distance = now - timeLimit) >= 0 && distance < 60000) {
                        checkCountDown(60000 - distance);
                        return true;
                    }
                }
            }
        }
        checkCountDown(60000);
        mPhoneCountDownTag = tag + ":" + System.currentTimeMillis();
        // Records the phone and the send time under MESSAGE_ARRIVE_TIME_CUT, only for sends that
        // actually go out.
        EventTracker tracker = EventTracker.getInstance("MESSAGE_ARRIVE_TIME_CUT");
        tracker.addProperty("pNumber", tag);
        tracker.addProperty("sendTime", System.currentTimeMillis());
        return false;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, edges included. For
     * example, left 100 and width 200 accept x from 100 to 300.
     */
    private static boolean touchInScreen(View view, float x, float y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return (x >= left && x <= right) && (y >= top && y <= bottom);
    }

    private void updateLoginBtnState() {
        String phone = etPhoneNumber.getText().toString();
        String code = etVerifyCode.getText().toString().trim();
        // The phone is passed with its formatting spaces, while the code is trimmed.
        btnLogin.setEnabled(LoginValidator.isVerifyCodeValid(!TextUtils.isEmpty(mPhoneCountDownTag), phone, code));
    }

    private void updatePhoneDeleteVisibility() {
        boolean visible = VisibilityRules.isBothTrue(
                etPhoneNumber.hasFocus(),
                etPhoneNumber.getText().length() > 0
        );
        ivClearPhone.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void updateVerifyCodeDeleteVisibility() {
        boolean visible = VisibilityRules.isBothTrue(
                etVerifyCode.hasFocus(),
                etVerifyCode.getText().length() > 0
        );
        ivClearVerifyCode.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same 11-character rule as the send control. A missing code or a bad number shows a toast and
     * sends nothing.
     */
    private void verifyCodeLogin() {
        String phone = normalizePhone();
        String code = etVerifyCode.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast("请输入验证码");
            } else {
                registerOperation(phone, code);
            }
        } else {
            ToastUtils.showToast("请输入正确的手机号");
        }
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

    /**
     * Puts focus in the phone field when the host starts the dialog.
     */
    public void onStart() {
        if (etPhoneNumber != null) {
            etPhoneNumber.requestFocus();
        }
    }

    /**
     * Reacts only to ACTION_UP and always returns false, so the host still handles the event. A
     * tap on a field makes it focusable again and posts it to the activity through ViewUtils. A
     * tap elsewhere makes both fields unfocusable, refreshes the clear icons and hides the
     * keyboard.
     */
    public boolean handleOutsideTouch(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        boolean touchInPhone = touchInScreen(etPhoneNumber, rawX, rawY);
        boolean touchInVerifyCode = touchInScreen(etVerifyCode, rawX, rawY);

        if (touchInPhone) {
            etPhoneNumber.setFocusable(true);
            etPhoneNumber.setFocusableInTouchMode(true);
            etPhoneNumber.setCursorVisible(true);
            ViewUtils.postToView(etPhoneNumber, activity);
        } else if (touchInVerifyCode) {
            etVerifyCode.setFocusable(true);
            etVerifyCode.setFocusableInTouchMode(true);
            etVerifyCode.setCursorVisible(true);
            ViewUtils.postToView(etVerifyCode, activity);
        } else {
            etPhoneNumber.setFocusable(false);
            etPhoneNumber.setCursorVisible(false);
            etPhoneNumber.setFocusableInTouchMode(false);
            etVerifyCode.setFocusable(false);
            etVerifyCode.setCursorVisible(false);
            etVerifyCode.setFocusableInTouchMode(false);
            updatePhoneDeleteVisibility();
            updateVerifyCodeDeleteVisibility();
            hideDialogInputMethod();
        }
        return false;
    }

    /**
     * Formats a prefilled number with the cursor at its end. The send-code state is refreshed even
     * when the number is empty.
     */
    public void fillPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            UnityLoginDialogPhoneFormatResult result = PhoneNumberFormatter.formatPhone(phone, phone.length());
            etPhoneNumber.setText(result.getFormatted());
            etPhoneNumber.setSelection(etPhoneNumber.getText().length());
        }
        refreshSendCodeButtonState();
    }

    /**
     * Returns the number without formatting spaces.
     */
    public String getPhoneNumber() {
        return normalizePhone();
    }

    public void statLogClose() {
        LoginTrack.trackRegisterSource("NB_N54_6_2", loginFrom);
    }

    public void setOnVerifyCodeLoginListener(VerifyCodeLoginListener listener) {
        this.listener = listener;
    }

    public void setBindMemberProtocolGate(BindMemberProtocolGate gate) {
        this.bindMemberProtocolGate = gate;
    }

    /**
     * Sends for any non-empty number. It skips the 11-character check, the tracking and the
     * protocol gate that the send-code tap goes through; requestCode then runs the spam check as
     * usual.
     */
    public void triggerSendCode() {
        if (etPhoneNumber == null) {
            return;
        }
        String phone = normalizePhone();
        if (!TextUtils.isEmpty(phone)) {
            requestVerifyCode(phone);
        }
    }

    /**
     * onClose is fired by the switch-to-password link. Success and failure are reported with the
     * value given to setFrom.
     */
    public interface VerifyCodeLoginListener {
        void onLoginSuccess(String from);

        void onLoginFailure(String from);

        void onClose();
    }
}
