/*
 * Shows a variant of the one-click login panel that uses the shared listener types and needs a
 * protocol checkbox to be ticked before login. setMessage fills in the number text, operator and
 * entry source, and through initBottom reveals the checkbox and, for positive operator codes, the
 * agreement hint. A login click first passes a 1-second repeat guard. If the checkbox is unticked,
 * a protocol dialog is shown that can itself start loginAction; if ticked, loginAction runs at
 * once. The flow from loginAction through JiguangLoginManager, ZybussSession and LoginManager
 * matches the other view, but this one does not toggle the switch link and shows a success toast.
 */
package com.baidu.homework.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.LoginManager;
import app.login.LoginTrack;
import app.dialog2.ToastUtils;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;
import app.util4.DateUtils;
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.activity.user.utils.TextBoldUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.ProtocolDialogUtils;
import com.dradenor.approve.JiguangCallback;
import alrobex.JiguangLoginResult;

public class LoginDialogSuyanPreLoginViewHD extends LinearLayout {

    private static final String QUICK_LOGIN = "quickLogin";
    private TextView oneClickNumber;
    private TextView oneClickBtn;
    private View oneClickOther;
    private ToastUtils dialogUtil = new ToastUtils();
    private LoginDialogSuyanPreLoginView.ProtocolsDialogListener protocolsDialogListener;
    private LoginDialogSuyanPreLoginView.LoginChangeListener changeListener;
    private CheckBox checkboxSelector;
    /**
     * Kept package-visible, unlike the other fields.
     */
    TextView mOperatorHintContent;
    private int operator = 0;
    private String loginFrom;
    /**
     * Last accepted login click in elapsedRealtime milliseconds, read by the 1-second guard in the
     * button listener.
     */
    private long clickTime = 0;

    public LoginDialogSuyanPreLoginViewHD(Context context) {
        this(context, null);
    }

