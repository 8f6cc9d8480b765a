/*
 * Runs the one-tap phone-number login screen and falls back to other login screens when it cannot
 * finish. Views are set up in initViews, which shows a loading dialog and starts the login SDK. A
 * successful SDK start leads to fetchLoginToken, which fills in the masked number, sets
 * operatorType and enables the phone button. A tap then passes the agreement gate in
 * checkAgreementThen, gets a token from startSuyanLogin and syncs the user in loginWithToken. Any
 * failure on this path ends in navigateToLoginMode, which records errorMessage if it is set and
 * routes to the choice screen. QQ, WeChat and guest login are side paths, and results from other
 * screens come back through onActivityResult.
 */
package com.baidu.homework.unity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.callback.Callback2;
import click.ViewClickUtils;
import app.dialog2.ToastUtils;
import app.resources3.CommonRes;
import app.dialog.sheet.DialogFactory;
import app.login.LoginManager;
import app.login.LoginTrack;
import alrobex.JiguangLoginResult;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;
import router.ArouterManager;
import app.stats.EventTracker;
import app.util4.DateUtils;
import app.log.EventTrackKt;
import track.TrackLogger;
import kotlin.Unit;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.user.dialog.UnityGuestLoginConfirmDialog;
import com.baidu.homework.activity.user.newpassport.AccountSwitchCallback;
import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity;
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;
import com.baidu.homework.activity.user.newpassport.LoginBaseActivity;
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.activity.user.utils.BindStateUtils;
import com.baidu.homework.activity.user.utils.ThirdPartyLoginManager;
import com.baidu.homework.activity.user.views.LoginTypeView;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.ProtocolDialogUtils;
import com.baidu.homework.unity.guest.GuestLoginHelper;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.brivolix.framework.utlis.ActivityUtils;
import com.brivolix.framework.view.UnityButtonView;
import com.dradenor.approve.JiguangCallback;

/**
 * Registered under the same path that buildPostcard builds. It serves as the AccountSwitchCallback
 * handed to the login view and as the IUiListener that receives QQ authorization results.
 */
@Route(path = "/login/suyanLogin")
public class UnityJiguangApproveNewActivity extends LoginBaseActivity implements View.OnClickListener, AccountSwitchCallback, IUiListener {

    /**
     * One loading dialog is shared by SDK start, pre-login and token login. Each failure branch
     * dismisses it, and both navigate methods dismiss it again if it is still showing.
     */
    DialogFactory loadingDialog = new DialogFactory();
    public static final String INPUT_IS_FORCE_LOGIN = "INPUT_IS_FORCE_LOGIN";
    public static final String INPUT_HINT = "INPUT_HINT";
    /**
     * Private, unlike the other keys, so outside callers can only set it through buildPostcard
     * with inputType 3.
     */
    private static final String INPUT_FROM = "INPUT_FROM";
    public static final String INPUT_STYLE_TYPE = "INPUT_STYLE_TYPE";
    public static final String INPUT_TYPE = "INPUT_TYPE";

    /**
     * Changed only by onAgreementCheckChanged, so it mirrors the checkbox. It starts false, which
     * means the first tap always goes through the protocol dialog.
     */
    private boolean agreementChecked = false;
    private boolean allowSwitch = true;

    private TextView operatorHintView;
    private UnityButtonView phoneEnterButton;
    private CheckBox checkBox;
    private UnityJiguangApproveLoginView loginView;

    private LoginTypeView loginTypeView;
    /**
     * A non-empty value makes navigateToLoginMode and navigateToChoiceLoginMode log an SDK error
     * event. It is set from the SDK message, from the pre-login code, or set to a fixed text when
     * startSuyanLogin gets no result.
     */
    String errorMessage = "";
    String secureNum = "";
    /**
     * Stored by loginWithToken and passed on to both fallback screens.
     */
    boolean needSkip = false;
    /**
     * Set only by a successful pre-login. It picks the agreement text and is included in the
     * success and error events.
     */
    int operatorType;

    private boolean isForceLogin;
    private String hint;
    private String from;
    private int styleType;
    private int inputType;

    /**
     * Lets onResume tell the first resume apart from later ones.
     */
    private boolean hasResumed = false;

