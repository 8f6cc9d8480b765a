/*
 * Drives a one-tap phone-number login screen. initViews shows a loader and checks
 * JiguangLoginManager. If the SDK is disabled, or init or preLogin fails, the screen hands off to
 * ChoiceLoginModeNewActivity with request 101. If preLogin succeeds, it fills in the masked
 * number, operator type and agreement text, then enables the phone button. Tapping that button,
 * once the agreement is accepted, runs loginAuthThrottled; the returned token is saved to
 * ZybussSession and LoginManager syncs user info, after which the screen finishes with 202 or
 * opens the identity page. The bottom LoginTypeView routes to WeChat, QQ or the chooser, and
 * onActivityResult and onResume turn child and third-party results into 202.
 */
package com.baidu.homework.activity.user.newpassport;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.callback.Callback2;
import app.dialog.sheet.DialogFactory;
import app.dialog2.ToastUtils;
import app.login.LoginManager;
import app.login.LoginTrack;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;
import app.util4.DateUtils;
import app.stats.EventTracker;

import com.alibaba.android.arouter.facade.Postcard;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.activity.user.utils.BindStateUtils;
import com.baidu.homework.activity.user.utils.ThirdPartyLoginManager;
import com.baidu.homework.activity.user.views.LoginTypeView;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.ProtocolDialogUtils;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.dradenor.approve.JiguangCallback;

import alrobex.JiguangLoginResult;

import router.ArouterManager;

import app.resources3.CommonRes;

/**
 * Login screen for one-tap login through JiguangLoginManager. If preLogin, authorization or the
 * user-info sync fails, it falls back to the login-mode chooser (request 101). It also serves as
 * the QQ IUiListener for REQUEST_LOGIN results.
 */
public class JiguangApproveNewActivity extends LoginBaseActivity implements View.OnClickListener, AccountSwitchCallback, IUiListener {
    /**
     * This and the next four fields hold the launch extras set by readIntentExtras; the class only
     * forwards them, unchanged, to the chooser postcard in both goToLoginMode methods.
     */
    private String inputHint;
    private boolean isForceLogin;
    private String inputFrom;
    private int styleType;
    private int loginType;
    private TextView phoneEnterView;
    private TextView operatorHintView;
    private CheckBox agreementCheckBox;
    private JiguangApproveLoginView jiguangLoginView;
    private LoginTypeView loginTypeView;
    /**
     * Shared progress dialog, shown in initViews, fetchPhoneNumber and startJiguangLogin. It is
     * dismissed on each exit path of the preLogin, auth and user-info callbacks. runAfterAgreement
     * also passes it to the protocol dialog.
     */
    DialogFactory loadingDialog = new DialogFactory();

    /**
     * Changed only by onAgreementToggled, which reads it from the checkbox. It
     * stays false until the first checkbox click.
     */
    private boolean isAgreed = false;
    /**
     * Passed only to the postcard built in goToLoginModeWithSkip, and nothing in the class changes
     * it from true. The autoNavigate parameter of loginWithToken shadows it.
     */
    private boolean autoNavigate = true;
    /**
     * Set in three cases: a failed init stores the SDK message, a failed preLogin stores the error
     * code as text, and a null auth result stores a fixed text. When it is non-empty, both
     * goToLoginMode methods log it as SUYAN_LOGIN_SDK_ERROR. Nothing here clears it, so each later
     * navigation logs the same text again.
     */
    String errorMessage = "";
    /**
     * Masked number from a successful preLogin, passed on to jiguangLoginView; it stays empty
     * until then.
     */
    String phoneSecureNum = "";
    /**
     * Forwarded to the chooser by both navigation methods; no code here sets it, so it stays
     * false.
     */
    boolean isSkipAllowed = false;
    /**
     * Lets onResume skip the first resume after onCreate, so checkLoginOnResume runs only on later
     * resumes.
     */
    private boolean hasResumed = false;

