/*
 * Shows a one-click phone login panel with a login button and a link to switch to another login
 * method. setMessage supplies the displayed text plus the operator code and entry source that
 * every tracking call reports. The login button passes a 1-second repeat-click guard and an
 * optional BindMemberProtocolGate, then runs loginAction. loginAction asks JiguangLoginManager for
 * a session, and sessionLogin stores it through ZybussSession and syncs the user through
 * LoginManager. Every failure path closes the waiting dialog, re-enables the switch link and calls
 * startOtherLogin so the LoginChangeListener can change login mode.
 */
package com.baidu.homework.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.LoginManager;
import app.login.LoginTrack;
import app.dialog2.ToastUtils;
import app.log.EventTrackKt;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;
import app.util4.DateUtils;
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.dradenor.approve.JiguangCallback;
import alrobex.JiguangLoginResult;

public class LoginDialogSuyanPreLoginView extends LinearLayout {

    private static final String QUICK_LOGIN = "quickLogin";
    private TextView oneClickNumber;
    private View oneClickBtn;
    private View oneClickOther;
    private ToastUtils dialogUtil = new ToastUtils();
    private ProtocolsDialogListener protocolsDialogListener;
    private LoginChangeListener changeListener;
    /**
     * Stays 0 until setMessage is called, and is only sent as text in the tracking events.
     */
    private int operator = 0;
    private String loginFrom;
    private String logExt;
    /**
     * Time of the last accepted login click in elapsedRealtime milliseconds. Starting at 0 means
     * the first click passes the guard once the device has been up for more than a second.
     */
    private long clickTime = 0;
    /**
     * Optional. When it is null, the login button starts loginAction directly.
     */
    private BindMemberProtocolGate bindMemberProtocolGate;

    public LoginDialogSuyanPreLoginView(Context context) {
        this(context, null);
    }

    public LoginDialogSuyanPreLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginDialogSuyanPreLoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates into this view, so the findViewById calls in initView search this layout's
        // children.
        inflate(context, LayoutIds.login_bind_member_content_one_click, this);
        initView();
    }

    private void initView() {
        oneClickNumber = findViewById(ViewIds.login_dialog_one_click_number);
        oneClickBtn = findViewById(ViewIds.btn_one_click_login);
        oneClickOther = findViewById(ViewIds.tv_switch_phone);

        // Each view is null-checked, so a layout without the switch link or button just gets no
        // listener.
        if (oneClickOther != null) {
            oneClickOther.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startOtherLogin();
                    statLogOtherLogin();
                    EventTrackKt.trackArgs("K91_003", "logExt", logExt);
                }
            });
        }
        if (oneClickBtn != null) {
            oneClickBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click at 5000 ms after an accepted one at 4800 gives 200 < 1000 and is
                    // dropped. clickTime is left unchanged, so the next click at 5900 gives 1100
                    // and passes.
                    if (SystemClock.elapsedRealtime() - clickTime < 1000) {
                        return;
                    }
                    clickTime = SystemClock.elapsedRealtime();
                    // With a gate, loginAction is handed to checkProtocolAndRun as a callback
                    // rather than called here. A false result returns early and skips the click
                    // tracking below.
                    if (bindMemberProtocolGate != null
                            && !bindMemberProtocolGate.checkProtocolAndRun(true, () -> loginAction())) {
                        return;
                    } else if(bindMemberProtocolGate == null){
                        loginAction();
                    }
                    // Reached when there is no gate or when checkProtocolAndRun returned true.
                    EventTrackKt.trackArgs("K91_002", "logExt", logExt);
                }
            });
        }
    }

    private void jiguangApprove() {
        // The switch link stays disabled while authorization is in flight. Every completion path
        // below turns it back on.
        setSwitchPhoneEnabled(false);
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException here.
        dialogUtil.showWaitingDialog((Activity) getContext(), "正在登录...");
        JiguangLoginManager.loginAuthThrottled(getContext(), new JiguangCallback() {
            @Override
            public void loginResult(JiguangLoginResult jiguangLoginResult) {
                // A null result is handled like a network failure: it is reported, then the
                // listener is sent to another login method.
                if (jiguangLoginResult != null) {
                    sessionLogin(jiguangLoginResult.getSession());
                } else {
                    dialogUtil.dismissWaitingDialog();
                    setSwitchPhoneEnabled(true);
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
            // Always passes QUICK_LOGIN as the name, so listeners can tell this login mode apart.
            changeListener.onLoginFailure(QUICK_LOGIN);
        }
    }

    private void loginSuccess(String mobilePhone) {
        if (changeListener != null) {
            changeListener.onLoginSuccess(QUICK_LOGIN);
        }
    }

    private void setSwitchPhoneEnabled(boolean enabled) {
        if(oneClickOther != null){
            oneClickOther.setEnabled(enabled);
            // Half alpha shows the disabled state.
            oneClickOther.setAlpha(enabled ? 1.0f : 0.5f);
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
        // operator + "" turns the int code into text for the event arguments.
        LoginTrack.trackEventArgs("SUYAN_LOGIN_SDK_ERROR", "operatorType", operator + "", "times", DateUtils.formatTime(System.currentTimeMillis()), "error", message, "zhucerukou", loginFrom);
    }

    private void statLoginSuccess(long uid) {
        LoginTrack.trackEventArgs("SUYAN_LOGIN_SUCCESS", "uid", uid + "", "operatorType", operator + "", "times", DateUtils.formatTime(System.currentTimeMillis()), "zhucerukou", loginFrom);
    }

    public void sessionLogin(String session) {
        // A null or empty session skips the user sync and takes the failure branch at once.
        if (!TextUtils.isEmpty(session)) {
            // The session is stored before syncUserInfo is requested.
            ZybussSession.getInstance().saveZybuss(session);
            LoginManager.getInstance().syncUserInfo(getContext(),
                    new Net.NetResponseListener<UserInfo>() {
                        @Override
                        public void onResponse(UserInfo userInfo) {
                            dialogUtil.dismissWaitingDialog();
                            setSwitchPhoneEnabled(true);
                            // A response that has no user object counts as a failure, the same as
                            // a network error.
                            if (userInfo != null && userInfo.user != null) {
                                statLoginSuccess(userInfo.user.uid);
                                // These calls run in order: expire handling, saving the phone
                                // number, the listener's onLoginSuccess, then the device bind
                                // request.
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
                            setSwitchPhoneEnabled(true);
                            loginError();
                            startOtherLogin();
                        }
                    });
        } else {
            dialogUtil.dismissWaitingDialog();
            setSwitchPhoneEnabled(true);
            startOtherLogin();
            loginError();
        }
    }

    public void setBindMemberProtocolGate(BindMemberProtocolGate bindMemberProtocolGate) {
        this.bindMemberProtocolGate = bindMemberProtocolGate;
    }

    public void setLogExt(String logExt) {
        this.logExt = logExt;
    }

    public interface ProtocolsDialogListener {
    }

    public void setMessage(String message, int operator, String loginFrom) {
        if (null != oneClickNumber) {
            oneClickNumber.setText(message);
        }
        // loginFrom feeds every stat call. Tracking done before setMessage reports null.
        this.loginFrom = loginFrom;
        this.operator = operator;
    }

    public void setProtocolsDialogListener(ProtocolsDialogListener protocolsDialogListener) {
    }

    public void setOnLoginChangeListener(LoginChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void startOtherLogin() {
        // Dismisses only when the waiting dialog is still showing. That lets paths that already
        // dismissed it call this as well.
        if (dialogUtil.isWaitingDialogShowing()) {
            dialogUtil.dismissWaitingDialog();
        }
        if (changeListener != null) {
            changeListener.onChange();
        }
    }

    /**
     * onChange, onLoginSuccess and onLoginFailure are invoked by these views; onLoginSuccess and
     * onLoginFailure always receive QUICK_LOGIN.
     */
    public interface LoginChangeListener {
        public void onChange();

        public void onCancel();

        public void onLoginSuccess(String name);

        public void onLoginFailure(String name);
    }
}