    /**
     * The route carries INPUT_TYPE in every case, and other extras depend on the type. For
     * example, buildPostcard(2, "1") sets INPUT_IS_FORCE_LOGIN to true and style 1.
     * buildPostcard(1, "x") puts "x" in INPUT_HINT. Type 4 or any other value adds no other
     * extras, so readIntentExtras falls back to its defaults.
     */
    public static Postcard buildPostcard(int inputType, String from) {
        Postcard postcard = ArouterManager.getInstance().build("/login/suyanLogin");
        postcard.withInt("INPUT_TYPE", inputType);
        switch (inputType) {
            case 2:
                postcard.withBoolean(INPUT_IS_FORCE_LOGIN, "1".equals(from)).withInt(INPUT_STYLE_TYPE, 1);
                break;
            case 1:
                postcard.withString(INPUT_HINT, from).withInt(INPUT_STYLE_TYPE, 1);
                break;
            case 3:
                postcard.withString(INPUT_FROM, from).withInt(INPUT_STYLE_TYPE, 1);
                break;
            default:
                break;
        }
        return postcard;
    }

    /**
     * Runs the action at once when the agreement is ticked. Otherwise it refreshes the agreement
     * text for the current operatorType and hands the action to the protocol dialog. Either way it
     * returns the flag as it was before the call.
     */
    private boolean checkAgreementThen(Runnable runnable) {
        if (!agreementChecked) {
            PassportAgreementHelper.setAgreementText(this, operatorHintView, operatorType, PassportAgreementHelper.textColor);
            ProtocolDialogUtils.showProtocolDialog(loadingDialog, this, true, operatorType, null, runnable);
            EventTrackKt.trackArgs("JU4_018");
        } else {
            runnable.run();
        }
        return agreementChecked;
    }

    /**
     * Missing extras give false, null, null, style 1 and input type 1. Input type 4 is the value
     * the rest of the screen treats as the binding flow.
     */
    private void readIntentExtras() {
        isForceLogin = getIntent().getBooleanExtra(INPUT_IS_FORCE_LOGIN, false);
        hint = getIntent().getStringExtra(INPUT_HINT);
        from = getIntent().getStringExtra(INPUT_FROM);
        styleType = getIntent().getIntExtra(INPUT_STYLE_TYPE, 1);
        inputType = getIntent().getIntExtra(INPUT_TYPE, 1);
    }

    private void initTitleBar() {
        setTitleText("");
        setTitleBarLineVisible(false);
        getTitleBar().getLeftButton().setImageResource(CommonRes.nav_icon_delete_left);
    }


    /**
     * Reached only through the agreement gate in onClick. The loading dialog stays up until
     * loginWithToken finishes or a failure branch dismisses it.
     */
    private void startSuyanLogin() {
        LoginTrack.trackChoiceLoginMode("NB_N52_2_2");
        loadingDialog.showLoading(this, "正在登录...");
        JiguangLoginManager.loginAuthThrottled(this, new JiguangCallback() {
            @Override
            public void loginResult(JiguangLoginResult jiguangLoginResult) {
                if (jiguangLoginResult != null) {
                    if (!TextUtils.isEmpty(jiguangLoginResult.getToken())) {
                        loginWithToken(jiguangLoginResult.getToken(), jiguangLoginResult.isNeedSkip());
                    }else {
                        loadingDialog.dismissLoading();
                        showAuthFailToast();
                        navigateToLoginMode();
                    }
                }else {
                    loadingDialog.dismissLoading();
                    showAuthFailToast();
                    errorMessage = "网络请求失败";
                    navigateToLoginMode();
                }
            }
        }, ChoiceLoginModeNewActivity.sPendingFrom);
    }

