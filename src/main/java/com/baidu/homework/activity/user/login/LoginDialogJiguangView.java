/*
 * Runs a one-click phone login inside the login dialog and hands control back through
 * LoginDialogView.LoginChangeListener whenever it cannot finish. onStart checks that the feature
 * is enabled, then runs initJiguang and preLogin to show the phone number and carrier agreement,
 * and enables the login button. A tap on that button is ignored within one second of the last
 * accepted tap and needs the agreement checkbox, or the protocol dialog. It then gets a token from
 * loginAuthThrottled and turns it into a session by syncing user info. One loading indicator
 * (dialogUtil) is shared across these async steps. The operator field set by preLogin feeds the
 * agreement text and the tracking events.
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

import app.dialog2.ToastUtils;
import app.login.LoginManager;
import app.login.LoginTrack;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;
import app.util4.DateUtils;
import alrobex.JiguangLoginResult;

import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.ProtocolDialogUtils;
import com.dradenor.approve.JiguangCallback;
import com.dradenor.approve.JiguangRequestCallback;

public class LoginDialogJiguangView extends LinearLayout {
    /**
     * Tag passed with every listener callback, so the listener can tell which login page reported.
     */
    private static final String QUICK_LOGIN = "quickLogin";
    private LoginDialogView.LoginChangeListener changeListener;
    private CheckBox checkboxSelector;
    private String loginFrom;
    private TextView mOperatorHintContent;
    private View oneClickBtn;
    private View oneClickContainer;
    private View oneClickHint;
    private TextView oneClickNumber;
    private View oneClickOther;
    private LoginDialogView.ProtocolDialogListener protocolDialogListener;
    private View userContainer;
    /**
     * Loading indicator shared by the async steps; the failure paths and the end of sessionLogin
     * dismiss it, and so does startOtherLogin if it is showing.
     */
    private ToastUtils dialogUtil = new ToastUtils();
    /**
     * Stays 0 until preLogin reports a carrier; only positive values reveal the agreement hint in
     * initBottom.
     */
    private int operator = 0;
    /**
     * elapsedRealtime of the last accepted tap on the login button, starting at 0.
     */
    private long clickTime = 0;

    public LoginDialogJiguangView(Context context) {
        this(context, null);
    }

    /**
     * Returns the checkbox state. When unchecked, it redraws the agreement text in link color and
     * opens the protocol dialog, whose second callback starts oneClickLogin itself, so the caller
     * must only log in on true.
     */
    private boolean handleProtocolDialog() {
        boolean isChecked = checkboxSelector.isChecked();
        if (!isChecked) {
            PassportAgreementHelper.setAgreementText((Activity) getContext(), mOperatorHintContent, operator,
                    PassportAgreementHelper.linkColor);
            ProtocolDialogUtils.showProtocolDialog(this.dialogUtil, (Activity) getContext(), true, operator,
                    () -> {},
                    () -> {
                        oneClickLogin();
                    }
            );
        }
        return isChecked;
    }

    /**
     * With operator 0 the hint stays INVISIBLE with the default text set in initView; the checkbox
     * is shown either way.
     */
    private void initBottom(int operatorType) {
        if (operatorType > 0) {
            mOperatorHintContent.setVisibility(VISIBLE);
            PassportAgreementHelper.setAgreementText((Activity) getContext(), mOperatorHintContent, operatorType,
                    PassportAgreementHelper.textColor);
        }
        checkboxSelector.setVisibility(VISIBLE);
    }

    /**
     * The hint and checkbox stay hidden until preLogin succeeds and initBottom runs. The checkbox
     * listener reads the state after the toggle, so "1" means it was just checked.
     */
    private void initView() {
        oneClickNumber = (TextView) findViewById(ViewIds.login_dialog_one_click_number);
        oneClickBtn = findViewById(ViewIds.login_dialog_one_click_btn);
        oneClickOther = findViewById(ViewIds.login_dialog_one_click_other);
        oneClickContainer = findViewById(ViewIds.login_dialog_one_click_container);
        checkboxSelector = (CheckBox) findViewById(ViewIds.checkbox_selector);
        mOperatorHintContent = (TextView) findViewById(ViewIds.tv_operator_hint_content);
        mOperatorHintContent.setText(getResources().getString(StringIds.third_party_login_hint_new_dianxin_and_user));
        mOperatorHintContent.setVisibility(INVISIBLE);
        oneClickContainer.setVisibility(VISIBLE);
        checkboxSelector.setVisibility(GONE);
        checkboxSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String state = checkboxSelector.isChecked() ? "1" : "2";
                LoginTrack.trackRegisterStatus("NB_N54_8_2", loginFrom, state);
            }
        });
        this.oneClickOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The no-argument overload passes switchMode true, so the listener receives mode
                // 1.
                startOtherLogin();
                statLogOtherLogin();
            }
        });
        this.oneClickBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - clickTime >= 1000) {
                    // The time is stored before the protocol check, so a tap that only opens the
                    // protocol dialog still starts a new one-second window. For example, taps at
                    // 5000 ms and 5600 ms differ by 600, and the second is dropped.
                    clickTime = SystemClock.elapsedRealtime();
                    if (handleProtocolDialog()) {
                        oneClickLogin();
                    }
                }
            }
        });
    }

    /**
     * A non-null result hands its token to sessionLogin, which handles an empty token and
     * dismisses the loading indicator on every outcome. A null result ends the attempt here and
     * falls back with switchMode true.
     */
    private void jiguangApprove() {
        this.dialogUtil.showLoading((Activity) getContext(), "正在登录...");
        JiguangLoginManager.loginAuthThrottled(getContext(), new JiguangCallback() {
            @Override
            public void loginResult(JiguangLoginResult result) {
                if (result != null) {
                    sessionLogin(result.getToken());
                } else {
                    dialogUtil.dismiss();
                    loginError();
                    statLoginFailure("网络请求失败");
                    startOtherLogin();
                }
            }
        }, "");
    }

    /**
     * Shows a toast and then reports a failure; it does not dismiss the loading indicator, so
     * callers do that.
     */
    private void loginError() {
        ToastUtils.showToast("登录失败，请稍后重试！");
        if (changeListener != null) {
            changeListener.onLoginFailure(QUICK_LOGIN);
        }
    }

    /**
     * Entry point from onStart. When the feature is disabled, control goes straight back with
     * switchMode false. Otherwise the loading shown here stays up until the preLogin callback or
     * startOtherLogin dismisses it.
     */
    private void loginLogic() {
        if (JiguangLoginManager.isJiguangLoginEnabled(getContext())) {
            LoginTrack.trackRegisterSource("NB_N54_3_3", loginFrom);
            this.dialogUtil.showLoading((Activity) getContext(), "...");
            JiguangLoginManager.initJiguang(getContext(), new JiguangRequestCallback() {
                @Override
                public void onResult(int code, String message) {
                    // Only sceneCode continues to preLogin; any other code logs its message and
                    // falls back with mode 0.
                    if (code == JiguangLoginManager.sceneCode) {
                        proLoginPhoneNum();
                    } else {
                        statLoginFailure(message);
                        startOtherLogin(false);
                    }
                }
            });
        } else {
            startOtherLogin(false);
        }
    }

    private void loginSuccess(String phone) {
        ToastUtils.showToast("登录成功");
        if (changeListener != null) {
            changeListener.onLoginSuccess(QUICK_LOGIN);
        }
    }

    private void oneClickLogin() {
        jiguangApprove();
        statLogLoginBtn();
    }

    private void proLoginPhoneNum() {
        // Skips a second loading indicator when the one from loginLogic is still showing, and
        // never casts a non-Activity context.
        if (!this.dialogUtil.isShowing() && getContext() instanceof Activity) {
            this.dialogUtil.showLoading((Activity) getContext(), "...");
        }
        LoginTrack.trackRegisterSource("NB_N54_3_3", loginFrom);
        JiguangLoginManager.preLogin(getContext(), new JiguangCallback() {
            @Override
            public void loginResult(JiguangLoginResult result) {
                dialogUtil.dismiss();
                // On success the number is shown, the button is enabled and operator is stored
                // before initBottom uses it; any other code is logged as a failure and falls back
                // with mode 0.
                if (result.getCode() == JiguangLoginManager.sceneCode) {
                    String phone = result.getPhone();
                    oneClickNumber.setText(phone);
                    oneClickBtn.setEnabled(true);
                    oneClickNumber.setText(result.getPhone());
                    operator = result.getOperator();
                    initBottom(operator);
                } else {
                    statLoginFailure(String.valueOf(result.getCode()));
                    startOtherLogin(false);
                }
            }
        });
    }

    private void statLogLoginBtn() {
        LoginTrack.trackRegisterSource("NB_N54_3_2", this.loginFrom);
    }

    private void statLogOtherLogin() {
        LoginTrack.trackRegisterSource("NB_N54_1_2", this.loginFrom);
    }

    /**
     * Records the current operator, which is still 0 if preLogin has not succeeded, along with the
     * formatted current time, the error text and the login source.
     */
    private void statLoginFailure(String error) {
        LoginTrack.trackEventArgs("SUYAN_LOGIN_SDK_ERROR", "operatorType", "" + this.operator, "times",
                DateUtils.formatTime(System.currentTimeMillis()), "error", error, "zhucerukou", this.loginFrom);
    }

    private void statLoginSuccess(long uid) {
        LoginTrack.trackEventArgs("SUYAN_LOGIN_SUCCESS", "uid", "" + uid, "operatorType", "" + this.operator,
                "times", DateUtils.formatTime(System.currentTimeMillis()), "zhucerukou", this.loginFrom);
    }

    /**
     * Call setFrom and setOnLoginChangeListener first, since loginLogic logs loginFrom at once and
     * its failures report to the listener.
     */
    public void onStart() {
        loginLogic();
    }

    public void setFrom(String from) {
        this.loginFrom = from;
    }

    public void setOnLoginChangeListener(LoginDialogView.LoginChangeListener loginChangeListener) {
        this.changeListener = loginChangeListener;
    }

    public void setProtocolDialogListener(LoginDialogView.ProtocolDialogListener protocolDialogListener) {
    }

    /**
     * Saves the token with ZybussSession and then syncs user info. A null user or a network error
     * falls back with switchMode true. On success it logs, enables third-party login, saves the
     * phone, reports success and then submits the device bind, in that order. With an empty token
     * the listener gets the mode switch before the failure.
     */
    public void sessionLogin(String token) {
        if (!TextUtils.isEmpty(token)) {
            ZybussSession.getInstance().saveZybuss(token);
            LoginManager.getInstance().syncUserInfo(getContext(), new Net.NetResponseListener<UserInfo>() {
                @Override
                public void onResponse(UserInfo userInfo) {
                    dialogUtil.dismiss();
                    if (userInfo == null || userInfo.user == null) {
                        loginError();
                        startOtherLogin();
                    } else {
                        statLoginSuccess(userInfo.user.uid);
                        LoginManager.getInstance().setThirdLoginEnabled(true);
                        LoginManager.getInstance().savePhoneNumber(userInfo.user.phone);
                        loginSuccess(userInfo.user.phone);
                        LoginManager.getInstance().submitDeviceBind(getContext());
                    }
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetException netException) {
                    dialogUtil.dismiss();
                    loginError();
                    startOtherLogin();
                }
            });
        } else {
            this.dialogUtil.dismiss();
            startOtherLogin();
            loginError();
        }
    }

    /**
     * Used after the user acts or a login attempt fails; the setup failures in loginLogic and
     * proLoginPhoneNum pass false instead.
     */
    public void startOtherLogin() {
        this.startOtherLogin(true);
    }

    public void startOtherLogin(boolean switchMode) {
        // Dismisses only when showing, so it can be called on any path; resetPreLogin runs before
        // the listener is told, with mode 1 for true and 0 for false.
        if (this.dialogUtil.isShowing()) {
            this.dialogUtil.dismiss();
        }
        JiguangLoginManager.resetPreLogin();
        if (this.changeListener != null) {
            this.changeListener.onLoginModeSwitch(QUICK_LOGIN, switchMode ? 1 : 0);
        }
    }

    /**
     * Public so the host can log the close event with this view's login source.
     */
    public void statLogClose() {
        LoginTrack.trackRegisterSource("NB_N54_2_2", this.loginFrom);
    }

    public LoginDialogJiguangView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LoginDialogJiguangView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // The layout must be inflated before initView, because initView looks up its children and
        // sets listeners on them.
        inflate(context, LayoutIds.login_jiguang_dialog_login_view, this);
        initView();
    }
}
