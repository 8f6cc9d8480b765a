/*
 * Runs one third-party authorization, chosen by the requestCode extra, and reports the outcome
 * through setResult. For QQ, it checks that the app is installed, builds a Tencent instance seeded
 * with any saved token and open id, and starts SSO or server-side login from a TaskExecutor task.
 * The SDK result comes back through onActivityResult to uiListener and then to onComplete, which
 * parses ret, openid, access_token and expires_in. For WeChat, it clears old credentials and
 * checks installation; onResume finishes with the stored code and state once ThirdPartyLoginHelper
 * holds them. isPaused and loginResultFlag let onResume cancel when the user returns with no
 * result.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.callback.AppEnv;
import app.callback.Callback2;
import app.dialog2.ToastUtils;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.user.passport.ThirdPartyLoginHelper;
import com.baidu.homework.activity.user.utils.ThirdPartyLoginManager;
import com.baidu.homework.common.utils.AppInstallUtils;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Full-screen proxy that runs QQ authorization (requestCode 1111 or 1112) or WeChat authorization
 * (1113 or 1114). It returns RESULT_OK with credentials or RESULT_CANCELED. Any other code, or a tap
 * on the root view, returns RESULT_CANCELED at once.
 */
public class LoginAuthProxyActivity extends ZybBaseActivity {
    /**
     * Built in startTencentLogin and also passed to Tencent.onActivityResultData; it is null until
     * QQ login starts.
     */
    private IUiListener uiListener;
    /**
     * Set in onPause and reset only in onDestroy, so once the screen has been paused, every later
     * resume runs the cancel checks.
     */
    private boolean isPaused = false;
    /**
     * Set to 1 once a REQUEST_LOGIN result arrives, so onResume does not cancel a QQ login whose
     * result is being delivered.
     */
    private int loginResultFlag = 0;

    /** 启动腾讯 QQ 登录 */
    private void startTencentLogin() {
        try {
            String openId;
            final String appId = "YOUR_QQ_APP_ID";
            Tencent tencentInstance = Tencent.createInstance(appId, AppEnv.getApplication());
            // A saved token is applied only when both the token and its expiry exist; the open id
            // is applied on its own.
            if (ThirdPartyLoginHelper.hasQqAccessToken() && ThirdPartyLoginHelper.hasQqExpiresIn()) {
                tencentInstance.setAccessToken(ThirdPartyLoginHelper.getQqAccessToken(),
                        ThirdPartyLoginHelper.getQqExpiresIn());
            }
            if (ThirdPartyLoginHelper.hasQqOpenId()) {
                openId = ThirdPartyLoginHelper.getQqOpenId();
                tencentInstance.setOpenId(openId);
            }
            uiListener = new IUiListener() {

                @Override
                public void onError(UiError uiError) {
                    finishWithQqFailure();
                }

                @Override
                public void onComplete(Object response) {
                    LoginAuthProxyActivity.this.onComplete(response);
                }


                @Override
                public void onCancel() {
                    finishWithQqFailure();
                }


                @Override
                public void onWarning(int code) {
                }
            };
            // Login starts inside a TaskExecutor task: SSO is used when the installed client
            // supports it, server-side login otherwise.
            TaskExecutor.execute(new PriorityWork() {
                @Override
                public void work() {
                    if (tencentInstance.isSupportSSOLogin(LoginAuthProxyActivity.this)) {
                        tencentInstance.login(LoginAuthProxyActivity.this, "get_simple_userinfo", uiListener);
                    } else {
                        tencentInstance.loginServerSide(LoginAuthProxyActivity.this, "get_simple_userinfo", uiListener);
                    }
                }
            });
        } catch (Throwable th) {
            // Any Throwable during setup is only printed, and no result is set here.
            th.printStackTrace();
        }
    }

    /** 返回登录结果给调用方 */
    private void finishWithResult(String type, String accessToken, String openId, String code, String state, long expireTime) {
        // Returns RESULT_OK. QQ fills access_token, ouid and expire_time; WeChat fills code
        // and state with expire_time 0.
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("ouid", openId);
        intent.putExtra("code", code);
        intent.putExtra("state", state);
        intent.putExtra("expire_time", expireTime);
        intent.putExtra("access_token", accessToken);
        setResult(Activity.RESULT_OK, intent);
        finishWithoutAnimation();
    }

    /** 返回 QQ 登录结果 */
    private void finishWithQqResult(String accessToken, String openId, String expiresIn) {
        // expiresIn is expires_in, or "0" when empty. computeExpiryTime must return digits, or
        // Long.parseLong throws NumberFormatException.
        finishWithResult("qq", accessToken, openId, "", "", Long.parseLong(ThirdPartyLoginHelper.computeExpiryTime(expiresIn)));
    }

    /** 返回 WeChat 登录结果 */
    private void finishWithWeChatResult() {
        finishWithResult("weixin", "", "", ThirdPartyLoginHelper.getWxCode(), ThirdPartyLoginHelper.getWxState(), 0L);
    }

    /** 返回 QQ 登录失败结果 */
    private void finishWithQqFailure() {
        showToast(getString(StringIds.choice_login_mode_fail_qq));
        setResult(Activity.RESULT_CANCELED);
        finishWithoutAnimation();
    }