    /**
     * Both the phone button and the checkbox start disabled or hidden. Only a successful pre-login
     * in fetchLoginToken enables or reveals them, so a tap cannot happen before a masked number is
     * loaded.
     */
    @Override
    public void initViews() {
        loginView = (UnityJiguangApproveLoginView) findViewById(ViewIds.jiguang_login_view);
        // The debounce ignores repeat taps for 800 ms. The tracked event differs for the binding
        // flow (type 4) and the login flow.
        ViewClickUtils.setDebounceClick(findViewById(ViewIds.ll_switch_phone), 800L, view -> {
            if (inputType == 4) {
                EventTrackKt.trackArgs("JU4_038_2");
            } else {
                EventTrackKt.trackArgs("JU4_016_2");
            }
            if (loginView != null) {
                loginView.switchAccount();
            }
            return null;
        });

        View guestLoginView = findViewById(ViewIds.tv_guest_login);
        // 绑定场景不展示游客登录按钮
        guestLoginView.setVisibility(inputType == 4 ? View.GONE : View.VISIBLE);
        // Shows a confirm dialog. Only the agree listener starts guest login, and each choice is
        // tracked.
        ViewClickUtils.setDebounceClick(guestLoginView, 800L, view -> {
            EventTrackKt.trackArgs("JU4_012_2", "from", "1");
            new UnityGuestLoginConfirmDialog.Builder(this)
                    .withDisagreeListener(v -> EventTrackKt.trackArgs("JU4_014_2", "from", "1"))
                    .withAgreeListener(v -> startGuestLogin(v))
                    .build();
            EventTrackKt.trackArgs("JU4_013", "from", "1");
            return null;
        });
        phoneEnterButton = ((UnityButtonView) findViewById(ViewIds.tv_phone_enter));

        View tvNewUserTip = findViewById(ViewIds.tv_new_user_tip);
        View ivClose = findViewById(ViewIds.iv_close);

        // 绑定场景：一键绑定，登录场景：一键登录
        if (inputType == 4) {
            phoneEnterButton.setButtonText("本机号码一键绑定");
            tvNewUserTip.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(this);
        } else {
            phoneEnterButton.setButtonText("本机号码一键登录");
            tvNewUserTip.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
        }
        operatorHintView = (TextView) findViewById(ViewIds.tv_operator_hint_content);
        checkBox = (CheckBox) findViewById(ViewIds.checkbox_selector);
        loginTypeView = (LoginTypeView) findViewById(ViewIds.sll_bottom_change_type);
        if (loginTypeView != null) {
            loginTypeView.setOnTypeClickListener((type, isFromHistory) -> onLoginTypeClick(type, isFromHistory));
            loginTypeView.setOneLoginView();
        }
        if (checkBox != null) {
            checkBox.setVisibility(View.GONE);
            checkBox.setOnClickListener(view -> onAgreementCheckChanged(view));
        }
        phoneEnterButton.setEnabled(false);
        loginView.setLoginListener(this);
        phoneEnterButton.setOnClickListener(this);
        // This loading dialog stays up until fetchLoginToken gets its result or a fallback route
        // is taken.
        loadingDialog.showLoading(this, "...");
        initLoginSdk();
        // The bottom bar of other login types appears only when BindStateUtils.isUserLoggedIn and
        // isNotMofangSource are both true for the shared sPendingFrom.
        if (BindStateUtils.isUserLoggedIn() && BindStateUtils.isNotMofangSource(ChoiceLoginModeNewActivity.sPendingFrom)) {
            if (loginTypeView != null) {
                loginTypeView.setVisibility(View.VISIBLE);
                loginTypeView.setBottomShowState(true);
            }
        } else {
            if (loginTypeView != null) {
                loginTypeView.setVisibility(View.GONE);
            }
        }
    }

    private Unit onLoginRegistered(Boolean register) {
        // The guest-login callback can arrive after the screen is gone, so it does nothing then. A
        // null Unit is returned because the callback expects a value.
        if (!ActivityUtils.INSTANCE.isActivityValid(this)) {
            return null;
        }
        // A registration result opens the identity screen with request 305, which onActivityResult
        // always ends with result 202. Otherwise the screen ends here with 202.
        if (register) {
            LoginManager.newIdentityPostcard("SOURCE_REGISTRATION_PROCESS").navigation(this, 305);
        } else {
            setResult(202);
            finish();
        }
        return null;
    }

    private Unit onLoginFailed() {
        if (!ActivityUtils.INSTANCE.isActivityValid(this)) {
            return null;
        }
        ToastUtils.showToast(this, "登录失败", true);
        return null;
    }

    /**
     * The two callbacks are onLoginRegistered and onLoginFailed, and both first check that this
     * screen is still valid.
     */
    private void startGuestLogin(View view) {
        EventTrackKt.trackArgs("JU4_015_2", "from", "1");
        GuestLoginHelper.loginAsGuest(this,
                register -> onLoginRegistered(register), () -> onLoginFailed());
    }

    /**
     * isFromHistory is not read, so only the type decides the branch.
     */
    private void onLoginTypeClick(int type, boolean isFromHistory) {
        handleLoginMode(type);
    }

    private void onAgreementCheckChanged(View view) {
        // The flag is read from the box, as is the tracked status: 1 checked, 2 unchecked.
        agreementChecked = checkBox.isChecked();
        String status;
        if (checkBox.isChecked()) {// 1 为勾选，2 为未勾选
            status = "1";
        } else {
            status = "2";
        }
        EventTrackKt.trackArgs("JU4_017_2", "from", "1", "status", status);
        LoginTrack.trackRegisterStatus("NB_N52_5_2", ChoiceLoginModeNewActivity.sPendingFrom, status);
    }