    /**
     * Type 1 carries extra as the hint, type 2 sets force login only when extra is "1", and type
     * 3 carries extra as the source; all three set style type 1. Any other type sets only
     * INPUT_TYPE, and readIntentExtras then defaults the style to 1.
     */
    public static Postcard buildLoginPostcard(int type, String extra) {
        Postcard postcard = ArouterManager.getInstance().build("/login/suyanLogin");
        postcard.withInt("INPUT_TYPE", type);
        // Example: type 2 with extra "0" gives INPUT_TYPE 2, INPUT_IS_FORCE_LOGIN false and
        // INPUT_STYLE_TYPE 1, while type 4 gives only INPUT_TYPE 4.
        if (type != 1) {
            if (type != 2) {
                if (type == 3) {
                    postcard.withString("INPUT_FROM", extra).withInt("INPUT_STYLE_TYPE", 1);
                }
            } else {
                postcard.withBoolean("INPUT_IS_FORCE_LOGIN", "1".equals(extra)).withInt("INPUT_STYLE_TYPE", 1);
            }
        } else {
            postcard.withString("INPUT_HINT", extra).withInt("INPUT_STYLE_TYPE", 1);
        }
        return postcard;
    }

    /**
     * Before agreement, this recolours the agreement text with linkColor and passes the runnable
     * to ProtocolDialogUtils.showProtocolDialog instead of running it. After agreement, the
     * runnable runs at once.
     */
    private boolean runAfterAgreement(final Runnable runnable) {
        if (!this.isAgreed) {
            PassportAgreementHelper.setAgreementText(this, this.operatorHintView, this.operatorType, PassportAgreementHelper.linkColor);
            ProtocolDialogUtils.showProtocolDialog(this.loadingDialog, this, true, this.operatorType, null, runnable);
        } else {
            runnable.run();
        }
        return this.isAgreed;
    }

