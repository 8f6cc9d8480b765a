/*
 * Lets a signed-in user bind or change the account's phone number, in one of two modes chosen in
 * bindViews from the launch extras. Bind mode runs a carrier one-key flow: startPreLogin,
 * onPreLoginResult and startSytaRex fill in the masked number, and confirm calls bindByOneKey once
 * the agreement is accepted. Verify mode shows the SMS form, and so does any failure in the
 * one-key path, through switchAccount; there checkPhone, submitModify and modifyPhone check the
 * number, send a code and submit the change. The shared flags isBindStage and loggingEnabled
 * decide which branch and which analytics each handler uses.
 */
package com.baidu.homework.activity.user.passport;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.user.base.AppUserInfo;
import com.baidu.homework.activity.user.bind.BindConfirmDialog;
import com.baidu.homework.activity.user.newpassport.AccountSwitchCallback;
import com.baidu.homework.activity.user.newpassport.JiguangApproveLoginView;
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper;
import com.baidu.homework.common.login.LoginModulePreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.ProtocolDialogUtils;
import com.baidu.homework.common.work.PriorityWork;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.approve.JiguangBindCallback;
import com.dradenor.approve.JiguangCallback;

import app.passport.PassportApi;
import app.callback.Callback2;
import app.callback.ViewUtils;
import app.dialog2.ToastUtils;
import logging.Logger;
import app.login.AnalyticsLog;
import app.login.CommonPrefs;
import app.login.LoginManager;
import app.login.LoginTrack;
import alrobex.BindResult;
import alrobex.JiguangLoginResult;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;

import router.ArouterManager;

/**
 * The same path string is hard-coded in getRoutePostcard, so the two must change together.
 */
@Route(path = "/login/modify/phone")
public class ModifyPhoneActivity extends BaseModifyActivity implements AccountSwitchCallback {
    /**
     * Agreement text view: confirming without agreeing sets it with the link colour, and a
     * successful carrier auth sets it with the text colour.
     */
    TextView operatorHintTv;
    /**
     * Receives hint type 2 from switchAccount when the screen falls back to the SMS form.
     */
    TextView chinaMobileHintTv;
    private LinearLayout normalBindContainer;
    private CheckBox checkBox;
    private JiguangApproveLoginView jiguangBindView;
    /**
     * Starts true and is only ever set to false, in bindViews for verify mode and in
     * switchAccount, so once the SMS form is shown the activity never returns to one-key binding.
     */
    private boolean isBindStage = true;
    /**
     * Set true only on the bind-mode path of bindViews, so a plain phone change writes none of the
     * AnalyticsLog events guarded by it.
     */
    private boolean loggingEnabled;
    private String inputTitle;
    String inputHint;
    /**
     * Launch extra that selects bind mode even when the title is not the bound-phone title.
     */
    private boolean inputSuyan;
    /**
     * Counts failed pre-logins. startPreLogin gives up once the count exceeds 4, which is the call
     * after the fifth failure, and resets it to 0.
     */
    private int failCount = 0;
    /**
     * Masked number from a successful carrier auth. It stays empty until then and is passed to the
     * already-registered dialog when a one-key bind fails with 21000.
     */
    private String secureNum = "";
    /**
     * Carrier type from the auth result, 0 until then, and passed to both the agreement text and
     * the protocol dialog.
     */
    private int operatorType = 0;

    /**
     * Read from the box on every checkbox click. One-key bind runs directly only while it is true.
     */
    private boolean agreed = false;

    /**
     * Runs startPreLogin when the work executes, so each run goes through the same enable,
     * retry-limit and waiting-dialog checks.
     */
    private PriorityWork workCallback = new PriorityWork() {
        @Override
        public void work() {
            ModifyPhoneActivity.this.startPreLogin();
        }
    };

    /**
     * parseIntent reads these extras back. Passing the bound-phone title string as title opens the
     * screen in one-key bind mode, which is how ModifyPhoneIndexActivity opens it at appeal status
     * 1001.
     */
    public static Intent createHintIntent(Context context, String title, String hint) {
        Intent intent = new Intent(context, ModifyPhoneActivity.class);
        intent.putExtra("INPUT_TITLE", title);
        intent.putExtra("INPUT_HINT", hint);
        return intent;
    }