    /**
     * Only a code equal to JiguangLoginManager.sceneCode goes on to pre-login. Any other code
     * keeps the SDK message as errorMessage and leaves through the fallback.
     */
    private void onSdkLoginResult(int code, String msg) {
        if (code == JiguangLoginManager.sceneCode) {
            fetchLoginToken(false);
        } else {
            errorMessage = msg;
            navigateToLoginMode();
        }
    }

    /**
     * Reached from the QQ result path. A null user leaves the screen open.
     */
    private void onUserInfoResult(UserInfo.User user) {
        if (user != null) {
            setResult(202);
            finish();
        }
    }


    /**
     * Reached from the WeChat check in fetchUserInfo. A null user leaves the screen open.
     */
    private void onOneKeyUserResult(UserInfo.User user) {
        if (user != null) {
            setResult(202);
            finish();
        }
    }

    private void showAuthFailToast() {
        ToastUtils.showToast("认证失败，请稍后重试！");
    }

    /**
     * If the SDK is disabled, the screen goes straight to the fallback screen through
     * switchAccount, and no pre-login happens.
     */
    private void initLoginSdk() {
        if (!JiguangLoginManager.isJiguangLoginEnabled(this)) {
            switchAccount();
        } else {
            JiguangLoginManager.initJiguang(UnityJiguangApproveNewActivity.this, (code, msg) -> onSdkLoginResult(code, msg));
        }
    }

    /**
     * 获取预登录标识位
     */
    private void fetchLoginToken(boolean autoLogin) {
        // Only a true autoLogin shows the dialog, and only if it is not already up. The call in
        // onSdkLoginResult passes false because initViews already showed it.
        if (autoLogin) {
            if (!loadingDialog.isLoading()) {
                loadingDialog.showLoading(this, "...");
            }
        }
        JiguangLoginManager.preLogin(UnityJiguangApproveNewActivity.this, new JiguangCallback() {
            @Override
            public void loginResult(JiguangLoginResult jiguangLoginResult) {
                loadingDialog.dismissLoading();
                // On success the button is enabled and the masked number and operator agreement
                // text appear. Any other code is stored as errorMessage, for example code 7000
                // becomes "7000", and the screen falls back.
                if (jiguangLoginResult.getCode() == JiguangLoginManager.sceneCode) {
                    phoneEnterButton.setEnabled(true);
                    operatorType = jiguangLoginResult.getOperatorType();
                    secureNum = jiguangLoginResult.getSecureNum();
                    loginView.setPhoneSecureNum(secureNum);
                    PassportAgreementHelper.setAgreementText(UnityJiguangApproveNewActivity.this, operatorHintView, operatorType, PassportAgreementHelper.textColor);
                    if (checkBox != null){
                        checkBox.setVisibility(View.VISIBLE);
                    }
                } else {
                    errorMessage = String.valueOf(jiguangLoginResult.getCode());
                    navigateToLoginMode();
                }
            }
        });
    }