    /**
     * Defaults for missing extras: force login false, hint and source null, style 1 and type 1.
     */
    private void readIntentExtras() {
        this.isForceLogin = getIntent().getBooleanExtra("INPUT_IS_FORCE_LOGIN", false);
        this.inputHint = getIntent().getStringExtra("INPUT_HINT");
        this.inputFrom = getIntent().getStringExtra("INPUT_FROM");
        this.styleType = getIntent().getIntExtra("INPUT_STYLE_TYPE", 1);
        this.loginType = getIntent().getIntExtra("INPUT_TYPE", 1);
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void initTitleBar() {
        setTitleText("");
        setTitleLineVisible(false);
        getTitleBar().getLeftButton().setImageResource(CommonRes.nav_icon_delete_left);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.login_activity_jiguang_approve_new;
    }

    /**
     * Operator type from a successful preLogin; it stays 0 until then. It selects the agreement
     * text, goes to the protocol dialog, and is logged with both login success and SDK errors.
     */
    int operatorType;

    /**
     * Receives the loginAuthThrottled result. A non-empty token goes to loginWithToken together
     * with the result's shouldAutoNavigate flag. An empty token or a null result dismisses the
     * loader, shows a toast and falls back to the chooser, but only the null case records an error
     * message for logging.
     */
    private class JiguangCallbackImpl implements JiguangCallback {
        @Override
        public void loginResult(JiguangLoginResult jiguangLoginResult) {
            if (jiguangLoginResult != null) {
                if (!TextUtils.isEmpty(jiguangLoginResult.getToken())) {
                    JiguangApproveNewActivity.this.loginWithToken(jiguangLoginResult.getToken(), jiguangLoginResult.shouldAutoNavigate());
                } else {
                    JiguangApproveNewActivity.this.loadingDialog.dismiss();
                    JiguangApproveNewActivity.this.showAuthFailedToast();
                    JiguangApproveNewActivity.this.goToLoginModeWithSkip();
                }
            } else {
                JiguangApproveNewActivity.this.loadingDialog.dismiss();
                JiguangApproveNewActivity.this.showAuthFailedToast();
                JiguangApproveNewActivity.this.errorMessage = "网络请求失败";
                JiguangApproveNewActivity.this.goToLoginModeWithSkip();
            }
        }
    }

    @Override
    public void initViews() {
        this.jiguangLoginView = (JiguangApproveLoginView) findViewById(ViewIds.jiguang_login_view);
        this.phoneEnterView = (TextView) findViewById(ViewIds.tv_phone_enter);
        this.operatorHintView = (TextView) findViewById(ViewIds.tv_operator_hint_content);
        this.agreementCheckBox = (CheckBox) findViewById(ViewIds.checkbox_selector);

        this.loginTypeView = (LoginTypeView) findViewById(ViewIds.sll_bottom_change_type);
        if (this.loginTypeView != null) {
            this.loginTypeView.setOnTypeClickListener(new LoginTypeView.OnChangeTypeListener() {
                @Override
                public final void onChangeType(int loginType, boolean isShowMore) {
                    JiguangApproveNewActivity.this.onLoginTypeClicked(loginType, isShowMore);
                }
            });
            this.loginTypeView.setOneLoginView();
        }

        if (this.agreementCheckBox != null) {
            // Hidden until fetchPhoneNumber succeeds, so the user cannot tick the agreement before
            // the operator's terms are shown.
            this.agreementCheckBox.setVisibility(View.GONE);
            this.agreementCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    JiguangApproveNewActivity.this.onAgreementToggled(view);
                }
            });
        }

        // Disabled until preLogin succeeds; its clicks go to onClick.
        this.phoneEnterView.setEnabled(false);
        this.jiguangLoginView.setViewVisible(false);
        // Registers this activity, whose switchAccount opens the chooser, as the view's
        // AccountSwitchCallback.
        this.jiguangLoginView.setLoginListener(this);
        this.jiguangLoginView.setSwitchAccountView(View.VISIBLE);
        this.phoneEnterView.setOnClickListener(this);
        // This loader is closed by the preLogin callback, or by goToLoginModeWithSkip when the SDK
        // is disabled or init fails.
        this.loadingDialog.show(this, "...");
        checkOneLoginAvailable();

        // The bottom login-type row is shown only for a logged-in user whose pending source passes
        // isNotMofangSource; otherwise it is hidden.
        if (BindStateUtils.isUserLoggedIn() && BindStateUtils.isNotMofangSource(ChoiceLoginModeNewActivity.sPendingFrom)) {
            if (this.loginTypeView != null) {
                this.loginTypeView.setVisibility(View.VISIBLE);
                this.loginTypeView.setBottomShowState(true);
                return;
            }
            return;
        }
        if (this.loginTypeView != null) {
            this.loginTypeView.setVisibility(View.GONE);
        }
    }

    /**
     * A disabled SDK goes straight to switchAccount and the chooser; otherwise the init result
     * arrives at onOneLoginResult.
     */
    private void checkOneLoginAvailable() {
        if (!JiguangLoginManager.isJiguangLoginEnabled(this)) {
            switchAccount();
        } else {
            JiguangLoginManager.initJiguang(this, (code, message) -> JiguangApproveNewActivity.this.onOneLoginResult(code, message));
        }
    }

    private void onLoginTypeClicked(int loginType, boolean isShowMore) {
        dispatchLoginMode(loginType);
    }

    /** 勾选/取消协议 */
    private void onAgreementToggled(View view) {
        // Reads isChecked, so isAgreed matches the checkbox after every click.
        isAgreed = this.agreementCheckBox.isChecked();
        String status = this.agreementCheckBox.isChecked() ? "1" : "2";
        LoginTrack.trackRegisterStatus("NB_N52_5_2", ChoiceLoginModeNewActivity.sPendingFrom, status);
    }

    /** 一键登录初始化结果回调 */
    private void onOneLoginResult(int code, String message) {
        // sceneCode is the success code for both init and preLogin. Any other code records message
        // and falls back.
        if (code == JiguangLoginManager.sceneCode) {
            // Passing false keeps fetchPhoneNumber from showing the loader again, because
            // initViews already shows it.
            fetchPhoneNumber(false);
        } else {
            this.errorMessage = message;
            goToLoginModeWithSkip();
        }
    }

    /**
     * A null user leaves the screen open. Any other user ends it with 202, the success code this
     * class uses throughout; finishAfterQqLogin follows the same rule.
     */
    private void finishAfterWeChatLogin(UserInfo.User user) {
        if (user != null) {
            setResult(202);
            finish();
        }
    }

    private void finishAfterQqLogin(UserInfo.User user) {
        if (user != null) {
            setResult(202);
            finish();
        }
    }

    /** 显示认证失败提示 */
    private void showAuthFailedToast() {
        ToastUtils.show("认证失败，请稍后重试！");
    }

    @Override
    public void onBackPressed() {
        // Clears the preLogin state, as every exit to the chooser does, then finishes without
        // setting a result.
        JiguangLoginManager.resetPreLogin();
        finish();
        LoginTrack.trackChoiceLoginMode("NB_N52_4_2");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the phone button is registered with this listener. The login starts at once if the
        // user has agreed; otherwise it goes through the protocol dialog.
        if (ViewIds.tv_phone_enter == id) {
            runAfterAgreement(() -> JiguangApproveNewActivity.this.startJiguangLogin());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LoginTrack.trackEventArgs("GHI_011", "login_type", "1");
        super.onCreate(savedInstanceState);
        setSlideBackEnabled(false);
        initTitleBar();
        readIntentExtras();
        LoginTrack.trackChoiceLoginMode("NB_N52_3_3");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared pending source, which initViews, the agreement tracking and the auth
        // call read from ChoiceLoginModeNewActivity.
        ChoiceLoginModeNewActivity.sPendingFrom = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ results go to Tencent with this activity as the IUiListener, and end in onComplete,
        // onError or onCancel.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
            return;
        }
        // Request 99 closes the screen with 202 only on a 202 result; any other code keeps it
        // open.
        if (requestCode == 99) {
            if (resultCode == 202) {
                setResult(202);
                finish();
            }
            return;
        }
        // For the chooser, 202 propagates. IS_SKIP true forwards the child's result code and
        // data unchanged. Anything else closes without setting a result.
        if (requestCode == 101) {
            if (resultCode == 202) {
                setResult(202);
                finish();
                return;
            } else {
                if (data != null && data.getBooleanExtra("IS_SKIP", false)) {
                    setResult(resultCode, data);
                    finish();
                    return;
                }
                finish();
                return;
            }
        }
        // Request 104 is the identity page that loginWithToken opens; any result code from it
        // counts as success.
        if (requestCode == 104) {
            setResult(202);
            finish();
            return;
        }
        // Request 100 finishes with 202 for any result except 19. For example, resultCode 0
        // finishes, while 19 keeps the screen open.
        if (requestCode == 100 && resultCode != 19) {
            setResult(202);
            finish();
        }
    }

    @Override
    public void onCancel() {
        // QQ cancel and error only show a toast; the screen stays open for another attempt.
        ToastUtils.show(getString(StringIds.choice_login_mode_fail_qq));
    }

    @Override
    public void onComplete(Object response) {
        // Hands the QQ response to ThirdPartyLoginManager.handleQqAuthResult, which reports back
        // through finishAfterQqLogin.
        ThirdPartyLoginManager.handleQqAuthResult(this, response, user -> JiguangApproveNewActivity.this.finishAfterQqLogin((UserInfo.User) user));
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.show(getString(StringIds.choice_login_mode_fail_qq));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.hasResumed) {
            checkLoginOnResume();
        }
        this.hasResumed = true;
    }

    @Override
    public void onWarning(int code) {
    }

    @Override
    public void switchAccount() {
        // Reached from checkOneLoginAvailable when the SDK is disabled, and also serves as the
        // AccountSwitchCallback registered on jiguangLoginView.
        LoginTrack.trackChoiceLoginMode("NB_N52_1_2");
        goToLoginModeWithSkip();
    }

    /** Resume时检查登录结果 */
    private void checkLoginOnResume() {
        // A non-null user delivered by loginWithWeixin ends the screen with 202.
        ThirdPartyLoginManager.loginWithWeixin(this, user -> JiguangApproveNewActivity.this.finishAfterWeChatLogin((UserInfo.User) user));
    }

    /** 获取脱敏手机号 */
    private void fetchPhoneNumber(boolean needPreLogin) {
        // With needPreLogin true, the loader is shown only if it is not already up; the one caller
        // here passes false.
        if (needPreLogin && !this.loadingDialog.isShowing()) {
            this.loadingDialog.show(this, "...");
        }
        JiguangLoginManager.preLogin(this, new JiguangCallback() {
            @Override
            public void loginResult(JiguangLoginResult preLoginResult) {
                // The loader is dismissed before the result code is checked, so both branches
                // continue without it.
                JiguangApproveNewActivity.this.loadingDialog.dismiss();
                // On success, the operator type and masked number are stored and shown, the
                // agreement text is drawn in textColor, and both the phone button and the checkbox
                // become usable.
                if (preLoginResult.getErrorCode() == JiguangLoginManager.sceneCode) {
                    JiguangApproveNewActivity.this.phoneEnterView.setEnabled(true);
                    JiguangApproveNewActivity.this.operatorType = preLoginResult.getOperatorType();
                    JiguangApproveNewActivity.this.phoneSecureNum = preLoginResult.getPhoneSecureNum();
                    JiguangApproveNewActivity.this.jiguangLoginView.setPhoneSecureNum(JiguangApproveNewActivity.this.phoneSecureNum);
                    PassportAgreementHelper.setAgreementText(JiguangApproveNewActivity.this, JiguangApproveNewActivity.this.operatorHintView, JiguangApproveNewActivity.this.operatorType, PassportAgreementHelper.textColor);
                    if (JiguangApproveNewActivity.this.agreementCheckBox != null) {
                        JiguangApproveNewActivity.this.agreementCheckBox.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                // On failure, the numeric code is stored as text for the SDK error log (for
                // example, code 2 becomes "2"), and the screen falls back to the chooser.
                JiguangApproveNewActivity.this.errorMessage = "" + preLoginResult.getErrorCode();
                JiguangApproveNewActivity.this.goToLoginModeWithSkip();
            }
        });
    }

    private void startJiguangLogin() {
        // Reached only through runAfterAgreement. The pending source goes with the auth request,
        // and the result arrives at JiguangCallbackImpl.
        LoginTrack.trackChoiceLoginMode("NB_N52_2_2");
        this.loadingDialog.show(this, "正在登录...");
        JiguangLoginManager.loginAuthThrottled(this, new JiguangCallbackImpl(), ChoiceLoginModeNewActivity.sPendingFrom);
    }

    private void startPhoneLogin() {
        // Starts the QQ login with this activity as listener; the result returns through
        // onActivityResult and the IUiListener methods.
        ThirdPartyLoginManager.initQqLogin(this, this, false);
    }

    private void dispatchLoginMode(int loginType) {
        // Type codes: -1 only tracks GHI_007; 0 checks for WeChat and, if installed, sends its
        // auth request after agreement; 1 checks for QQ and starts its login after agreement; 3
        // opens the chooser without auto-navigation. Any other value does nothing.
        if (loginType != -1) {
            if (loginType != 0) {
                if (loginType != 1) {
                    if (loginType == 3) {
                        EventTracker.track("GHI_010");
                        goToLoginModeNoSkip();
                        return;
                    }
                    return;
                }
                EventTracker.track("GHI_009");
                ThirdPartyLoginManager.checkQqInstalled(this, new Callback2() {
                    public void handleInstallResult(Boolean installed) {
                        if (installed) {
                            JiguangApproveNewActivity.this.runAfterAgreement(() -> JiguangApproveNewActivity.this.startPhoneLogin());
                        } else {
                            ToastUtils.show(JiguangApproveNewActivity.this.getString(StringIds.choice_login_mode_not_install_qq));
                        }
                    }

                    @Override
                    public void callback(Object result) {
                        handleInstallResult((Boolean) result);
                    }
                });
                return;
            }
            EventTracker.track("GHI_008");
            ThirdPartyLoginManager.checkWxInstalled(this, new Callback2() {
                public void handleInstallResult(Boolean installed) {
                    if (installed) {
                        JiguangApproveNewActivity.this.runAfterAgreement(() -> JiguangApproveNewActivity.this.openSwitchAccountDialog());
                    } else {
                        ToastUtils.show(JiguangApproveNewActivity.this.getString(StringIds.choice_login_mode_not_install_we_chat));
                    }
                }

                @Override
                public void callback(Object result) {
                    handleInstallResult((Boolean) result);
                }
            });
            return;
        }
        EventTracker.track("GHI_007");
    }

    private void openSwitchAccountDialog() {
        // No result callback is registered here; the only WeChat follow-up in this class is
        // checkLoginOnResume on a later resume.
        ThirdPartyLoginManager.sendWxAuthRequest(this);
    }

    public void loginWithToken(String token, final boolean autoNavigate) {
        if (!TextUtils.isEmpty(token)) {
            // Saved before the user-info sync starts; no failure path in this class removes it.
            ZybussSession.getInstance().saveZybuss(token);
            LoginManager.getInstance().syncUserInfo(this, new Net.NetResponseListener() {
                public void handleUserInfo(UserInfo userInfo) {
                    JiguangApproveNewActivity.this.loadingDialog.dismiss();
                    JiguangApproveNewActivity.this.loadingDialog.dismissSheet();
                    // Success needs a non-null user. When autoNavigate and canAutoLogin are both
                    // true, it opens the identity page (request 104) instead of finishing;
                    // onActivityResult then reports 202.
                    if (userInfo != null && userInfo.user != null) {
                        LoginTrack.trackEventArgs("SUYAN_LOGIN_SUCCESS", "uid", "" + userInfo.user.uid, "operatorType", "" + JiguangApproveNewActivity.this.operatorType, "times", DateUtils.formatTime(System.currentTimeMillis()));
                        LoginManager.getInstance().handleLoginExpire(true);
                        LoginManager.getInstance().savePhoneNumber(userInfo.user.phone);
                        LoginManager.getInstance().submitDeviceBind(JiguangApproveNewActivity.this);
                        if (autoNavigate && LoginManager.getInstance().canAutoLogin()) {
                            LoginManager.newIdentityPostcard("SOURCE_JIGUANG_LOGIN").navigation(JiguangApproveNewActivity.this, 104);
                            return;
                        } else {
                            JiguangApproveNewActivity.this.setResult(202);
                            JiguangApproveNewActivity.this.finish();
                            return;
                        }
                    }
                    // A null userInfo or null user is handled like a network error: the user sees
                    // a toast and the chooser opens.
                    JiguangApproveNewActivity.this.showAuthFailedToast();
                    JiguangApproveNewActivity.this.goToLoginModeWithSkip();
                }

                @Override
                public void onResponse(Object response) {
                    handleUserInfo((UserInfo) response);
                }
            }, new Net.ErrorListener() {
                @Override
                public final void onErrorResponse(NetException netException) {
                    JiguangApproveNewActivity.this.loadingDialog.dismiss();
                    JiguangApproveNewActivity.this.showAuthFailedToast();
                    JiguangApproveNewActivity.this.goToLoginModeWithSkip();
                }
            });
            return;
        }
        // With an empty token, the chooser opens before the toast appears, which is the reverse of
        // the other failure paths.
        this.loadingDialog.dismiss();
        goToLoginModeWithSkip();
        showAuthFailedToast();
    }

    /** 跳转到登录方式选择页面 */
    public void goToLoginModeWithSkip() {
        if (!TextUtils.isEmpty(this.errorMessage)) {
            LoginTrack.trackEventArgs("SUYAN_LOGIN_SDK_ERROR", "operatorType", "" + this.operatorType, "times", DateUtils.formatTime(System.currentTimeMillis()), "error", this.errorMessage);
        }
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // Every route to the chooser resets preLogin, as onBackPressed does.
        JiguangLoginManager.resetPreLogin();
        // For request 101, onActivityResult passes a 202 or an IS_SKIP result back to this
        // screen's caller; any other result just finishes.
        ChoiceLoginModeNewActivity.buildLoginPostcardWithArgs(this, this.inputHint, this.isForceLogin, this.inputFrom, this.styleType, this.loginType, this.autoNavigate, this.isSkipAllowed).navigation(this, 101);
    }

    /** 跳转到登录方式选择页面（autoNavigate 固定为 false） */
    public void goToLoginModeNoSkip() {
        if (!TextUtils.isEmpty(this.errorMessage)) {
            LoginTrack.trackEventArgs("SUYAN_LOGIN_SDK_ERROR", "operatorType", "" + this.operatorType, "times", DateUtils.formatTime(System.currentTimeMillis()), "error", this.errorMessage);
        }
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        JiguangLoginManager.resetPreLogin();
        // Only bottom login type 3 reaches this path.
        ChoiceLoginModeNewActivity.buildLoginPostcardWithArgs(this, this.inputHint, this.isForceLogin, this.inputFrom, this.styleType, this.loginType, false, this.isSkipAllowed).navigation(this, 101);
    }
}