    /**
     * Adds INPUT_SUYAN, which bindViews treats like the bound-phone title: true selects one-key
     * bind mode whatever the title is.
     */
    public static Intent createHintIntent(Context context, String title, String hint, boolean suyan) {
        Intent intent = createHintIntent(context, title, hint);
        intent.putExtra("INPUT_SUYAN", suyan);
        return intent;
    }

    /**
     * Builds a postcard for the same route that is declared on this class.
     */
    public static Postcard getRoutePostcard(Context context) {
        return ArouterManager.getInstance().build("/login/modify/phone");
    }

    /**
     * If agreed is false, it highlights the agreement text and shows the protocol dialog with the
     * runnable. Otherwise the runnable runs at once. It returns agreed as it was on entry, since
     * this method never changes it, and onConfirm ignores the return value.
     */
    private boolean checkAgreement(Runnable runnable) {
        if (!agreed) {
            PassportAgreementHelper.setAgreementText(this, operatorHintTv, operatorType, PassportAgreementHelper.linkColor);
            ProtocolDialogUtils.showProtocolDialog(netHelper, this, true, operatorType, null, runnable);
        } else {
            runnable.run();
        }
        return agreed;
    }

    @Override
    protected void onVerifyCodeClick() {
        checkPhone();
        if (loggingEnabled && !isBindStage) {
            AnalyticsLog.logSendCodeClick(0);
        }
    }

    /**
     * Must run before the mode decision in bindViews, which compares inputTitle with the
     * bound-phone title. A missing INPUT_SUYAN reads as false.
     */
    private void parseIntent() {
        inputTitle = getIntent().getStringExtra("INPUT_TITLE");
        inputHint = getIntent().getStringExtra("INPUT_HINT");
        inputSuyan = getIntent().getBooleanExtra("INPUT_SUYAN", false);
    }

    /**
     * The waiting dialog is opened only when it is not already showing. On the pre-login path it
     * stays open until startSytaRex gets its auth result. The two early exits close it themselves
     * before falling back to the SMS form.
     */
    private void startPreLogin() {
        if (!netHelper.isShowing()) {
            netHelper.showWaitingDialog(this, "");
        }
        if (!JiguangLoginManager.isJiguangLoginEnabled(this)) {
            netHelper.dismissWaitingDialog();
            switchAccount();
            return;
        }
        // Example: after five failed pre-logins failCount is 5, so this branch resets it to 0,
        // shows the toast and switches to the SMS form without calling the carrier SDK.
        if (failCount > 4) {
            failCount = 0;
            netHelper.dismissWaitingDialog();
            ToastUtils.showToast("验证失败，请稍后重试！");
            switchAccount();
            return;
        }
        JiguangLoginManager.preLogin(this, (code, message) -> onPreLoginResult(code, message));
    }

    /**
     * On success it writes the new phone into the stored user info and the last-phone record,
     * toasts inputHint or the default text, and finishes with RESULT_OK. Error 21000 opens the
     * already-registered dialog for secureNum with isBound true, and any other error drops to the
     * SMS form.
     */
    private void bindByOneKey() {
        JiguangLoginManager.bindUserJiguang(this, new JiguangBindCallback() {
            @Override
            public void bindResult(BindResult result) {
                if (result.success) {
                    if (loggingEnabled) {
                        AnalyticsLog.logOneKeyBindSuccess(0);
                    }
                    LoginTrack.trackEventArgs("JC_N7_1_2", "SJHBD_from", "3");
                    ModifyPhoneActivity.this.netHelper.dismissAll();
                    AppUserInfo info = LoginManager.getInstance().getUserInfo();
                    info.phone = result.phone;
                    LoginManager.getInstance().saveAppUserInfo(info);
                    LoginManager.getInstance().savePhoneNumber(result.phone);
                    ToastUtils.showToast(TextUtils.isEmpty(inputHint) ? "修改成功" : inputHint);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Logger.getLogger("devlog").log("errorCode --> " + result.errorCode + " : errorInfo -->" + result.errorInfo);
                    if (result.errorCode == 21000) {
                        showPhoneRegisteredDialog(secureNum, true);
                    } else {
                        ModifyPhoneActivity.this.switchAccount();
                    }
                }
            }
        });
    }