    /**
     * The token is saved to the session before the sync, so the user-info request runs with it. A
     * valid user with needInit equal to 1 opens the identity screen with request 104. Any other
     * valid user ends this screen with 202. A missing user or a network error falls back to the
     * choice screen.
     */
    public void loginWithToken(String token, boolean needSkip) {
        this.needSkip = needSkip;
        if (!TextUtils.isEmpty(token)) {
            ZybussSession.getInstance().saveZybuss(token);
            LoginManager.getInstance().syncUserInfo(this, new Net.SuccessListener() {
                public void onUserInfoLoaded(UserInfo info) {
                    loadingDialog.dismissLoading();
                    loadingDialog.release();
                    // Both info and info.user must be present. Otherwise the auth-failure toast is
                    // shown and the screen falls back.
                    if (info != null && info.user != null) {
                        LoginTrack.trackEventArgs("SUYAN_LOGIN_SUCCESS",
                                "uid", "" + info.user.uid,
                                "operatorType", "" + operatorType,
                                "times", DateUtils.formatTime(System.currentTimeMillis()));
                        LoginManager.getInstance().setThirdLoginEnabled(true);
                        LoginManager.getInstance().savePhoneNumber(info.user.phone);
                        LoginManager.getInstance().submitDeviceBind(UnityJiguangApproveNewActivity.this);
                        // Returns here without setting a result, because onActivityResult sets 202
                        // when request 104 comes back.
                        if (info.user.needInit == 1L) {
                            LoginManager.newIdentityPostcard("SOURCE_JIGUANG_LOGIN").navigation(UnityJiguangApproveNewActivity.this, 104);
                            return;
                        }
                        UnityJiguangApproveNewActivity.this.setResult(202);
                        UnityJiguangApproveNewActivity.this.finish();
                        return;
                    }
                    showAuthFailToast();
                    navigateToLoginMode();
                }

                @Override
                public void onResponse(Object response) {
                    onUserInfoLoaded((UserInfo) response);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetException e) {
                    loadingDialog.dismissLoading();
                    showAuthFailToast();
                    navigateToLoginMode();
                    // The error code is logged only when the exception and its code are both
                    // present.
                    if (e != null && e.getErrorCode() != null) {
                        TrackLogger.log("一键登录失败: " + e.getErrorCode().getInfo());
                    }
                }
            });
            return;
        }
        // Reached only for an empty token.
        loadingDialog.dismissLoading();
        navigateToLoginMode();
        showAuthFailToast();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.unity_login_activity_jiguang_approve;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (ViewIds.tv_phone_enter == id) {
            if (inputType == 4) {
                EventTrackKt.trackArgs("JU4_039_2");
            } else {
                EventTrackKt.trackArgs("JU4_011_2");
            }
            // The one-tap login runs only after the agreement gate passes.
            checkAgreementThen(() -> this.startSuyanLogin());
        } else if (ViewIds.iv_close == id) {
            EventTrackKt.trackArgs("JU4_040_2");
            finish();
        }
    }

    /**
     * Resets the pre-login state and records the back event.
     */
    @Override
    public void onBackPressed() {
        JiguangLoginManager.resetPreLogin();
        LoginTrack.trackChoiceLoginMode("NB_N52_4_2");
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showToast(getString(StringIds.choice_login_mode_fail_qq));
    }

    @Override
    public void onCancel() {
        ToastUtils.showToast(getString(StringIds.choice_login_mode_fail_qq));
    }

    @Override
    public void onWarning(int warningCode) {
    }

    /**
     * Called by the Tencent SDK after onActivityResult forwards the QQ login result. The response
     * goes to ThirdPartyLoginManager, which reports a user to onUserInfoResult.
     */
    @Override
    public void onComplete(Object response) {
        ThirdPartyLoginManager.handleQqAuthResult(this, response, user -> onUserInfoResult((UserInfo.User) user));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        LoginTrack.trackEventArgs("GHI_011", "login_type", "1");
        // Extras are read ahead of super.onCreate, so the fields hold their values by the time any
        // setup in the base class runs.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        setSwipeBackEnabled(false);
        initTitleBar();
        LoginTrack.trackChoiceLoginMode("NB_N52_3_3");
        if (inputType == 4) {
            EventTrackKt.trackArgs("JU4_037");
        } else {
            EventTrackKt.trackArgs("JU4_010");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared static source that startSuyanLogin and initViews read, so a later
        // screen does not reuse it.
        ChoiceLoginModeNewActivity.sPendingFrom = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped. Each later resume checks for a WeChat login result through
        // fetchUserInfo.
        if (hasResumed) {
            fetchUserInfo();
        }
        hasResumed = true;
    }

    private void fetchUserInfo() {
        ThirdPartyLoginManager.loginWithWeixin(this, user -> onOneKeyUserResult((UserInfo.User) user));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QQ login results go to the Tencent SDK with this screen as the listener, which leads to
        // onComplete, onError or onCancel.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        } else if (requestCode == 99) {
            if (resultCode == 202) {
                setResult(202);
                finish();
            }
        } else if (requestCode == 101) {
            if (resultCode == 202) {
                setResult(202);
                finish();
            } else if (data != null && data.getBooleanExtra("IS_SKIP", false)) {
                setResult(resultCode, data);
                finish();
            } else {
                finish();
            }
        } else if (requestCode == 104) {
            setResult(202);
            finish();
        } else if (requestCode == 100) {
            if (resultCode != 19) {
                setResult(202);
                finish();
            }
        } else if (requestCode == 305) {
            setResult(202);
            finish();
        }
    }

    /**
     * Called by the login view and by initLoginSdk when the SDK is disabled. It leaves through
     * navigateToLoginMode, which closes this screen.
     */
    @Override
    public void switchAccount() {
        LoginTrack.trackChoiceLoginMode("NB_N52_1_2");
        navigateToLoginMode();
    }

