/*
 * Runs a phone-number login screen with two modes, SMS code and password, and the third-party
 * login view switches between them through onVerifyModeChanged. Submit first needs the agreement
 * checkbox. It then asks the server for the number's status, and a captcha page may come first.
 * Depending on the result it opens the code-verification page, logs in with the password, or shows
 * a registration dialog. A text watcher groups the number as 3-4-4 digits and enables submit only
 * at 13 characters. Server calls share one pending request, and child-page results return through
 * onActivityResult by request code.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.ErrorCodes;
import callback.ResultCallback;
import app.callback.Task;
import app.callback.ViewUtils;
import app.dialog.sheet.DialogFactory;
import app.dialog2.DialogBuilder;
import app.dialog2.ToastUtils;
import app.login.LoginManager;
import app.login.LoginTrack;
import app.login.resources.DrawableRes;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.alibaba.android.arouter.facade.Postcard;
import com.android.volley.Request;
import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.activity.user.passport.ModifyPasswordActivity;
import com.baidu.homework.activity.user.utils.BindStateUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.ProtocolDialogUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.common.utils.SystemUiUtils;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;


import app.passport.PassportApi;

import util.ActivityUtil;

/**
 * Handles clicks on its submit, forgot-password and eye buttons itself, and receives mode changes
 * from the third-party login view.
 */
