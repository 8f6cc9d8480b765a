/*
 * SMS-code phone binding built on BaseVerifyCodeView. Tapping the code button first checks the
 * number's registration status. A new number, or a null status, gets a code sent via
 * VerifyCodeSender with the countdown running. An existing number opens BindConfirmDialog, which
 * offers login instead. Tapping bind sends the number and code to PassportApi.bindPhone; on
 * success it stores the number on the user and notifies changeListener. The quick-bind button asks
 * the host, through onSwitchBind, to return to one-click binding.
 */
package com.baidu.homework.activity.user.bind;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.annotation.Nullable;

import app.callback.Callback2;
import app.dialog.sheet.DialogFactory;
import app.dialog2.ToastUtils;
import app.login.AnalyticsLog;
import app.login.LoginManager;
import app.login.resources.StringIds;
import app.stats.EventTracker;

import com.baidu.homework.activity.user.base.AppUserInfo;
import com.baidu.homework.activity.user.base.BaseVerifyCodeView;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.NetException;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;

import app.passport.PassportApi;

/** 短信验证码绑定 */
public class BindVerifyCodeView extends BaseVerifyCodeView {

    /**
     * loginType value from checkPhoneStatus that selects the send-code path.
     */
    private static final int TYPE_NEW_USER = 1;

    /**
     * Holds the waiting dialog for the status check and the sheet dismissed after a successful
     * bind.
     */
    private final DialogFactory dialogUtil = new DialogFactory();

    public BindVerifyCodeView(Context context) {
        this(context, null);
    }

