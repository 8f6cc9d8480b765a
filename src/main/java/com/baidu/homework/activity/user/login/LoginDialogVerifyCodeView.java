/*
 * Drives the phone-number and SMS-code login form inside a login dialog. The constructor inflates
 * the layout and binds the views, and loginLogic (called from onStart) wires the buttons and text
 * watchers. Sending a code runs requestVerifyCode, then requestCode and checkPhone. That may
 * detour through a captcha screen whose ticket and randstr come back over the event bus, and then
 * reaches getLoginToken, which starts a 60-second resend lock. Logging in runs registerOperation,
 * tokenLogin, requestLoginSuccess and getUserInfoOperation, and the outcome is reported to the
 * LoginChangeListener under the VERIFY_CODE key.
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
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.android.volley.Request;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity;
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.ProtocolDialogUtils;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.api.entity.TokenLoginStatus;
import com.dradenor.parent.liveeventbus.LiveEventBus;
import com.dradenor.parent.liveeventbus.LiveEventBus.Observable;

import app.callback.Callback2;
import app.callback.ErrorCodes;

import app.login.LoginManager;
import app.login.LoginTrack;

import app.tracker.EventTracker;

import theme.ColorRes;

import logging.Logger;

import app.passport.PassportApi;

import app.dialog2.ToastUtils;

public class LoginDialogVerifyCodeView extends LinearLayout {

    /**
     * Serves both as the tag passed to the LoginChangeListener callbacks and as the event-bus key
     * on which the captcha result is awaited.
     */
    public static final String VERIFY_CODE = "verifyCode";
    private Activity activity;
    private CheckBox checkboxSelector;
    private EditText userNumber;
    private View userNumberDelete;
    private EditText userVerifyCode;
    private View userVerifyCodeDelete;
    private Button userVerifyCodeBtn;
    private View userLoginBtn, userOneClick, userContainer;
    private TextView userHint;
    private ToastUtils dialogUtil = new ToastUtils();

    private LoginDialogView.LoginChangeListener changeListener;
    private LoginDialogView.ProtocolDialogListener protocolDialogListener;
    private String loginFrom;
    /**
     * Holds "phone:epochMillis" for the last code sent; timeCountDown reads it to decide whether a
     * new send is still inside the 60-second window.
     */
    private String mPhoneCountDownTag;
    private CountDownTimer timer;
    /**
     * Holds the latest getLoginToken or tokenLogin call, so registerOperation and
     * requestVerifyCode can cancel it before starting another.
     */
    private Request request;
    private boolean visible = true;
    /**
     * ticket and randstr stay empty until a captcha result arrives, and are then sent with both
     * the code request and the login request.
     */
    private String ticket = "";
    private String randstr = "";
    /**
     * delete and lastLength live on the view rather than in the watcher; they record whether the
     * last reformat shortened the number so the cursor can step over a space in the right
     * direction.
     */
    private boolean delete = false;
    private int lastLength = 0;

    public LoginDialogVerifyCodeView(Context context) {
        this(context, null);
    }

    public LoginDialogVerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginDialogVerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout must be inflated before initView, because initView looks up every child view
        // by id.
        inflate(context, LayoutIds.login_verifycode_dialog_login_view, this);
        initView();
    }

    /**
     * The activity is used only as the LifecycleOwner for the captcha-result subscription in
     * requestCode; if this is never called, that subscription is skipped.
     */
    public void bindLifecycle(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any running timer is cancelled first, so two countdowns never update the button at once.
     */
    private void checkCountDown(long millisInFuture) {
        if (timer != null) {
            timer.cancel();
        }
        // Ticks every second; the label shows whole seconds by integer division, e.g. 45000 ms
        // remaining shows 45.
        timer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                userVerifyCodeBtn.setText(String.format("%ds后重试", millisUntilFinished / 1000));
                userVerifyCodeBtn.setEnabled(false);
                userVerifyCodeBtn.setTextColor(getResources().getColor(ColorRes.c1_5));
            }

            @Override
            public void onFinish() {
                // The click listener is removed when the countdown starts, so a new one must be
                // installed here for the button to work again.
                userVerifyCodeBtn.setEnabled(true);
                userVerifyCodeBtn.setText("重新获取");
                userVerifyCodeBtn.setTextColor(getResources().getColor(ColorRes.f_1));
                userVerifyCodeBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestVerifyCode(userNumber.getText().toString());
                        statLogVerifyCodeBtn();
                    }
                });
            }
        }.start();
        // The number field's watcher re-enables this button whenever a full number is present, so
        // removing the listener is what actually blocks resends during the countdown.
        userVerifyCodeBtn.setOnClickListener(null);
    }

    private void getLoginInfoFailure() {
        if (changeListener != null) {
            changeListener.onLoginFailure(VERIFY_CODE);
        }
    }

    private void getLoginInfoSuccess(String phoneNumber) {
        if (changeListener != null) {
            changeListener.onLoginSuccess(VERIFY_CODE);
        }
    }

    /**
     * Asks the server to send the SMS code, unless the same number already got one within the last
     * 60 seconds.
     */
    private void getLoginToken(final int loginType, final String message) {
        String replace = userNumber.getText().toString().replace(" ", "");
        userVerifyCodeBtn.setEnabled(false);
        userVerifyCodeBtn.setTextColor(getResources().getColor(ColorRes.c1_5));
        // A true result means the countdown was only resumed for the same number, so no request is
        // sent.
        if (timeCountDown(replace)) {
            return;
        }
        // The captcha ticket and randstr are passed here; they are empty strings when no captcha
        // was required.
        request = PassportApi.getInstance().getLoginToken(getContext(), replace, 1, "", loginType, ticket, randstr, new Callback2<TokenLoginGetTokenStatus>() {

            @Override
            public void callback(TokenLoginGetTokenStatus status) {
                if (status != null) {
                    ToastUtils.toast(message);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException e) {
                // A server error shows its message only when an error code is present; the
                // countdown keeps running either way.
                if (getContext() != null && e.getErrorCode() != null)
                    ToastUtils.showToast(getContext(), e
                            .getErrorCode().getInfo(), false);
            }
        });
    }

    /**
     * Returns true only when the agreement box is already ticked. Otherwise it highlights the hint
     * text in the link color and opens the agreement dialog, whose second callback runs
     * verifyCodeLogin, so the login then happens from the dialog instead of the click.
     */
    private boolean handleProtocolDialog() {
        if (!checkboxSelector.isChecked()) {
            PassportAgreementHelper.setHintText(2, (Activity) getContext(), userHint, PassportAgreementHelper.linkColor);
            ProtocolDialogUtils.showProtocolDialog(dialogUtil, (Activity) getContext(), false, 0, () -> {
            }, () -> verifyCodeLogin());
        }
        return checkboxSelector.isChecked();
    }

    private void initBottom() {
        // Draws the agreement hint in the normal text color; handleProtocolDialog redraws it in
        // the link color when the box is left unticked.
        PassportAgreementHelper.setHintText(2, (Activity) getContext(), userHint, PassportAgreementHelper.textColor);
        checkboxSelector.setVisibility(VISIBLE);
    }

    /**
     * Only binds views and per-view listeners; the login buttons get their handlers later in
     * loginLogic.
     */
    private void initView() {
        userNumber = findViewById(ViewIds.login_dialog_user_number);
        userNumberDelete = findViewById(ViewIds.login_dialog_user_number_delete);
        userVerifyCode = findViewById(ViewIds.login_dialog_user_verify_code);
        userVerifyCodeDelete = findViewById(ViewIds.login_dialog_user_verify_code_delete);
        userVerifyCodeBtn = findViewById(ViewIds.login_dialog_user_verify_code_btn);
        userLoginBtn = findViewById(ViewIds.login_dialog_user_btn);
        userOneClick = findViewById(ViewIds.login_dialog_user_one_click);
        userHint = findViewById(ViewIds.tv_bottom_hint_content);
        checkboxSelector = findViewById(ViewIds.checkbox_selector);
        userContainer = findViewById(ViewIds.login_dialog_user_container);
        userContainer.setVisibility(VISIBLE);
        initBottom();
        // Both clear buttons start hidden; the focus listeners and text watchers show them once
        // there is text.
        userNumberDelete.setVisibility(View.GONE);
        userVerifyCodeDelete.setVisibility(View.GONE);
        userNumberDelete.setOnClickListener(view -> userNumber.setText(""));
        userVerifyCodeDelete.setOnClickListener(view -> userVerifyCode.setText(""));
        checkboxSelector.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the state after the click: "1" when now ticked, "2" when now unticked.
                String status = checkboxSelector.isChecked() ? "1" : "2";
                LoginTrack.trackRegisterStatus("NB_N54_9_2", loginFrom, status);
            }
        });

        // The clear button shows only while the field has focus and holds text, and hides on
        // losing focus.
        userNumber.setOnFocusChangeListener((view, hasFocus) -> {
            boolean showClear = hasFocus && !TextUtils.isEmpty(userNumber.getText());
            userNumberDelete.setVisibility(showClear ? VISIBLE : GONE);
        });

        userVerifyCode.setOnFocusChangeListener((view, hasFocus) -> {
            boolean showClear = hasFocus && !TextUtils.isEmpty(userVerifyCode.getText());
            userVerifyCodeDelete.setVisibility(showClear ? VISIBLE : GONE);
        });
    }

    /**
     * Checks the number with the server before requesting a code, and inserts a captcha step when
     * the check returns a positive spamType.
     */
    private void requestCode(final int loginType, final String message) {
        // Tests the raw text, so a field holding only spaces passes here and is sent to the server
        // as an empty number.
        if (TextUtils.isEmpty(userNumber.getText().toString())) {
            ToastUtils.toast("请输入手机号");
            return;
        }
        String phone = userNumber.getText().toString().replace(" ", "");
        PassportApi.getInstance().checkPhone(getContext(), phone, new Callback2<CheckPhoneStatus>() {
            @Override
            public void callback(CheckPhoneStatus status) {
                // A positive spamType opens the captcha page at spamUrl with request code 201, and
                // waits for the result on the event bus instead of sending the code now.
                if (status.spamType > 0) {
                    ((Activity) getContext()).startActivityForResult(CheckTCapChaActivity.createIntent(getContext(), status.spamUrl, "Sessionpasswordtoken"), 201);
                    // observeSingle delivers at most one result, tied to the bound activity's
                    // lifecycle.
                    Observable<Bundle> observable = LiveEventBus.INSTANCE.get(VERIFY_CODE, Bundle.class);
                    // Without bindLifecycle having been called with a LifecycleOwner, nothing
                    // listens for the captcha result and no code gets sent.
                    if (null != observable && null != activity && activity instanceof LifecycleOwner) {
                        observable.observeSingle((LifecycleOwner) activity, bundle -> {
                            String ticket = bundle.getString("ticket");
                            String randstr = bundle.getString("randstr");
                            // Both values must be non-empty; otherwise the result is ignored and
                            // no code is requested.
                            if (!TextUtils.isEmpty(ticket) && !TextUtils.isEmpty(randstr)) {
                                Logger.getLogger("abc").debug("ticket and randStr received");
                                // Stored on the view so the later tokenLogin call in
                                // registerOperation also carries them.
                                LoginDialogVerifyCodeView.this.ticket = ticket;
                                LoginDialogVerifyCodeView.this.randstr = randstr;
                                getLoginToken(loginType, message);
                            }
                        });
                    }
                } else {
                    getLoginToken(loginType, message);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException e) {
                // PARAM_ERROR gets a fixed invalid-number message; other errors show the server
                // text, and a null code shows nothing.
                if (e.getErrorCode() == NetErrorCode.PARAM_ERROR) {
                    ToastUtils.toast("手机号格式错误");
                } else if (e.getErrorCode() != null) {
                    ToastUtils.toast(e.getErrorCode().getInfo());
                }
            }
        });
    }

    /**
     * Resets the form after a failed login: it dismisses the waiting dialog, re-enables the code
     * button and clears the typed code.
     */
    private void requestLoginFailure(NetException e) {
        dialogUtil.dismissWaitingDialog();
        userVerifyCodeBtn.setEnabled(true);
        userVerifyCode.setText("");
        // Error 21003 gets a fixed wrong-code message, and ACCOUNT_BLOCKED gets no toast here. The
        // listener is told of the failure in every case.
        if (e.getErrorCode() == NetErrorCode.VERIFICATION_CODE_ERROR_21003) {
            ToastUtils.toast("验证码错误，重新输入");
        } else if (e.getErrorCode() != null
                && e.getErrorCode().getCode() != ErrorCodes.ACCOUNT_BLOCKED.getCode()) {
            ToastUtils.toast(e.getErrorCode().getInfo());
        }
        getLoginInfoFailure();
    }

    /**
     * Formats the phone field as groups of 3-4-4 digits while typing, keeps the cursor in place,
     * and enables the code and login buttons only for a complete number.
     */
    private void setEditFormat(final EditText editText, final View userLoginBtn, final View userVerifyCodeBtn) {
        editText.addTextChangedListener(new TextWatcher() {
            // Watcher-local state filled in by beforeTextChanged and onTextChanged and consumed in
            // afterTextChanged.
            private int beforeLength = 0;
            private boolean isChanged = true;
            private int currentLength = 0;
            private int before = 0;
            private int after = 0;

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the focus listener, this shows the clear button whenever there is text,
                // regardless of focus.
                userNumberDelete.setVisibility(currentLength > 0 ? VISIBLE : GONE);
                editText.getPaint().setFakeBoldText(currentLength > 0);
                // 13 characters is an 11-digit number plus its two separating spaces, e.g. "138
                // 1234 5678".
                if (currentLength >= 13) {
                    userVerifyCodeBtn.setEnabled(true);
                    String verifyCode = userVerifyCode.getText().toString();
                    userLoginBtn.setEnabled(!TextUtils.isEmpty(verifyCode));
                } else {
                    userLoginBtn.setEnabled(false);
                    userVerifyCodeBtn.setEnabled(false);
                }
                if (isChanged) {
                    // A negative length change means a deletion; this steers the cursor adjustment
                    // below.
                    delete = (currentLength - lastLength) < 0;
                    lastLength = currentLength;
                    int currentIndex = editText.getSelectionEnd();
                    // Spaces are stripped and then reinserted, so pasted or edited text is
                    // regrouped from scratch.
                    String digits = editable.toString().replaceAll(" ", "");
                    // Insert spaces after the 3rd and 7th digits (e.g. "138 1234 5678")
                    StringBuffer buffer = new StringBuffer(digits);
                    after = 0;
                    int offset = 1;
                    for (int i = 0; i < digits.length(); i++) {
                        // Position i+offset puts a space after the 3rd digit (index 3); the second
                        // insert at i==6 lands at index 8, turning "13812345678" into "138 1234
                        // 5678".
                        if (i == 2) {
                            buffer.insert(i + offset, " ");
                            offset++;
                            after++;
                        } else if (i == 6) {
                            buffer.insert(i + offset, " ");
                            offset++;
                            after++;
                        }
                    }
                    String formatted = buffer.toString();
                    // A space is inserted even when no digit follows it, e.g. "138" becomes "138
                    // ", so it is trimmed and not counted.
                    if (formatted.endsWith(" ")) {
                        formatted = formatted.substring(0, formatted.length() - 1);
                        after--;
                    }
                    // Replacing the text calls this watcher again before returning; the length
                    // check in onTextChanged ends that chain once the text stops changing length.
                    editable.replace(0, editable.length(), formatted);
                    // Moves the cursor right by the number of spaces added compared with the count
                    // taken in beforeTextChanged.
                    if (after > before) {
                        currentIndex += (after - before);
                    }
                    // Clamped so setSelection never gets an index outside the new text.
                    if (currentIndex > editable.length()) {
                        currentIndex = editable.length();
                    } else if (currentIndex < 0) {
                        currentIndex = 0;
                    }
                    // A cursor resting just after a space is moved off it: left when deleting,
                    // right when typing.
                    if (currentIndex > 1) {
                        if (editable.charAt(currentIndex - 1) == ' ') {
                            currentIndex = delete ? currentIndex - 1 : currentIndex + 1;
                        }
                    }
                    editText.setSelection(currentIndex);
                    // Cleared so the next event reformats only if onTextChanged sets it again.
                    isChanged = false;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the spaces in the old text so afterTextChanged can tell how many spaces
                // the reformat added.
                beforeLength = charSequence.length();
                before = 0;
                for (int j = 0; j < charSequence.toString().length(); j++) {
                    if (charSequence.charAt(j) == ' ') before++;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                currentLength = charSequence.length();
                // Reformat only when the length changed and exceeds 3 characters, so the first
                // three digits are left as typed.
                isChanged = currentLength != beforeLength && currentLength > 3;
            }
        });
    }

    /**
     * Each stat method logs one tracking event tagged with the entry source set by setFrom.
     */
    private void statLogLoginBtn() {
        LoginTrack.trackRegisterSource("NB_N54_5_2", loginFrom);
    }

    private void statLogQuickLoginBtn() {
        LoginTrack.trackRegisterSource("NB_N54_7_2", loginFrom);
    }

    private void statLogVerifyCodeBtn() {
        LoginTrack.trackRegisterSource("NB_N54_4_2", loginFrom);
    }

    /**
     * Returns true when the same number got a code under 60 seconds ago. In that case the
     * countdown resumes with the remaining time, e.g. a send at T and a retry at T+15000 resume at
     * 45000 ms. Otherwise it starts a full 60-second countdown, records a new tag and returns
     * false.
     */
    private boolean timeCountDown(String phone) {
        if (!TextUtils.isEmpty(mPhoneCountDownTag)) {
            String[] strings = mPhoneCountDownTag.split(":");
            if (strings.length >= 2) {
                String phoneId = strings[0];
                long lastSendCodeTime = 0;
                try {
                    // A malformed time leaves 0, making the elapsed time huge, so the full
                    // countdown restarts and a new code is sent.
                    lastSendCodeTime = Long.parseLong(strings[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (phoneId != null && phoneId.equalsIgnoreCase(phone)) {
                    long timeCost = System.currentTimeMillis() - lastSendCodeTime;
                    // A negative elapsed time, from the clock moving back, is treated as expired.
                    if (timeCost >= 0 && timeCost < 60 * 1000) {
                        checkCountDown(60000L - timeCost);
                        return true;
                    }
                }
            }
        }
        checkCountDown(60000L);
        // The tag is recorded before the request goes out, so the lock applies even if the send
        // fails.
        mPhoneCountDownTag = phone + ":" + System.currentTimeMillis();
        EventTracker tracker = EventTracker.getInstance("MESSAGE_ARRIVE_TIME_CUT");
        tracker.addProperty("pNumber", phone);
        tracker.addProperty("sendTime", System.currentTimeMillis());
        return false;
    }

    /**
     * Only the number has its spaces stripped; the code is sent exactly as typed.
     */
    private void verifyCodeLogin() {
        registerOperation(userNumber.getText().toString().replace(" ", ""),
                userVerifyCode.getText().toString());
        statLogLoginBtn();
    }

    /**
     * Runs after a successful token login to fetch the profile. It dismisses the waiting dialog on
     * either outcome.
     */
    public void getUserInfoOperation() {
        LoginManager.getInstance().syncUserInfo(getContext(), new Net.NetResponseListener<UserInfo>() {
            @Override
            public void onResponse(final UserInfo userInfo) {
                dialogUtil.dismissWaitingDialog();
                if (userInfo != null && userInfo.user != null) {// 同步用户信息成功, 登录操作完成
                    LoginManager.getInstance().setThirdLoginEnabled(true);
                    ToastUtils.toast("登录成功");
                }
                // The listener gets success even when the profile or its user is null; only the
                // toast and the third-party flag depend on it.
                getLoginInfoSuccess(userInfo != null && userInfo.user != null ? userInfo.user.phone : null);
                LoginManager.getInstance().submitDeviceBind(getContext());
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException e) {
                dialogUtil.dismissWaitingDialog();
                ToastUtils.showToast(getContext(), "登录失败", true);
                // On a profile fetch error the user is logged out and the listener gets a failure.
                LoginManager.getInstance().logout(true);
                LoginTrack.trackLogin("LOGIN_ERROR");
                getLoginInfoFailure();
            }
        });
    }

    /**
     * Wires the form's interactive behavior. Each call adds another text watcher to both fields,
     * so repeated calls stack duplicate handlers.
     */
    public void loginLogic() {
        JiguangLoginManager.resetPreLogin();
        userOneClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                startOneClick();
                statLogQuickLoginBtn();
            }
        });
        // Both buttons start disabled; the text watchers enable them once the number and code are
        // filled.
        userLoginBtn.setEnabled(false);
        userVerifyCodeBtn.setEnabled(false);
        userVerifyCodeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVerifyCode(userNumber.getText().toString());
                statLogVerifyCodeBtn();
            }
        });

        userVerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String verifyCode = editable.toString();
                // Login needs a non-empty code and a complete 13-character formatted number.
                userLoginBtn.setEnabled(verifyCode.length() > 0 && userNumber.getText().toString().length() >= 13);
                userVerifyCode.getPaint().setFakeBoldText(verifyCode.length() > 0);
                userVerifyCodeDelete.setVisibility(verifyCode.length() > 0 ? VISIBLE : GONE);
            }
        });

        userLoginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the box unticked this does nothing directly; the agreement dialog's
                // callback performs the login instead.
                if (handleProtocolDialog()) {
                    verifyCodeLogin();
                }
            }
        });
        PassportAgreementHelper.setHintSize(userNumber, "请输入手机号码", 16);
        PassportAgreementHelper.setHintSize(userVerifyCode, "请输入短信验证码", 16);
        // Must run after the send-code listener above, since it controls that button's enabled
        // state.
        setEditFormat(userNumber, userLoginBtn, userVerifyCodeBtn);
        LoginTrack.trackRegisterSource("NB_N54_5_3", loginFrom);
    }

    /**
     * Calls loginLogic, so the form stays inert until the host calls this.
     */
    public void onStart() {
        loginLogic();
    }

    /**
     * The password argument carries the SMS code. Any pending send-code or login request is
     * cancelled first, so only the latest request can report back.
     */
    void registerOperation(final String phone, String password) {
        if (request != null) {
            request.cancel();
        }
        // A null context aborts before the waiting dialog or request is created.
        if (getContext() == null) {
            return;
        }
        // The waiting dialog needs an Activity, so it is skipped otherwise while the request still
        // goes out.
        if (getContext() instanceof Activity) {
            dialogUtil.showWaitingDialog((Activity) getContext(), "登录中...");
        }
        request = PassportApi.getInstance().tokenLogin(getContext(), phone, password, 1, "", "", ticket, randstr, new Callback2<TokenLoginStatus>() {
            @Override
            public void callback(TokenLoginStatus status) {
                requestLoginSuccess(status, phone);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException e) {
                requestLoginFailure(e);
            }
        });
    }

    /**
     * Saves the session from a successful token login, then fetches the profile; the waiting
     * dialog stays open until getUserInfoOperation ends.
     */
    void requestLoginSuccess(TokenLoginStatus registerStatus, String phone) {
        // A null status only closes the dialog and does not notify the listener, so the form stays
        // as it is.
        if (registerStatus == null) {
            dialogUtil.dismissWaitingDialog();
            return;
        }
        // Stops the resend countdown and leaves the button disabled, so no code is requested after
        // login.
        if (timer != null) {
            timer.cancel();
        }
        LoginTrack.trackLogin("REGISTER_NEW_USER_REGISTER_SUCCESS");
        userVerifyCodeBtn.setText("重新获取");
        userVerifyCodeBtn.setEnabled(false);
        // The new-user flag is true only when isNewUser equals 1.
        PreferenceUtils.putBoolean(UserPreference.NEW_USER, registerStatus.isNewUser == 1);
        LoginManager.getInstance().savePhoneNumber(phone);
        ZybussSession.getInstance().saveZybuss(registerStatus.zybuss);
        getUserInfoOperation();
    }

    /**
     * Cancels any in-flight request, then sends the code with login type 1; requestCode reads the
     * number from the field itself.
     */
    void requestVerifyCode(String phone) {
        if (request != null) {
            request.cancel();
        }
        requestCode(1, "发送成功");
    }

    public void setFrom(String source) {
        loginFrom = source;
    }

    public void setOnLoginChangeListener(LoginDialogView.LoginChangeListener listener) {
        changeListener = listener;
    }

    public void setProtocolDialogListener(LoginDialogView.ProtocolDialogListener listener) {
    }

    /**
     * Hidden uses INVISIBLE rather than GONE, so the button's space in the layout is kept.
     */
    public void setQuickLoginBtnVisibility(boolean visibility) {
        if (userOneClick != null) {
            visible = visibility;
            userOneClick.setVisibility(visibility ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Asks the host to switch from this form to one-click login; -1 is passed as the second
     * argument.
     */
    public void startOneClick() {
        if (changeListener != null) {
            changeListener.onLoginModeSwitch(VERIFY_CODE, -1);
        }
    }

    public void statLogClose() {
        LoginTrack.trackRegisterSource("NB_N54_6_2", loginFrom);
    }
}