public class PassportLoginFragment extends Fragment implements
        View.OnClickListener, ThirdLoginModeView.OnVerifyModeChangeListener {
    // 控件 Start

    ThirdLoginModeView thirdLoginView;

    private EditText phoneInput;

    private TextView phoneHint;

    private EditText passwordInput;

    private TextView passwordHint;

    private ImageView phoneClearButton;

    private ImageView passwordClearButton;

    private TextView hintContentView;

    private TextView titleView;

    private ImageView passwordEyeButton;

    private TextView submitButton;

    private TextView forgotPasswordView;

    private RelativeLayout passwordLayout;

    private CheckBox agreementCheckBox;

    private TextView bottomHintView;

    /**
     * Holds the last status from checkPhone. The captcha result under request 101 and
     * openPassportActivity both read it later.
     */
    private CheckPhoneStatus checkStatus;

    /**
     * Shows the loading indicator. It also builds the risk-verification dialog and is handed to
     * the protocol dialog.
     */
    DialogFactory loadingDialog = new DialogFactory();

    // 控件 End

    static int previousPhoneLength;

    /**
     * Set by the phone formatter when the length shrank compared with the static
     * previousPhoneLength, which every instance of this fragment shares. It decides which way the
     * cursor skips over a space.
     */
    boolean isDeleting = false;

    /**
     * True for SMS-code mode and false for password mode. It is set from the intent, then by
     * onVerifyModeChanged or resetToPhoneLogin.
     */
    private boolean isPhoneLogin = true;

    /**
     * Read from the checkbox in onAgreementClick on every click. It gates the submit action in
     * checkAgreementThen.
     */
    private boolean agreementChecked = false;

    boolean noUnion = false;

    private long lastActionTime = 0;
    /**
     * Captcha ticket and random string from the request-101 result. openPassportActivity forwards
     * these fields, not the ticket arguments that handleCheckStatus receives.
     */
    private String captchaTicket = "";
    private String captchaRandStr = "";

    private String savedPhone = "";

    /**
     * Launch mode read from INPUT_TYPE, default 1. Only values 1 to 3 let a request-99 result
     * finish the host activity.
     */
    private int inputType;

    /**
     * Whether the passport page gets its full entry. It is set in openPassportActivity, and a
     * loginType outside 1 to 3 keeps the previous value.
     */
    boolean showFullEntry;

    /**
     * Request in flight from checkPhone or loginWithPassword. Each of them cancels the previous
     * one before issuing its own, so only one callback can reach this page.
     */
    Request pendingRequest;

    /**
     * Runs from the registration dialog's task: it switches back to SMS mode, rebuilds the UI and
     * checks the same number again.
     */
    private void resetToPhoneLogin() {
        isPhoneLogin = true;
        refreshLoginMode();
        checkPhone();
    }

    private void clearPhoneInput(View view) {
        phoneInput.setText("");
    }

    private void clearPasswordInput(View view) {
        passwordInput.setText("");
    }

    /**
     * The clear button is shown only while the field has focus and also contains text.
     */
    private void onPhoneFocusChanged(View view, boolean hasFocus) {
        if (hasFocus && !TextUtils.isEmpty(phoneInput.getText())) {
            phoneClearButton.setVisibility(View.VISIBLE);
        } else {
            phoneClearButton.setVisibility(View.GONE);
        }
    }

    private void onPasswordFocusChanged(View view, boolean hasFocus) {
        if (hasFocus && !TextUtils.isEmpty(passwordInput.getText())) {
            passwordClearButton.setVisibility(View.VISIBLE);
        } else {
            passwordClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both modes go through checkPhone first; the mode only changes which tracking events are sent
     * beforehand.
     */
    private void onNextClicked() {
        if (isPhoneLogin) {
            LoginTrack.trackLogin("LOGINPAGE_VERIFYCODE_CLICK");
            LoginTrack.trackChoiceLoginMode("NB_N59_3_2");
        } else {
            LoginTrack.trackChoiceLoginMode("NB_N53_5_2");
        }
        LoginTrack.trackLogin("LOGIN_REGISTER_PAGER_NEXT_BTN_CLICK");
        checkPhone();
    }

    /**
     * Routes a phone status. In SMS mode it always goes to the passport page, whatever loginType
     * is. ticket and randStr are empty strings unless a captcha was solved.
     */
    private void handleCheckStatus(CheckPhoneStatus status, String phone, String ticket, String randStr) {
        if (isPhoneLogin) {
            // 验证码模式，直接进入PassportActivity
            openPassportActivity(status, phone);
        } else if (status.loginType != 1) {
            // 密码模式，直接登录
            loginWithPassword(phone, ticket, randStr);
        } else {
            // 密码模式且 loginType 为 1，弹窗提示
            phoneInput.setEnabled(true);
            Task task = () -> resetToPhoneLogin();
            PassportAgreementHelper.showRegisterDialog(getActivity(), task);
        }
    }

    /**
     * Logs in with the checked number and the password typed now, encrypted twice with
     * StringUtils.encrypt. The phone field was disabled by checkPhone; the null and error paths
     * re-enable it, and success does so in onLoginSuccess.
     */
    private void loginWithPassword(String phone, String ticket, String randStr) {
        String password = passwordInput.getText().toString();
        Request previous = pendingRequest;
        if (previous != null) {
            previous.cancel();
        }
        // The loading dialog stays up until one of the two callbacks dismisses it.
        loadingDialog.showLoading(getActivity(), "登录中...");
        pendingRequest = PassportApi.getInstance().login(
                getActivity(),
                phone,
                StringUtils.encrypt(StringUtils.encrypt(password)),
                ticket,
                randStr,
                new ResultCallback() {  // 登录结果回调

                    public void handleStatus(CommonStatus status) {
                        // A null status counts as a failed login and only shows a generic toast.
                        if (status == null) {
                            phoneInput.setEnabled(true);
                            loadingDialog.dismiss();
                            ToastUtils.showToast(getActivity(), "登录失败", false);
                        } else {
                            // status.result is passed on as the session id to store.
                            onLoginSuccess(status.result);
                        }
                    }

                    @Override
                    public void callback(Object serializable) {
                        handleStatus((CommonStatus) serializable);
                    }
                },
                new Net.ErrorListener() { // 接口请求失败回调

                    @Override
                    public void onErrorResponse(NetException exception) {
                        phoneInput.setEnabled(true);
                        loadingDialog.dismiss();
                        // Without an exception or error code, the loading dialog is dismissed and
                        // nothing else is shown.
                        if (exception != null && exception.getErrorCode() != null) {
                            // Risk verification needed: the server message is shown in a dialog
                            // whose right button triggers the code-verify option of the
                            // third-party view. The dialog is only built while the activity is
                            // still valid.
                            if(exception.getErrorCode().getCode() == ErrorCodes.RISK_VERIFY_REQUIRED.getCode()) {
                                if(ActivityUtil.isActivityValid(getActivity())) {
                                    ((DialogBuilder) ((DialogBuilder) loadingDialog.createDialog(getActivity())
                                            .setMessage(exception.getErrorCode().getInfo())
                                            .setRightButtonText("重新登录"))
                                            .setButtonListener(new ToastUtils.DialogButtonListener() {
                                                @Override
                                                public void OnLeftButtonClick() {
                                                }

                                                @Override
                                                public void OnRightButtonClick() {
                                                    if(thirdLoginView != null) {
                                                        thirdLoginView.performCodeVerifyClick();
                                                    }
                                                }
                                            })).show();
                                }
                            }else if (exception.getErrorCode().getCode() != ErrorCodes.ACCOUNT_BLOCKED.getCode()) {
                                // ACCOUNT_BLOCKED gets no toast here, while every other error code
                                // shows its info text.
                                ToastUtils.showToast(getActivity(), exception.getErrorCode().getInfo(), false);
                            }
                        }
                    }
                });
    }

    /**
     * The phone watcher formats the number. Together with the password watcher it keeps the submit
     * button in step with both fields.
     */
    private void bindTextWatchers() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            private int previousLength = 0     ; // 变化之前 输入文本长度
            private boolean shouldFormat = true; // 是否需要进行格式化

            private int currentLength = 0     ; // 变化之后 输入文本长度
            private int previousSpaceCount = 0; // 变化之前的空格数
            private int spaceCount = 0        ; // 格式化后的空格数

            // Records the length and the number of spaces before the edit; the cursor correction
            // in afterTextChanged compares against them.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 每次变化时，输入的长度
                previousLength = s.length();
                previousSpaceCount = 0; // 统计之前的空格数
                for (int i = 0; i < s.toString().length(); i++) {
                    if (s.charAt(i) == ' ') {
                        previousSpaceCount++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {
                // Formatting runs only when the length changed and is above 3. So the first three
                // digits stay ungrouped, and a same-length replacement does not format again.
                currentLength = s.length();
                // 如果发生变化,需要调整格式
                if (currentLength != previousLength && currentLength > 3) {
                    shouldFormat = true;
                } else {
                    shouldFormat = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any text makes the field bold and hides the hint; an empty field restores the
                // normal style and hint.
                if (currentLength > 0) {
                    phoneClearButton.setVisibility(View.VISIBLE);
                    phoneInput.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    if(phoneHint != null){
                        phoneHint.setVisibility(View.GONE);
                    }
                } else {
                    phoneClearButton.setVisibility(View.GONE);
                    phoneInput.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    if(phoneHint != null){
                        phoneHint.setVisibility(View.VISIBLE);
                    }
                }
                // Submit needs 13 characters, the grouped length of an 11-digit number. Password
                // mode also needs at least 6 password characters.
                if (isPhoneLogin) {
                    // 验证码login
                    if (currentLength >= 13) {
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setEnabled(false);
                    }
                } else {
                    // 密码login模式
                    if (currentLength >= 13 && passwordInput.getText().length() >= 6) {
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setEnabled(false);
                    }
                }
                // Button state above is updated on every change; only the grouping below is
                // skipped.
                if (!shouldFormat) {
                    return;
                }
                // 判断是否为删除空格
                if (currentLength - previousPhoneLength < 0) {
                    isDeleting = true;
                } else {
                    isDeleting = false;
                }
                // previousPhoneLength changes only on formatting passes, so the deletion test
                // compares against the last formatted length.
                previousPhoneLength = currentLength;
                StringBuffer formatted = null;
                // 获得当前输入的位置
                int selection = phoneInput.getSelectionEnd();
                // 获得输入的电话号码
                String phone = s.toString().replaceAll(" ", "");
                // Spaces go after the 3rd and 7th digits. For 13812345678, index 2 inserts at 3,
                // giving "138 12345678". Index 6 then inserts at 8, giving "138 1234 5678" with
                // spaceCount 2.
                formatted = new StringBuffer(phone);
                int index = 0;
                spaceCount = 0; // 当前空格的数量
                while (index < phone.length()) {
                    if (index == 2) {
                        formatted.insert(index + spaceCount + 1, " ");
                        spaceCount++;
                    } else if (index == 6) {
                        formatted.insert(index + spaceCount + 1, " ");
                        spaceCount++;
                    }
                    index++;
                }
                phone = formatted.toString();
                // A trailing space is dropped. Deleting back to three digits groups "138" as "138
                // ", which is trimmed to "138" with spaceCount 0.
                if (phone.endsWith(" ")) {
                    phone = phone.substring(0, phone.length() - 1);
                    spaceCount--;
                }
                // 光标问题
                // 如果有新的空格插入，则改变光标位置
                s.replace(0, s.length(), phone);
                // When grouping added spaces, the cursor moves past them. Typing the 4th digit
                // turns 0 spaces into 1 and shifts the cursor by one.
                if (spaceCount > previousSpaceCount) {
                    selection += spaceCount - previousSpaceCount;
                }
                // The cursor is clamped into the new text before the character to its left is
                // read.
                if (selection > s.length()) {
                    selection = s.length();
                } else if (selection < 0) {
                    selection = 0;
                }
                // A cursor right after a space steps back over it when deleting, so the next
                // backspace removes a digit. When typing, it steps forward instead.
                if (selection > 1 && s.charAt(selection - 1) == ' ') {
                    if (isDeleting) {
                        --selection;
                    } else {
                        ++selection;
                    }
                }
                // Stepping forward can pass the end, so the cursor is clamped again before
                // setSelection.
                selection = selection > phoneInput.getText().length() ? phoneInput.getText().length() : selection;
                phoneInput.setSelection(selection);
                // Reset so that only a later length change, seen in onTextChanged, starts another
                // formatting pass.
                shouldFormat = false;
            }
        });

        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Submit needs at least 6 password characters and a 13-character phone. The clear
            // button, bold style and hint follow whether any password is typed.
            @Override
            public void afterTextChanged(Editable s) {
                String pwd = null;
                if (s != null) {
                    pwd = s.toString();
                }
                if (pwd != null && pwd.length() >= 6
                        && phoneInput.getText().length() >= 13) {
                    // 真正的手机号码有11位，加了2个空格，共13位
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                }

                if (pwd == null || pwd.length() <= 0) {
                    passwordClearButton.setVisibility(View.GONE);
                    passwordInput.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    if(passwordHint != null){
                        passwordHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    passwordClearButton.setVisibility(View.VISIBLE);
                    passwordInput.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    if(passwordHint != null){
                        passwordHint.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * A filled number is locked against focus and its clear button is hidden. An empty one takes
     * focus, shows the cursor and sets the window to show the keyboard with pan adjustment.
     * handleTouch makes the field focusable again on tap.
     */
    private void updatePhoneFocus() {
        if (!TextUtils.isEmpty(phoneInput.getText())) {
            phoneInput.setFocusable(false);
            phoneInput.setCursorVisible(false);
            phoneInput.setFocusableInTouchMode(false);
            phoneClearButton.setVisibility(View.GONE);
        } else {
            phoneInput.requestFocus();
            phoneInput.setFocusable(true);
            phoneInput.setCursorVisible(true);
            phoneInput.setFocusableInTouchMode(true);
            ViewUtils.postToView(phoneInput, getActivity());
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
    }

    /**
     * Stores the session id first, then fetches user info only to save the phone number; a null
     * user saves nothing.
     */
    private void onLoginSuccess(String sessionId) {
        phoneInput.setEnabled(true);
        ZybussSession.getInstance().saveZybuss(sessionId);
        loadingDialog.dismiss();
        SystemUiUtils.hideSoftInput(getActivity());
        // 保存手机号到LoginManager
        thirdLoginView.getUserInfo(new ResultCallback() {

            public void handleUser(UserInfo.User user) {
                if(user != null) {

                    LoginManager.getInstance().savePhoneNumber(user.phone);
                }
            }

            @Override
            public void callback(Object serializable) {
                handleUser((UserInfo.User) serializable);
            }
        });
    }

    /**
     * Called from bindViews after every view is found, since each listener touches those fields.
     */
    private void initListeners() {
        bindTextWatchers();
        phoneClearButton.setOnClickListener(view -> clearPhoneInput(view));
        passwordClearButton.setOnClickListener(view -> clearPasswordInput(view));
        phoneInput.setOnFocusChangeListener((view, hasFocus) -> onPhoneFocusChanged(view, hasFocus));
        passwordInput.setOnFocusChangeListener((view, hasFocus) -> onPasswordFocusChanged(view, hasFocus));
    }

    /**
     * Fills in the new password and presses submit. This takes the same path as a manual submit:
     * the agreement check, then checkPhone.
     */
    private void fillPassword(String password) {
        passwordInput.setText(password);
        submitButton.performClick();
    }

    /**
     * Shows the password row and the forgot-password link. Submit is recomputed from the current
     * fields, since the watchers only run on edits.
     */
    private void showPasswordMode() {
        submitButton.setText("登录");
        hintContentView.setText("请输入密码直接登录");
        titleView.setText("密码登录");
        forgotPasswordView.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.VISIBLE);
        if (phoneInput.getText().toString().length() >= 13
                && passwordInput.getText().length() >= 6) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
        LoginTrack.trackLogin("LOGINPAGE_PASSWORDBTN_SHOW");
        LoginTrack.trackChoiceLoginMode("NB_N53_0_1");
    }

    /**
     * Hides the password row, so submit depends on the phone length alone.
     */
    private void showSmsMode() {
        submitButton.setText("获取验证码");
        hintContentView.setText("若该手机号未注册，我们将自动为您注册");
        titleView.setText("手机号登录");
        forgotPasswordView.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);

        if (phoneInput.getText().toString().length() >= 13) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
        LoginTrack.trackLogin("LOGINPAGE_VERIFYCODE_SHOW");
        LoginTrack.trackLogin("LOGINPAGE_VERIFYCODEBTN_SHOW");
        LoginTrack.trackChoiceLoginMode("NB_N59_4_3");
    }

    /**
     * Builds the passport route from loginType. 1 passes type 1, with showEntry == 1 as the
     * full-entry flag. 2 and 3 pass type 3 with no full entry. Any other value passes type 3 and
     * keeps the previous showFullEntry. The spam URL comes from checkStatus, which checkPhone set
     * to this same status.
     */
    private void openPassportActivity(CheckPhoneStatus status, String phone) {
        phoneInput.setEnabled(true);
        // 验证码模式，直接进入PassportActivity
        Postcard postcard = null;
        switch (status.loginType) {
            case 1:
                showFullEntry = status.showEntry == 1;
                postcard = UserPassportNewActivity.buildPassportPostcard(getActivity(), phone, showFullEntry,
                        1,
                        captchaTicket, captchaRandStr, checkStatus.spamUrl);
                break;
            case 2:
            case 3:
                showFullEntry = false;
                postcard = UserPassportNewActivity.buildPassportPostcard(getActivity(), phone, showFullEntry,
                        3,
                        captchaTicket, captchaRandStr, checkStatus.spamUrl);
                break;
            default:
                postcard = UserPassportNewActivity.buildPassportPostcard(getActivity(), phone, showFullEntry,
                        3,
                        captchaTicket, captchaRandStr, checkStatus.spamUrl);
                break;
        }
        // The result comes back as request 99 in onActivityResult.
        startActivityForResult(LoginManager.createFragmentIntent(getActivity(), postcard), 99);
    }

    /**
     * Both modes end in updatePhoneFocus. The tracked login_type is "2" for SMS and "3" for
     * password.
     */
    private void refreshLoginMode() {
        if (isPhoneLogin) {
            // 手机号
            LoginTrack.trackEventArgs("GHI_011", "login_type", "2");
            showSmsMode();
            updatePhoneFocus();
        } else {
            // 密码
            LoginTrack.trackEventArgs("GHI_011", "login_type", "3");
            showPasswordMode();
            updatePhoneFocus();
        }
    }

    /**
     * Strips the grouping spaces and disables the field until a result arrives. The field is
     * re-enabled on the error and null paths here, under request 101 when no captcha result is
     * usable, and in the handleCheckStatus branches.
     */
    private void checkPhone() {
        loadingDialog.showLoading(getActivity(), "");
        phoneInput.setEnabled(false);
        final String phone = phoneInput.getText().toString().replaceAll(" ", "");
        Request previous = pendingRequest;
        if (previous != null) {
            previous.cancel();
        }
        pendingRequest = PassportApi.getInstance().checkPhoneStatus(
                getActivity(),
                phone,
                new ResultCallback() {

                    public void handleStatus(CheckPhoneStatus status) {
                        // A null status dismisses the loading dialog, re-enables the phone
                        // field and returns.
                        if (status == null) {
                            loadingDialog.dismiss();
                            phoneInput.setEnabled(true);
                            return;
                        }
                        loadingDialog.dismiss();
                        // Stored before branching, so the captcha result and openPassportActivity
                        // can use it.
                        checkStatus = status;
                        // A positive spamType opens the captcha page as request 101. The flow
                        // resumes in onActivityResult with the returned ticket and randstr.
                        if (status.spamType > 0) {
                            // 弹出验证码
                            startActivityForResult(CheckTCapChaActivity.createIntent(getActivity(),
                                    status.spamUrl, "Sessionlogin"),
                                    101);
                        } else {
                            handleCheckStatus(status, phone, "", "");
                        }
                    }

                    @Override
                    public void callback(Object serializable) {
                        handleStatus((CheckPhoneStatus) serializable);
                    }
                },
                new Net.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetException exception) {
                        loadingDialog.dismiss();
                        phoneInput.setEnabled(true);
                        // PARAM_ERROR is shown as a phone-format message; other codes show their
                        // info text.
                        if (exception.getErrorCode() == NetErrorCode.PARAM_ERROR) {
                            ToastUtils.showToast(getActivity(), "手机号格式错误", false);
                        } else {
                            ToastUtils.showToast(getActivity(), exception.getErrorCode().getInfo(), false);
                        }
                    }
                });
    }

    /**
     * When unchecked, the hint is redrawn in the link color and the protocol dialog is shown. The
     * dialog's callback calls onNextClicked rather than the given runnable. Returns whether the
     * agreement was checked.
     */
    private boolean checkAgreementThen(Runnable runnable) {
        if (!agreementChecked) {
            PassportAgreementHelper.setHintText(2, getActivity(), bottomHintView, PassportAgreementHelper.linkColor);
            ProtocolDialogUtils.showProtocolDialog(loadingDialog, getActivity(), false, 0, null, () -> onNextClicked());
        } else {
            runnable.run();
        }
        return agreementChecked;
    }

    /**
     * Must run before bindViews, which passes isPhoneLogin to the third-party view. Missing extras
     * default to type 1, SMS mode and noUnion false.
     */
    private void readIntentArgs() {
        inputType = getLaunchIntent().getIntExtra("INPUT_TYPE", 1);
        isPhoneLogin = getLaunchIntent().getBooleanExtra("INPUT_LOGIN_TYPE",
                true);
        noUnion = getLaunchIntent().getBooleanExtra("INPUT_NO_UNION",
                false);
    }

    /**
     * Also registers this fragment for clicks and mode changes, attaches the text and focus
     * listeners, and colors the bottom hint with the plain text color.
     */
    private void bindViews(View view) {
        thirdLoginView = view.findViewById(ViewIds.third_login_mode_view);
        phoneInput = view.findViewById(ViewIds.passport_phone_number_input_edit);
        phoneHint = view.findViewById(ViewIds.passport_phone_number_input_edit_hint);
        phoneClearButton = (ImageView) view.findViewById(ViewIds.passport_phone_number_input_delete);
        passwordInput = view.findViewById(ViewIds.passport_password_input_view);
        passwordHint = view.findViewById(ViewIds.passport_password_input_view_hint);
        passwordClearButton = view.findViewById(ViewIds.password__input_delete);
        passwordEyeButton = view.findViewById(ViewIds.passport_phone_number_input_eye);
        hintContentView = view.findViewById(ViewIds.tv_hint_content);
        titleView = view.findViewById(ViewIds.tv_title_content);
        submitButton = view.findViewById(ViewIds.tv_phone_enter);
        forgotPasswordView = view.findViewById(ViewIds.tv_unthink_password);
        passwordLayout = view.findViewById(ViewIds.password_layout);
        bottomHintView = view.findViewById(ViewIds.tv_bottom_hint_content);
        thirdLoginView.setProtocolTextView(bottomHintView);
        agreementCheckBox = view.findViewById(ViewIds.checkbox_selector);
        agreementCheckBox.setVisibility(View.VISIBLE);
        agreementCheckBox.setOnClickListener(v -> onAgreementClick(v));
        thirdLoginView.setUploadInfoListener(this);
        forgotPasswordView.setOnClickListener(this);
        passwordEyeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        thirdLoginView.setFrom(0);
        initListeners();
        PassportAgreementHelper.setHintText(2, getActivity(), bottomHintView, PassportAgreementHelper.textColor);
        thirdLoginView.setVerifyLogin(isPhoneLogin);
        // The third-party layout state is set only for a logged-in user, and only when
        // isNotMofangSource accepts the pending source.
        if (BindStateUtils.isUserLoggedIn()
                && BindStateUtils.isNotMofangSource(ChoiceLoginModeNewActivity.sPendingFrom)) {
            thirdLoginView.setThirdLayoutState(true);
        }
    }

    /**
     * The flag is read from the checkbox on every click. The tracking value comes from it too: "1"
     * when checked, "2" otherwise.
     */
    private void onAgreementClick(View view) {
        agreementChecked = agreementCheckBox.isChecked();
        // Keeps the third-party view's agreement flag in step with this one.
        thirdLoginView.setAgreePortocol(agreementChecked);
        String value = null;
        if (agreementCheckBox.isChecked()) {
            value = "1";
        } else {
            value = "2";
        }
        if (isPhoneLogin) {
            LoginTrack.trackRegisterStatus("NB_N59_8_2", ChoiceLoginModeNewActivity.sPendingFrom, value);
        } else {
            LoginTrack.trackRegisterStatus("NB_N53_9_2", ChoiceLoginModeNewActivity.sPendingFrom, value);
        }
    }

    /**
     * Sends the page-leave event that matches the current mode.
     */
    public void trackPageLeave() {
        // 页面离开
        if (isPhoneLogin) {
            LoginTrack.trackChoiceLoginMode("NB_N59_10_2");
        } else {
            LoginTrack.trackChoiceLoginMode("NB_N53_4_2");
        }
    }

    @Override
    public void onVerifyModeChanged(boolean verifyMode) {
        isPhoneLogin = verifyMode;
        refreshLoginMode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checked apart from the chain below: the QQ result is forwarded to Tencent with the
        // third-party view as its listener.
        if (requestCode == Constants.REQUEST_LOGIN) {
            // QQ 登录结果
            Tencent.onActivityResultData(requestCode, resultCode, data, thirdLoginView);
        }
        if (requestCode == 99) {
            // 验证码登录页面返回
            if (inputType == 1 || inputType == 2 || inputType == 3) {
                // Result 202 finishes the host with 202. An IS_SKIP extra passes the code and data
                // through. Any other result stays on this page.
                if (resultCode == 202) {
                    getActivity().setResult(202);
                    getActivity().finish();
                } else if (data != null && data.getBooleanExtra("IS_SKIP", false)) {
                    getActivity().setResult(resultCode, data);
                    getActivity().finish();
                }
            }
        } else if (requestCode == 100) {
            // Any result code except 19 finishes the host with 202.
            if (resultCode != 19) {
                getActivity().setResult(202);
                getActivity().finish();
            }
        } else if (requestCode == 1002) {
            // 忘记密码，修改密码验证成功，返回输入的新密码
            if (data != null && data.hasExtra("OUTPUT_PASSWORD")) {
                String pwd = data.getStringExtra("OUTPUT_PASSWORD");
                // Only a full 13-character number triggers the automatic login with the new
                // password.
                if (phoneInput != null && phoneInput.getText().toString().length() >= 13) {
                    fillPassword(pwd);
                }
            }
        } else if (requestCode == 101) {
            // 验证码页面返回
            if (data != null) {
                // Both values are stored even when empty. Login continues only if both are present
                // and a status exists; otherwise the field disabled by checkPhone is re-enabled.
                captchaTicket = data.getStringExtra("ticket");
                captchaRandStr = data.getStringExtra("randstr");
                if (checkStatus != null && !TextUtils.isEmpty(captchaTicket) && !TextUtils.isEmpty(captchaRandStr)) {
                    String phone = phoneInput.getText().toString().replaceAll(" ", "");
                    handleCheckStatus(checkStatus, phone, captchaTicket, captchaRandStr);
                    return;
                }
            }
            phoneInput.setEnabled(true);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (ViewIds.tv_unthink_password == id) {
            // 忘记密码
            String phone = phoneInput.getText().toString().replaceAll(" ", "");
            // Opens password reset with the unspaced number; the new password comes back under
            // request 1002.
            startActivityForResult(LoginManager.createFragmentIntent(getActivity(), ModifyPasswordActivity.getRoutePostcard(getActivity(), phone)), 1002);
            LoginTrack.trackChoiceLoginMode("NB_N53_6_2");

        } else if (ViewIds.tv_phone_enter == id) {
            //验证码获取 or 密码登录
            checkAgreementThen(() -> onNextClicked());

        } else if (ViewIds.passport_phone_number_input_eye == id) {
            // 密码是否可见
            if (passwordInput.getTransformationMethod() == PasswordTransformationMethod
                    .getInstance()) {
                // Matching the shared PasswordTransformationMethod instance means the password is
                // hidden, so it switches to HideReturnsTransformationMethod to show it.
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                passwordEyeButton.setImageResource(DrawableRes.login_activity_choice_mode_open_eye);
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                passwordEyeButton.setImageResource(DrawableRes.login_activity_choice_mode_close_eye);
            }
            // The cursor is put back at the end after the transformation changes.
            passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.login_activity_choice_login_mode_new, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards resume to the third-party view, which is bound in onViewCreated before onResume
        // runs.
        thirdLoginView.onWxResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 读取意图参数
        readIntentArgs();
        // 绑定视图控件
        bindViews(view);
    }

    /**
     * On finger lift, makes the tapped input focusable with a cursor; the password field counts
     * only while its row is visible. A tap elsewhere unfocuses both fields and hides the keyboard.
     * Always returns false.
     */
    public boolean handleTouch(MotionEvent event) {
        float ex = event.getX();
        float ey = event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (PassportAgreementHelper.isPointInView(phoneInput, ex, ey)) {
                phoneInput.setFocusable(true);
                phoneInput.setFocusableInTouchMode(true);
                phoneInput.setCursorVisible(true);
                ViewUtils.postToView(phoneInput, getActivity());

            } else if (PassportAgreementHelper.isPointInView(passwordInput, ex, ey)
                    && passwordLayout.getVisibility() == View.VISIBLE) {
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.setCursorVisible(true);
                ViewUtils.postToView(passwordInput, getActivity());

            } else {
                phoneInput.setFocusable(false);
                phoneInput.setCursorVisible(false);
                phoneInput.setFocusableInTouchMode(false);
                passwordInput.setFocusable(false);
                passwordInput.setCursorVisible(false);
                passwordInput.setFocusableInTouchMode(false);
                SystemUiUtils.hideSoftInput(getActivity());
            }
        }
        return false;
    }

    /**
     * Reads extras from the hosting activity's intent, so it needs an attached activity.
     */
    public Intent getLaunchIntent() {
        return getActivity().getIntent();
    }
}