    public LoginDialogSuyanPreLoginViewHD(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginDialogSuyanPreLoginViewHD(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this view. initView then calls methods on the found views without null
        // checks, so the layout must provide each id.
        inflate(context, LayoutIds.login_jiguang_dialog_login_view_hd, this);
        initView();
    }

    private boolean handleProtocolDialog() {
        // Reads the state before any dialog appears, so the caller only starts loginAction itself
        // when the box was already ticked.
        boolean isChecked = checkboxSelector.isChecked();
        if (!isChecked) {
            // Refreshes the hint text with the link colour before showing the dialog.
            PassportAgreementHelper.setAgreementText((Activity) getContext(), mOperatorHintContent, operator, PassportAgreementHelper.linkColor);
            // Of the two callbacks, one does nothing and the other runs loginAction, so login can
            // start from the dialog even though this method returns false.
            ProtocolDialogUtils.showProtocolDialog(dialogUtil, (Activity) getContext(), true, operator, () -> {
            }, this::loginAction);
        }
        return isChecked;
    }

    /**
     * 设置底部相关内容
     *
     * @param operatorName 运营商Code
     */
    private void initBottom(int operatorName) {
        // Only codes above 0 reveal the hint. With operator 0 it stays INVISIBLE, as set in
        // initView, while the checkbox still appears.
        if (operatorName > 0) {
            mOperatorHintContent.setVisibility(VISIBLE);
            PassportAgreementHelper.setAgreementText((Activity) getContext(), mOperatorHintContent, operatorName, PassportAgreementHelper.textColor);
        }
        checkboxSelector.setVisibility(VISIBLE);
    }

    private void initView() {
        oneClickNumber = findViewById(ViewIds.login_dialog_one_click_number);
        oneClickBtn = findViewById(ViewIds.login_dialog_one_click_btn);
        oneClickOther = findViewById(ViewIds.login_dialog_one_click_other);
        checkboxSelector = (CheckBox) findViewById(ViewIds.checkbox_selector);
        mOperatorHintContent = (TextView) findViewById(ViewIds.tv_operator_hint_content);
        TextView oneClickTitle = (TextView) findViewById(ViewIds.login_dialog_one_click_title);
        // Hint and checkbox start hidden and are only revealed by setMessage through initBottom.
        mOperatorHintContent.setText(getResources().getString(StringIds.third_party_login_hint_new_dianxin_and_user));
        mOperatorHintContent.setVisibility(INVISIBLE);
        checkboxSelector.setVisibility(GONE);
        // 设置字体加深
        TextBoldUtils.makeTextBold(oneClickTitle);
        TextBoldUtils.makeTextBold(oneClickBtn);

        //选择框点击
        checkboxSelector.setOnClickListener((v) -> {
            // Reports the state after the click: "1" when now ticked, "2" when now unticked.
            String status = checkboxSelector.isChecked() ? "1" : "2";
            LoginTrack.trackRegisterStatus("NB_N54_8_2", loginFrom, status);
        });

        //切换登录方式
        oneClickOther.setOnClickListener(v -> {
            startOtherLogin();
            statLogOtherLogin();
        });

        // 一键登录按钮
        oneClickBtn.setOnClickListener((v) -> {
            // 防止重复点击
            if (SystemClock.elapsedRealtime() - clickTime < 1000) {
                return;
            }
            clickTime = SystemClock.elapsedRealtime();
            // When unticked, handleProtocolDialog has already shown the dialog, so nothing more
            // runs here.
            boolean isChecked = handleProtocolDialog();
            if (isChecked) {
                loginAction();
            }
        });
    }

    private void jiguangApprove() {
        // The cast requires an Activity context.
        dialogUtil.showWaitingDialog((Activity) getContext(), "正在登录...");
        JiguangLoginManager.loginAuthThrottled(getContext(), new JiguangCallback() {
            @Override
            public void loginResult(JiguangLoginResult jiguangLoginResult) {
                // A null result is tracked as a failure and switches to another login method after
                // the error toast and listener call.
                if (jiguangLoginResult != null) {
                    sessionLogin(jiguangLoginResult.getSession());
                } else {
                    dialogUtil.dismissWaitingDialog();
                    loginError();
                    statLoginFailure("网络请求失败");
                    startOtherLogin();
                }
            }
        }, "");
    }

    private void loginAction() {
        jiguangApprove();
        statLogLoginBtn();
    }

    private void loginError() {
        ToastUtils.showToast("登录失败，请稍后重试！");
        if (changeListener != null) {
            changeListener.onLoginFailure(QUICK_LOGIN);
        }
    }

    private void loginSuccess(String mobilePhone) {
        // Shows a success toast before notifying the listener.
        ToastUtils.showToast("登录成功");
        if (changeListener != null) {
            changeListener.onLoginSuccess(QUICK_LOGIN);
        }
    }

    private void statLogLoginBtn() {
        LoginTrack.trackRegisterSource("NB_N54_3_2", loginFrom);
    }

    public void statLogClose() {
        LoginTrack.trackRegisterSource("NB_N54_2_2", loginFrom);
    }

    private void statLogOtherLogin() {
        LoginTrack.trackRegisterSource("NB_N54_1_2", loginFrom);
    }

    private void statLoginFailure(String message) {
        // operator + "" turns the int code into text, and the time is the current wall clock
        // formatted by DateUtils.
        LoginTrack.trackEventArgs("SUYAN_LOGIN_SDK_ERROR", "operatorType", operator + "", "times", DateUtils.formatTime(System.currentTimeMillis()), "error", message, "zhucerukou", loginFrom);
    }

    private void statLoginSuccess(long uid) {
        LoginTrack.trackEventArgs("SUYAN_LOGIN_SUCCESS", "uid", uid + "", "operatorType", operator + "", "times", DateUtils.formatTime(System.currentTimeMillis()), "zhucerukou", loginFrom);
    }

    public void sessionLogin(String session) {
        // A null or empty session goes straight to the failure branch without any network request.
        if (!TextUtils.isEmpty(session)) {
            ZybussSession.getInstance().saveZybuss(session);
            LoginManager.getInstance().syncUserInfo(getContext(),
                    new Net.NetResponseListener<UserInfo>() {
                        @Override
                        public void onResponse(UserInfo userInfo) {
                            dialogUtil.dismissWaitingDialog();
                            // A missing user object counts as a failure, handled like a network
                            // error.
                            if (userInfo != null && userInfo.user != null) {
                                statLoginSuccess(userInfo.user.uid);
                                // Order matters to listeners: expire handling and the saved phone
                                // come before onLoginSuccess, and the device bind request comes
                                // after.
                                LoginManager.getInstance().handleLoginExpire(true);
                                LoginManager.getInstance().savePhoneNumber(userInfo.user.phone);
                                loginSuccess(userInfo.user.phone);
                                LoginManager.getInstance().submitDeviceBind(getContext());
                            } else {
                                loginError();
                                startOtherLogin();
                            }
                        }
                    },
                    new Net.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetException e) {
                            dialogUtil.dismissWaitingDialog();
                            loginError();
                            startOtherLogin();
                        }
                    });
        } else {
            // The dialog is closed first. startOtherLogin then finds it already dismissed, and the
            // listener's onChange runs before onLoginFailure.
            dialogUtil.dismissWaitingDialog();
            startOtherLogin();
            loginError();
        }
    }

    public void setMessage(String message, int operator, String loginFrom) {
        // Unlike the other view, oneClickNumber is not null-checked here.
        oneClickNumber.setText(message);
        this.loginFrom = loginFrom;
        this.operator = operator;
        // 设置底部相关内容
        initBottom(operator);
    }

    public void setProtocolsDialogListener(LoginDialogSuyanPreLoginView.ProtocolsDialogListener protocolsDialogListener) {
    }

    public void setOnLoginChangeListener(LoginDialogSuyanPreLoginView.LoginChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void startOtherLogin() {
        // Dismisses only when the waiting dialog is still showing, so callers that already
        // dismissed it can call this too.
        if (dialogUtil.isWaitingDialogShowing()) {
            dialogUtil.dismissWaitingDialog();
        }
        if (changeListener != null) {
            changeListener.onChange();
        }
    }
}
