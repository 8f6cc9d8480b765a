/*
 * One-click phone binding: fetches a masked number through JiguangLoginHelper2 and shows it with
 * an agreement checkbox. Once the user agrees, it binds through JiguangLoginManager. When the
 * number cannot be obtained or the user picks another number, it hands over to the verification
 * screen through onBindChangeListener.onSwitchBind and resets the pre-login state. A 21000 bind
 * error opens BindConfirmDialog, which offers a choice between logging in and binding with a code.
 * secureNum and operator are filled by initLogic or onStart(phone, secureResult) and reused by the
 * error path and the agreement text.
 */
package com.baidu.homework.activity.user.bind;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.dialog.sheet.DialogFactory;
import app.dialog2.ToastUtils;
import app.login.AnalyticsLog;
import app.login.LoginManager;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;
import app.stats.EventTracker;

import com.baidu.homework.activity.user.base.AppUserInfo;
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper;
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;
import com.dradenor.approve.JiguangBindCallback;

import alrobex.BindResult;

public class BindOneClickView extends LinearLayout {

    /**
     * Drives both the loading dialog in initLogic and the dismissSheet call after a successful
     * bind.
     */
    private DialogFactory dialogUtil = new DialogFactory();
    private BindDialogView.BindChangeListener onBindChangeListener;
    /**
     * Starts false and follows the checkbox on each click. onBindClick sends nothing until it is
     * true.
     */
    private boolean mIsAgreeProtocol = false;

    private TextView phoneNumberView;
    private Button mBindBtn;
    private TextView bindOtherNumber;
    private TextView mOperatorHintContent;
    private CheckBox mCheckboxSelector;

    /**
     * Last fetched masked number. It stays empty until a fetch succeeds and is the number
     * BindConfirmDialog shows on a 21000 error.
     */
    private String secureNum = "";

    /**
     * Operator code from the last fetch, passed to PassportAgreementHelper.setAgreementText to
     * select the agreement text.
     */
    private int operator = 0;

    /**
     * Static, so shared by every instance. This class only ever sets it to false, after a
     * successful bind.
     */
    public static boolean isDialogShowing;

    /**
     * elapsedRealtime of the last accepted bind click; 0 before the first click.
     */
    private long clickTime = 0;

    public BindOneClickView(Context context) {
        this(context, null);
    }