    /**
     * Type 1 is QQ and type 0 is WeChat. Each checks that the app is installed, then passes the
     * agreement gate before it starts authorization. Type -1 is only tracked. Type 3 opens the
     * choice screen without closing this one.
     */
    private void handleLoginMode(int mode) {
        switch (mode) {
            case 1: //QQ登录
                EventTracker.trackEvent("GHI_009");
                ThirdPartyLoginManager.checkQqInstalled(UnityJiguangApproveNewActivity.this, new Callback2() {
                    @Override
                    public void callback(Object result) {
                        onResult((Boolean) result);
                    }

                    public void onResult(Boolean isInstalled) {
                        if (isInstalled) {
                            // The QQ login started here gets its result through onActivityResult
                            // and then the IUiListener methods.
                            checkAgreementThen(() -> proceed());
                        } else {
                            ToastUtils.showToast(getString(StringIds.choice_login_mode_not_install_qq));
                        }
                    }

                    private void proceed() {
                        startPhoneAuth();
                    }
                });
                break;
            case 0: //微信登录
                EventTracker.trackEvent("GHI_008");
                ThirdPartyLoginManager.checkWxInstalled(UnityJiguangApproveNewActivity.this, new Callback2() {
                    @Override
                    public void callback(Object result) {
                        onResult((Boolean) result);
                    }

                    public void onResult(Boolean isInstalled) {
                        if (!isInstalled) {
                            ToastUtils.showToast(getString(StringIds.choice_login_mode_not_install_we_chat));
                        } else {
                            checkAgreementThen(() -> proceed());
                        }
                    }

                    private void proceed() {
                        openLoginSettings();
                    }
                });
                break;
            case -1:
                EventTracker.trackEvent("GHI_007");
                break;
            case 3:
                EventTracker.trackEvent("GHI_010");
                navigateToChoiceLoginMode();
                break;
            default:
                break;
        }
    }

    private void startPhoneAuth() {
        ThirdPartyLoginManager.initQqLogin(UnityJiguangApproveNewActivity.this, UnityJiguangApproveNewActivity.this, false);
    }

    private void openLoginSettings() {
        ThirdPartyLoginManager.sendWxAuthRequest(UnityJiguangApproveNewActivity.this);
    }

    /**
     * Used by every failure path. It logs the stored error if there is one, clears the loading
     * dialog, resets pre-login and opens the full choice route with this screen's extras. It then
     * finishes, so this screen does not stay underneath.
     */
    public void navigateToLoginMode() {
        if (!TextUtils.isEmpty(errorMessage)){
            LoginTrack.trackEventArgs("SUYAN_LOGIN_SDK_ERROR",
                    "operatorType", operatorType+"",
                    "times", DateUtils.formatTime(System.currentTimeMillis()),
                    "error", errorMessage);
        }
        // 移除弹窗
        if (loadingDialog != null && loadingDialog.isLoading()) {
            loadingDialog.dismissLoading();
        }

        // 预取号重置
        JiguangLoginManager.resetPreLogin();
        UnityChoiceLoginModeActivity.buildChoiceRouteFull(UnityJiguangApproveNewActivity.this,
                hint,
                isForceLogin,
                from,
                styleType,
                inputType,
                allowSwitch,
                needSkip,
                true)
                .navigation(UnityJiguangApproveNewActivity.this);
        finish();
    }

    /**
     * Differs from navigateToLoginMode in three ways: it does not finish, it passes false in place
     * of allowSwitch, and it starts the screen with request 101 so onActivityResult can close this
     * screen from that result.
     */
    public void navigateToChoiceLoginMode() {
        if (!TextUtils.isEmpty(errorMessage)){
            LoginTrack.trackEventArgs("SUYAN_LOGIN_SDK_ERROR",
                    "operatorType", operatorType+"",
                    "times", DateUtils.formatTime(System.currentTimeMillis()),
                    "error", errorMessage);
        }
        // 移除弹窗
        if (loadingDialog != null && loadingDialog.isLoading()) {
            loadingDialog.dismissLoading();
        }
        // 预取号重置
        JiguangLoginManager.resetPreLogin();
        ChoiceLoginModeNewActivity.buildLoginPostcardWithArgs(UnityJiguangApproveNewActivity.this,
                hint,
                isForceLogin,
                from,
                styleType,
                inputType,
                false,
                needSkip
                )
        .navigation(UnityJiguangApproveNewActivity.this,101);
    }
}