    /** 显示错误提示 */
    private void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public boolean isNeedFullScreen() {
        return true;
    }

    void finishWithoutAnimation() {
        // overridePendingTransition(0, 0) right after finish drops the exit animation, so the
        // proxy closes without a visible transition.
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_LOGIN) {
            // Setting the flag before dispatch tells the following onResume that QQ has delivered
            // a result, so it does not cancel.
            loginResultFlag = 1;
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    /**
     * Success needs ret equal to "0" and all of openid, access_token and expires_in present. A
     * missing key throws JSONException, which ends in QQ failure, as a non-zero ret or a null
     * response does. The credentials are saved through ThirdPartyLoginHelper before the result is
     * returned. For example, expires_in "" is passed on as "0".
     */
    public void onComplete(Object response) {
        String expiresInOrZero = "0";
        if (response != null) {
            try {
                JSONObject json = (JSONObject) response;
                if (json.getString("ret").equals("0")) {
                    String openId = json.getString("openid");
                    String accessToken = json.getString("access_token");
                    String expiresIn = json.getString("expires_in");
                    ThirdPartyLoginHelper.saveQqLogin(openId, accessToken, expiresIn);
                    if (!TextUtils.isEmpty(expiresIn)) {
                        expiresInOrZero = expiresIn;
                    }
                    finishWithQqResult(accessToken, openId, expiresInOrZero);
                    return;
                }
                finishWithQqFailure();
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                finishWithQqFailure();
                return;
            }
        }
        finishWithQqFailure();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_wx_proxy);
        findViewById(ViewIds.wx_proxy_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginAuthProxyActivity.this.setResult(Activity.RESULT_CANCELED);
                LoginAuthProxyActivity.this.finishWithoutAnimation();
            }
        });
        // A missing extra gives 0, which falls to the default branch and cancels.
        int requestCode = getIntent().getIntExtra("requestCode", 0);
        // Clearing old WeChat credentials first means onResume can only return credentials stored
        // after this point.
        ThirdPartyLoginHelper.clearWxCredentials();
        switch (requestCode) {
            case 1111:
            case 1112:
                ThirdPartyLoginManager.checkQqInstalled(this, new Callback2() {
                    public void handleInstallResult(Boolean installed) {
                        if (installed) {
                            LoginAuthProxyActivity.this.startTencentLogin();
                            return;
                        }
                        ToastUtils.show(LoginAuthProxyActivity.this.getString(StringIds.choice_login_mode_not_install_qq));
                        LoginAuthProxyActivity.this.setResult(Activity.RESULT_CANCELED);
                        LoginAuthProxyActivity.this.finishWithoutAnimation();
                    }

                    @Override
                    public void callback(Object result) {
                        handleInstallResult((Boolean) result);
                    }
                });
                return;
            case 1113:
            case 1114:
                ThirdPartyLoginManager.checkWxInstalled(this, new Callback2() {
                    public void handleInstallResult(Boolean installed) {
                        if (installed) {
                            // Installed WeChat leads to finishIfWeChatMissing, which rechecks
                            // installation through AppInstallUtils and cancels only if that check
                            // fails; no auth request is sent here.
                            LoginAuthProxyActivity.this.finishIfWeChatMissing();
                            return;
                        }
                        ToastUtils.show(LoginAuthProxyActivity.this.getString(StringIds.choice_login_mode_not_install_we_chat));
                        LoginAuthProxyActivity.this.setResult(Activity.RESULT_CANCELED);
                        LoginAuthProxyActivity.this.finishWithoutAnimation();
                    }

                    @Override
                    public void callback(Object result) {
                        handleInstallResult((Boolean) result);
                    }
                });
                return;
            default:
                setResult(Activity.RESULT_CANCELED);
                finishWithoutAnimation();
                return;
        }
    }

    @Override
    protected void onDestroy() {
        isPaused = false;
        loginResultFlag = 0;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    private void finishIfWeChatMissing() {
        if (!AppInstallUtils.isWeChatInstalled(this)) {
            setResult(Activity.RESULT_CANCELED);
            finishWithoutAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stored WeChat credentials end the screen with them, whatever the requestCode and before
        // any pause check.
        if (!ThirdPartyLoginHelper.hasNoWxCredentials()) {
            finishWithWeChatResult();
            return;
        }
        // A resume that follows no pause does nothing. After a pause, QQ cancels only if no
        // REQUEST_LOGIN result has arrived; every other code cancels.
        if (isPaused) {
            int requestCode = getIntent().getIntExtra("requestCode", 0);
            if (requestCode == 1112 || requestCode == 1111) {
                if (loginResultFlag == 0) {
                    setResult(Activity.RESULT_CANCELED);
                    finishWithoutAnimation();
                    return;
                }
                return;
            } else if (requestCode == 1114 || requestCode == 1113) {
                setResult(Activity.RESULT_CANCELED);
                finishWithoutAnimation();
                return;
            } else {
                setResult(Activity.RESULT_CANCELED);
                finishWithoutAnimation();
            }
        }
    }
}