    /**
     * agreed is read from the box, and the log reports the box's checked state as "1" or "2".
     */
    private void onCheckBoxClick(View view) {
        agreed = checkBox.isChecked();
        // The log is written only while still in the bind stage. After switchAccount a click still
        // updates agreed but logs nothing.
        if (loggingEnabled && isBindStage) {
            AnalyticsLog.logAgreementChecked(0, checkBox.isChecked() ? "1" : "2");
        }
    }

    /**
     * Success moves on to the auth step. A failure increments failCount, so the next startPreLogin
     * can apply its limit, and then shows the SMS form.
     */
    private void onPreLoginResult(int code, String message) {
        if (code == JiguangLoginManager.CODE_SUCCESS) {
            startSytaRex();
        } else {
            failCount++;
            switchAccount();
        }
    }

    /**
     * Closes any waiting dialog left open by startPreLogin or startSytaRex before switching the
     * layout to the SMS form.
     */
    private void showNormalBind() {
        if (netHelper != null && netHelper.isShowing()) {
            netHelper.dismissWaitingDialog();
        }
        updateBindMode(false);
    }

    /**
     * loginWithPhone is unboxed, so it must not be null. true saves the phone as last phone (if non-empty) and
     * opens login with request code 1201, whose result onActivityResult handles. false falls back
     * to the SMS form.
     */
    private void onPhoneRegisteredResult(String phone, Boolean loginWithPhone) {
        if (loginWithPhone) {
            if (!TextUtils.isEmpty(phone)) {
                LoginManager.getInstance().savePhoneNumber(phone);
            }
            LoginManager.getInstance().login(this, 1201);
        } else {
            switchAccount();
        }
    }

    /**
     * Submits the new phone and the typed code, both with spaces removed, together with the appeal
     * id that ModifyPhoneIndexActivity saves under KEY_APPEAL_ID when it fetches the appeal
     * status. If neither store holds an id, the request is sent with the empty value.
     */
    private void modifyPhone() {
        final String phone = accountInput.getText().toString().replaceAll(" ", "");
        LoginModulePreference preference = LoginModulePreference.KEY_APPEAL_ID;
        String appealId = PreferenceUtils.getString(preference);
        // 为空时从另一处存储读取，并迁移过来
        if (TextUtils.isEmpty(appealId)) {
            appealId = CommonPrefs.getCommonString(preference.name());
            if (!TextUtils.isEmpty(appealId)) {
                PreferenceUtils.putString(preference, appealId);
                // Removing the old key after copying means the next call finds the id in
                // PreferenceUtils and skips this branch.
                CommonPrefs.removeCommonKey(preference.name());
            }
        }

        PassportApi.getInstance().modifyPhone(this, phone, verifyCodeInput.getText().toString().replaceAll(" ", ""),
                appealId,
                new Callback2<CommonStatus>() {
                    @Override
                    public void callback(CommonStatus commonStatus) {
                        if (loggingEnabled) {
                            AnalyticsLog.logModifySuccess(0);
                        }
                        LoginTrack.trackEventArgs("JC_N7_1_2", "SJHBD_from", "4");
                        AppUserInfo info = LoginManager.getInstance().getUserInfo();
                        info.phone = phone;
                        LoginManager.getInstance().saveAppUserInfo(info);
                        LoginManager.getInstance().savePhoneNumber(phone);
                        ToastUtils.showToast(TextUtils.isEmpty(inputHint) ? "修改成功" : inputHint);
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException e) {
                        // Error 21021 sends the user back to the appeal index screen with
                        // CLEAR_TOP. The error info toast below is shown for every error,
                        // including this one.
                        if (e.getErrorCode().getCode() == 21021) {
                            ModifyPhoneIndexActivity.buildPostcardNewTask(ModifyPhoneActivity.this).navigation(ModifyPhoneActivity.this);
                        }
                        ToastUtils.showToast(e.getErrorCode().getInfo());
                    }
                });
    }