    public BindOneClickView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BindOneClickView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, LayoutIds.dialog_bind_phone, this);
        initView();
    }

    private void initView() {
        phoneNumberView = findViewById(ViewIds.passport_phone_number_input_text);
        bindOtherNumber = findViewById(ViewIds.bind_dialog_user_one_click);
        mBindBtn = findViewById(ViewIds.btn_bind);
        mOperatorHintContent = findViewById(ViewIds.tv_operator_hint_content);
        mOperatorHintContent.setText(getResources().getString(StringIds.third_party_login_hint_new_dianxin_and_user));
        // INVISIBLE keeps the hint's layout space. The hint and the GONE checkbox below are
        // revealed only when show receives a number.
        mOperatorHintContent.setVisibility(INVISIBLE);
        mCheckboxSelector = findViewById(ViewIds.checkbox_selector);
        mCheckboxSelector.setVisibility(GONE);
        mCheckboxSelector.setOnClickListener(v -> {
            // isChecked is read after the click has toggled the box, so the flag matches what the
            // user now sees.
            mIsAgreeProtocol = mCheckboxSelector.isChecked();
            AnalyticsLog.logBindResult(1, mCheckboxSelector.isChecked() ? "1" : "2");
        });
        bindOtherNumber.setOnClickListener((v) -> {
            switchVerifyCodeBind("", 0);
            statLogOtherBind();
        });
        mBindBtn.setOnClickListener((v) -> {
            // ignore repeated clicks within one second
            if (SystemClock.elapsedRealtime() - clickTime < 1000) {
                return;
            }
            clickTime = SystemClock.elapsedRealtime();
            onBindClick();
            statLogBindBtn();
        });
    }

    private void logStatViewShow() {
        // The event is sent 100 ms after this call through the view's message queue.
        postDelayed(() -> AnalyticsLog.logRegisterCancel(1), 100);
    }

    private void onBindClick() {
        if (showProtocolToast()) {
            JiguangLoginManager.bindUserJiguang(getContext(), new JiguangBindCallback() {
                @Override
                public void bindResult(BindResult result) {
                    // On success, the stored user info and the saved phone number are both updated
                    // before the listener is notified.
                    if (result.success) {
                        dialogUtil.dismissSheet();
                        AppUserInfo appUserInfo = LoginManager.getInstance().getUserInfo();
                        appUserInfo.phone = result.phone;
                        LoginManager.getInstance().saveAppUserInfo(appUserInfo);
                        LoginManager.getInstance().savePhoneNumber(result.phone);
                        ToastUtils.showToast(getContext(), "绑定成功", false);
                        isDialogShowing = false;
                        if (onBindChangeListener != null) {
                            onBindChangeListener.onBindSuccess("");
                        }
                    } else {
                        // phone number already registered
                        if (result.errorCode == 21000) {
                            // Other error codes fall through with no visible change.
                            if (getContext() instanceof Activity) {
                                Activity activity = (Activity) getContext();
                                // TRUE (main button) cancels this flow and starts login. FALSE
                                // switches to code binding, passing secureNum as the first
                                // onSwitchBind argument.
                                BindConfirmDialog.showBindDialog(activity, secureNum, "绑定手机号参与互动", true, true, (callbackResult) -> {
                                    if ((Boolean) callbackResult) {
                                        if (onBindChangeListener != null) {
                                            onBindChangeListener.onCancel();
                                        }
                                        LoginManager.getInstance().login(activity, 0);
                                    } else {
                                        switchVerifyCodeBind(secureNum, 0);
                                    }
                                });
                            } else {
                                ToastUtils.showToast(getContext(), "手机号已注册，请直接登录", false);
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Returns the agreement flag. When the flag is false, it also redraws the agreement hint in
     * linkColor and shows a toast.
     */
    private boolean showProtocolToast() {
        if (!mIsAgreeProtocol) {
            PassportAgreementHelper.setAgreementText((Activity) getContext(), mOperatorHintContent, operator, PassportAgreementHelper.linkColor);
            ToastUtils.showToast("同意下方协议才可继续登录哦~");
        }
        return mIsAgreeProtocol;
    }

    /** 一键绑定切换到验证码绑定 */
    private void switchVerifyCodeBind(String phone, int secureResult) {
        // With no listener set, nothing happens, and that includes the resetPreLogin call.
        if (onBindChangeListener != null) {
            onBindChangeListener.onSwitchBind(phone, "", secureResult);
            JiguangLoginManager.resetPreLogin();
        }
    }

    public void onStart() {
        initLogic();
    }

    /**
     * When JiguangLoginHelper2 reports not logged in, it switches at once with secureResult 1.
     * Otherwise it shows a loading dialog unless one is already up and needs two sceneCode results
     * in a row. Any other code dismisses the dialog and switches with secureResult 0.
     */
    public void initLogic() {
        if (!JiguangLoginHelper2.isLoggedIn(getContext())) {
            switchVerifyCodeBind("", 1);
            return;
        }
        if (!dialogUtil.isShowing()) {
            dialogUtil.showDialog((Activity) getContext(), "");
        }
        logStatViewShow();
        JiguangLoginHelper2.requestJiguangLogin(getContext(), (code, msg) -> {
            if (code == JiguangLoginManager.sceneCode) {
                JiguangLoginHelper2.startJiguangLogin(getContext(), (result) -> {
                    dialogUtil.dismissDialog();
                    if (result.getCode() == JiguangLoginManager.sceneCode) {
                        // Stored before show so that a later bind error or agreement redraw uses
                        // this number and operator.
                        secureNum = result.getSecureNum();
                        operator = result.getOperator();
                        show(result.getSecureNum(), result.getOperator());
                    } else {
                        switchVerifyCodeBind("", 0);
                    }
                });
            } else {
                dialogUtil.dismissDialog();
                switchVerifyCodeBind("", 0);
            }
        });
    }

    public void onStart(String phone, int secureResult) {
        // An empty phone leaves both the display and the stored values unchanged.
        if (!TextUtils.isEmpty(phone)) {
            secureNum = phone;
            operator = secureResult;
            show(phone, secureResult);
        }
    }

    public void setOnBindChangeListener(BindDialogView.BindChangeListener onBindChangeListener) {
        this.onBindChangeListener = onBindChangeListener;
    }

    /**
     * secureResult here is the operator code, and it selects the agreement text drawn in
     * textColor.
     */
    public void show(String phoneNumber, int secureResult) {
        phoneNumberView.setText(phoneNumber);
        mOperatorHintContent.setVisibility(VISIBLE);
        PassportAgreementHelper.setAgreementText((Activity) getContext(), mOperatorHintContent, secureResult, PassportAgreementHelper.textColor);
        mCheckboxSelector.setVisibility(VISIBLE);
    }

    public void statLogBindBtn() {
        AnalyticsLog.logRegisterStart(1);
    }

    /**
     * bindingSource "5" and "6" each add a specific close event. Any other value only gets the
     * AnalyticsLog call.
     */
    public void statLogClose() {
        AnalyticsLog.logRegisterFail(1);
        if (AnalyticsLog.bindingSource.equals("5")) {
            EventTracker.trackEvent("MYTAB_QUICKNUMBER_CLOSEBTN_CLICK");
        } else if (AnalyticsLog.bindingSource.equals("6")) {
            EventTracker.trackEvent("MAINPAGE_QUICKNUMBER_CLOSEBTN_CLICK");
        }
    }

    public void statLogOtherBind() {
        AnalyticsLog.logRegisterSuccess(1);
    }

}