    public BindVerifyCodeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BindVerifyCodeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hides the base view's checkout control and clears AnalyticsLog.thirdPartyType at
        // construction.
        setCheckoutVisibility(false);
        AnalyticsLog.thirdPartyType = "";
    }

    private void checkPhoneNumberRegisterStatusOperation(final Activity activity, final String phone, final Button button) {
        // The waiting dialog is dismissed first in both callbacks, before any toast or follow-up
        // step.
        dialogUtil.showDialog(activity, activity.getString(StringIds.modify_password_waiting));

        PassportApi.getInstance().checkPhoneStatus(
                activity,
                phone, new Callback2<CheckPhoneStatus>() {

                    @Override
                    public void callback(CheckPhoneStatus status) {
                        dialogUtil.dismissDialog();
                        // A null status is treated like a new user, so a code is still sent. Any
                        // other loginType opens the confirm dialog with spaces removed from the
                        // number.
                        if (status == null || status.loginType == TYPE_NEW_USER) {
                            getVerifyCode(activity, phone);
                        } else {
                            switchLogin(phone.replaceAll(" ", ""));
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException error) {
                        dialogUtil.dismissDialog();
                        // PARAM_ERROR gets a fixed bad-format message; any other error shows the
                        // info attached to its error code.
                        if (error.getErrorCode() == NetErrorCode.PARAM_ERROR) {
                            ToastUtils.showToast(activity, activity.getString(StringIds.modify_password_phone_number_not_standard), false);
                        } else {
                            ToastUtils.showToast(activity, error.getErrorCode().getInfo(), false);
                        }
                    }
                });
    }

    private void getVerifyCode(Activity activity, String phone) {
        // The countdown starts before the request returns, and only the error callback resets it.
        startTimer();
        VerifyCodeSender.sendVerifyCode(activity, phone, new VerifyCodeSender.SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.showToast(activity, StringIds.passport_send_verify_code_success, false);
            }
        }, new VerifyCodeSender.ErrorCallback() {
            @Override
            public void onError(NetException e) {
                ToastUtils.showToast(activity, e.getErrorCode().getInfo(), false);
                resetTimer();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page-show analytics are posted 100 ms later, after the base onStart has run.
        logStatViewShow();
    }

    private void logStatViewShow() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsLog.logPageShow(1);
            }
        }, 100);
    }

    @Override
    public void onBindBtnClick(String phone, String verifyCode) {
        // The request is sent before the click is logged; its result arrives asynchronously.
        doConfirmRequest(phone, verifyCode);
        statLogBindBtn();
    }

    private void statLogBindBtn() {
        AnalyticsLog.logLoginStart(1);
    }

    public void statLogClose() {
        AnalyticsLog.logLoginSuccess(1);
        // Only bindingSource "5" or "6" adds a named close event.
        if (AnalyticsLog.bindingSource.equals("5")) {
            EventTracker.trackEvent("MYTAB_QUICKNUMBER_CLOSEBTN_CLICK");
        } else if (AnalyticsLog.bindingSource.equals("6")) {
            EventTracker.trackEvent("MAINPAGE_QUICKNUMBER_CLOSEBTN_CLICK");
        }
    }

    @Override
    public void onQuickBtnClick() {
        if (changeListener != null) {
            // Passes empty values and secureResult 0. BindDialogView ignores them and fetches a
            // fresh number itself.
            changeListener.onSwitchBind("", "", 0);
        }
        statLogQuickBindBtn();
    }

    private void statLogQuickBindBtn() {
        AnalyticsLog.logLoginCancel(1);
    }

    @Override
    public void onVerifyCodeBtnClick(Button getVerifyCodeBtn, String phoneNumber) {
        statLogVerifyCodeBtn();
        // Spaces are stripped before the status check; for example, "1 2 3" becomes "123".
        checkPhoneNumberRegisterStatusOperation((Activity) getContext(), phoneNumber.replaceAll(" ", ""), getVerifyCodeBtn);
    }

    private void statLogVerifyCodeBtn() {
        AnalyticsLog.logLoginFail(1);
        if (AnalyticsLog.bindingSource.equals("6")) {
            EventTracker.trackEvent("MAINPAGE_QUICKNUMBER_VERIFYCODEBTN_CLICK");
        } else if (AnalyticsLog.bindingSource.equals("5")) {
            EventTracker.trackEvent("MYTAB_QUICKNUMBER_VERIFYCODEBTN_CLICK");
        }
    }


    private void switchLogin(String number) {
        // Nothing happens unless the context is an Activity. Only the main button acts: it cancels
        // this flow, saves a non-empty number and starts login. The other choice just leaves the
        // sheet that BindConfirmDialog closed.
        if (getContext() instanceof Activity) {
            BindConfirmDialog.showBindDialog((Activity) getContext(), number, "绑定手机号参与互动", true, true, (callbackResult) -> {
                if ((Boolean) callbackResult) {
                    if (changeListener !=null) {
                        changeListener.onCancel();
                    }
                    if (!TextUtils.isEmpty(number)) {
                        LoginManager.getInstance().savePhoneNumber(number);
                    }
                    LoginManager.getInstance().login((Activity) getContext(), 0);
                }
            });
        }
    }

    public void doConfirmRequest(final String phone, String verifyCode) {
        // Spaces are removed from both inputs before sending, and the fourth bindPhone argument is
        // always empty.
        String phoneNumber = phone.replaceAll(" ", "");
        String newVerifyCode = verifyCode.replaceAll(" ", "");
        PassportApi.getInstance().bindPhone((Activity) getContext(),
                phoneNumber, newVerifyCode, "",
                new Callback2<CommonStatus>() {
                    @Override
                    public void callback(CommonStatus commonStatus) {
                        // The tracked source value is a constant 5, independent of bindingSource.
                        EventTracker.trackEvent("JC_N7_1_2", "SJHBD_from", "5");
                        AppUserInfo appUserInfo = LoginManager.getInstance().getUserInfo();
                        // The cleaned number, not the raw input, is stored both on the user and as
                        // the saved phone number.
                        appUserInfo.phone = phoneNumber;
                        LoginManager.getInstance().saveAppUserInfo(appUserInfo);
                        LoginManager.getInstance().savePhoneNumber(phoneNumber);
                        ToastUtils.showToast(getContext(), "绑定成功", false);
                        dialogUtil.dismissSheet();
                        if (changeListener != null) {
                            changeListener.onBindSuccess("");
                        }
                        statLogBindSuccess();
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException error) {
                        // Every bind failure shows the same wrong-code message, whatever the
                        // error.
                        ToastUtils.showToast("验证码输入错误");
                    }
                });
    }

    private void statLogBindSuccess() {
        // The success event carries the current uid and is sent only for bindingSource "5" or "6".
        if (AnalyticsLog.bindingSource.equals("5")) {
            EventTracker.trackEvent("MYTAB_PHONE_BIND_SUCCESS", "uid", LoginManager.getInstance().getUid() + "");
        } else if (AnalyticsLog.bindingSource.equals("6")) {
            EventTracker.trackEvent("HOME_PHONE_BIND_SUCCESS", "uid", LoginManager.getInstance().getUid() + "");
        }
    }

}