    /**
     * Second carrier step, reached only after a successful pre-login. Success stores secureNum and
     * operatorType, shows the masked number and reveals the agreement checkbox that bindViews hid.
     * Failure falls back to the SMS form. The waiting dialog is closed first in both cases.
     */
    private void startSytaRex() {
        JiguangLoginManager.loginAuthThrottled(this, new JiguangCallback() {
            @Override
            public void loginResult(JiguangLoginResult result) {
                netHelper.dismissWaitingDialog();
                if (result.getCode() == JiguangLoginManager.CODE_SUCCESS) {
                    LoginTrack.trackEventArgs("JC_N7_0_1", "SJHBD_from", "4");
                    secureNum = result.getSecureNum();
                    operatorType = result.getOperatorType();
                    jiguangBindView.setPhoneSecureNum(result.getSecureNum());
                    if (checkBox != null) {
                        checkBox.setVisibility(View.VISIBLE);
                    }
                    PassportAgreementHelper.setAgreementText(ModifyPhoneActivity.this, operatorHintTv, operatorType, PassportAgreementHelper.textColor);
                } else {
                    ModifyPhoneActivity.this.switchAccount();
                }
            }
        });
    }

    /**
     * Switches between the one-key layout and the SMS form. One-key shows the carrier view and
     * bottom layout and enables the button with the one-key text. The SMS form shows the
     * container, disables the button with the plain bind text and makes the input focusable. Each
     * call logs which layout was shown, whatever loggingEnabled is.
     */
    private void updateBindMode(boolean oneKey) {
        confirmButton.setText(oneKey ? "本机号码一键绑定" : "绑定");
        confirmButton.setEnabled(oneKey);
        jiguangBindView.setVisibility(oneKey ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(oneKey ? View.VISIBLE : View.GONE);
        normalBindContainer.setVisibility(oneKey ? View.GONE : View.VISIBLE);
        if (!oneKey) {
            accountInput.setFocusable(true);
            accountInput.setFocusableInTouchMode(true);
            accountInput.setCursorVisible(true);
            ViewUtils.postToView(accountInput, this);
        }
        if (oneKey) {
            AnalyticsLog.logOneKeyBindShow(0);
        } else {
            AnalyticsLog.logNormalBindShow(0);
        }
    }

    /**
     * Same layout switch as updateBindMode, but the button always gets the verify text and no show
     * log is written. bindViews calls it only with false, so verify mode opens straight on the SMS
     * form.
     */
    private void updateVerifyMode(boolean oneKey) {
        confirmButton.setText(StringIds.passport_verify_confirm);
        confirmButton.setEnabled(oneKey);
        jiguangBindView.setVisibility(oneKey ? View.VISIBLE : View.GONE);
        bottomLayout.setVisibility(oneKey ? View.VISIBLE : View.GONE);
        normalBindContainer.setVisibility(oneKey ? View.GONE : View.VISIBLE);
        if (!oneKey) {
            accountInput.setFocusable(true);
            accountInput.setFocusableInTouchMode(true);
            accountInput.setCursorVisible(true);
            ViewUtils.postToView(accountInput, this);
        }
    }

    /**
     * isBound is true when reached from a one-key bind that failed with 21000, and false when
     * reached from checkPhone.
     */
    private void showPhoneRegisteredDialog(final String phone, final boolean isBound) {
        BindConfirmDialog.showBindDialog(this, phone, "手机号已注册", isBound, false, result -> onPhoneRegisteredResult(phone, (Boolean) result));
    }

    /**
     * Checks the typed number with the server before any code is sent. A non-null status whose
     * loginType is not 1 opens the already-registered dialog. A null status or loginType 1
     * continues to the same-number check, then starts the countdown and calls submitModify, so the
     * countdown runs before the send result arrives.
     */
    protected void checkPhone() {
        netHelper.showWaitingDialog(this, getString(StringIds.modify_password_waiting));
        PassportApi.getInstance().checkPhone(this, accountInput.getText().toString().replaceAll(" ", ""),
                new Callback2<CheckPhoneStatus>() {

                    @Override
                    public void callback(CheckPhoneStatus s) {
                        netHelper.dismissWaitingDialog();
                        if (s != null && s.loginType != 1) {
                            final String phone = accountInput.getText().toString().replaceAll(" ", "");
                            showPhoneRegisteredDialog(phone, false);
                        } else {
                            // Entering the current number stops here after checkNotSamePhone's
                            // toast, so neither the countdown nor the code request starts.
                            if (!checkNotSamePhone()) {
                                return;
                            }
                            countDownTimer.start();
                            submitModify();
                        }
                    }
                },
                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException e) {
                        netHelper.dismissWaitingDialog();
                        // PARAM_ERROR gets the local invalid-number text. Any other error shows
                        // the server's info string.
                        if (e.getErrorCode() == NetErrorCode.PARAM_ERROR) {
                            ToastUtils.showToastWithContext(ModifyPhoneActivity.this, getString(
                                    StringIds.modify_password_phone_number_not_standard), false);
                        } else {
                            ToastUtils.showToastWithContext(ModifyPhoneActivity.this, e.getErrorCode().getInfo(), false);
                        }
                    }
                });

    }

    /**
     * Compares the space-stripped input with the stored phone. With no user info, or with a null
     * stored phone and non-empty input, it returns true.
     */
    protected boolean checkNotSamePhone() {
        String phone = accountInput.getText().toString().replaceAll(" ", "");
        AppUserInfo info = LoginManager.getInstance().getUserInfo();
        if (info != null && TextUtils.equals(info.phone, phone)) {
            ToastUtils.showToastRes(this, StringIds.same_phone_error_tip, false);
            return false;
        }
        return true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        parseIntent();
        jiguangBindView = findViewById(ViewIds.jiguang_bind_view);
        normalBindContainer = findViewById(ViewIds.ll_normal_bind_container);
        chinaMobileHintTv = findViewById(ViewIds.tv_china_mobile_hint_content);
        operatorHintTv = findViewById(ViewIds.tv_operator_hint_content);
        checkBox = findViewById(ViewIds.checkbox_selector);
        checkBox.setVisibility(View.GONE);
        checkBox.setOnClickListener(view -> onCheckBoxClick(view));
        jiguangBindView.setLoginListener(this);
        jiguangBindView.setBindTxtVisible(false);
        jiguangBindView.setSwitchAccountText("切换手机号");
        LoginTrack.trackLogin("BENDINGPHONE_PAGE_SHOW");
        if (!TextUtils.isEmpty(inputTitle)) {
            setTitleText(inputTitle);
        } else {
            setTitleRes(StringIds.passport_change_phone);
        }
        confirmButton.setText(StringIds.passport_verify_confirm);
        final String boundPhoneTitle = getString(StringIds.account_safe_bound_phone_account);
        if (TextUtils.equals(inputTitle, boundPhoneTitle) || inputSuyan) {
            updateBindMode(true);
            startPreLogin();
            loggingEnabled = true;
            AnalyticsLog.bindingSource = "";
        } else {
            isBindStage = false;
            updateVerifyMode(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1201) {
            if (resultCode == 202) {
                setResult(202);
            } else {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JiguangLoginManager.resetPreLogin();
        AnalyticsLog.pageSource = "";
    }

    @Override
    public void onLeftButtonClicked(View view) {
        super.onLeftButtonClicked(view);
        if (loggingEnabled) {
            if (isBindStage) {
                AnalyticsLog.logOneKeyBindBack(0);
            } else {
                AnalyticsLog.logNormalBindBack(0);
            }
        }
    }

    @Override
    public void submitModify() {
        PassportApi.getInstance().sendVerifyCode(this, accountInput.getText().toString().replaceAll(" ", ""), 2,
                new Callback2<CommonStatus>() {
                    @Override
                    public void callback(CommonStatus s) {
                        ToastUtils.showToastRes(ModifyPhoneActivity.this, StringIds.passport_send_verify_code_success, false);
                    }
                },
                new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException e) {
                        handleError(e);
                    }
                });
    }

    @Override
    public void onConfirm() {
        LoginTrack.trackLogin("BENDINGPHONE_PAGE_CONFIRM_CLICK");
        if (isBindStage) {
            checkAgreement(() -> bindByOneKey());
        } else {
            modifyPhone();
        }
    }

    @Override
    public void switchAccount() {
        if (isBindStage) {
            LoginTrack.trackEventArgs("JC_N7_0_1", "SJHBD_from", "3");
        }
        if (loggingEnabled) {
            AnalyticsLog.logSwitchAccount(0);
        }
        PassportAgreementHelper.setHintText(2, this, chinaMobileHintTv, PassportAgreementHelper.textColor);
        isBindStage = false;
        runOnUiThread(() -> showNormalBind());
        JiguangLoginManager.resetPreLogin();
    }
}
