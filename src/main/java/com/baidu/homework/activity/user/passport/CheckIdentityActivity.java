/*
 * Verifies the signed-in user with a code sent to their phone, then moves on to
 * ModifyPhoneActivity. bindViews creates a resend countdown, wires the views and caches the user
 * info whose phone number the get-code button uses. Sending a code locks that button until the
 * countdown finishes or the send fails. The finish button is enabled only while the code field has
 * text, and it submits the trimmed code. On success ModifyPhoneActivity opens with request code 1,
 * and an OK result for that request routes to the account login page.
 */
package com.baidu.homework.activity.user.passport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.user.base.AppUserInfo;
import com.baidu.homework.activity.user.newpassport.LoginBaseActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.dradenor.api.entity.CommonStatus;

import app.callback.Callback2;
import app.dialog2.ToastUtils;

import router.ArouterManager;

import app.login.LoginManager;

import app.passport.PassportApi;

@Route(path = "/login/identity")
public class CheckIdentityActivity extends LoginBaseActivity {
    /**
     * Cached logged-in user info, filled once in bindViews; sendVerifyCode reads its phone field.
     */
    private AppUserInfo userInfo;
    private TextView appealTip1;
    private TextView appealTip2;
    private View appealLayout;
    EditText codeInput;
    Button getCodeButton;
    View finishButton;
    ResendCountDownTimer countDownTimer;
    ToastUtils loadingHelper = new ToastUtils();

    /**
     * The context argument is unused; the caller must call navigation on the returned postcard to
     * open this page.
     */
    public static Postcard getRoutePostcard(Context context) {
        return ArouterManager.getInstance().build("/login/identity");
    }

    private void loadUserInfo() {
        userInfo = LoginManager.getInstance().getUserInfo();
    }

    /**
     * rootView is ignored because views are looked up on the activity itself. The finish button
     * starts disabled and only codeTextWatcher turns it on.
     */
    private void initViews(View rootView) {
        appealLayout = findViewById(ViewIds.appeal_layout);
        appealTip1 = (TextView) findViewById(ViewIds.appeal_tip1);
        appealTip2 = (TextView) findViewById(ViewIds.appeal_tip2);
        appealTip2.setOnClickListener(appealTipClickListener);
        codeInput = (EditText) findViewById(ViewIds.verify_code);
        codeInput.addTextChangedListener(codeTextWatcher);
        getCodeButton = (Button) findViewById(ViewIds.change_verify_code);
        getCodeButton.setOnClickListener(getCodeClickListener);
        finishButton = findViewById(ViewIds.finish_check);
        finishButton.setOnClickListener(finishClickListener);
        finishButton.setEnabled(false);
        setPageTitle(StringIds.passport_check_Identity);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.passport_activity_check_identity;
    }

    @Override
    public void bindViews() {
        // The timer and its listener exist before initViews attaches the click handlers that start
        // and cancel it.
        countDownTimer = new ResendCountDownTimer(60 * 1000, 1000);
        countDownTimer.setListener(countDownCallback);
        initViews(null);
        // userInfo is loaded after the views; nothing reads it until the get-code button is
        // pressed.
        loadUserInfo();
    }

    void checkIdentity() {
        // The loading dialog covers the whole request and is dismissed in both the success
        // callback and the error callback.
        loadingHelper.showLoadingDialog(this, StringIds.passport_loading, false);
        PassportApi.getInstance().verifyIdentity(this, codeInput.getText().toString().trim(), new Callback2<CommonStatus>() {
            @Override
            public void callback(final CommonStatus commonStatus) {
                loadingHelper.dismissLoadingDialog();
                // The returned status is not inspected, so any success callback moves on. Request
                // code 1 is the value onActivityResult matches.
                ModifyPhoneActivity.getRoutePostcard(CheckIdentityActivity.this).navigation(CheckIdentityActivity.this, 1);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(final NetException exception) {
                loadingHelper.dismissLoadingDialog();
                // On failure the user stays on this page and sees the error code's info text.
                ToastUtils.showToastText(exception.getErrorCode().getInfo().toString());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 1, from ModifyPhoneActivity, leads to the login page.
        // Every other result is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            LoginManager.loginAccountPostcard().navigation(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks from updating the button after the activity is gone.
        if (countDownTimer.isRunning()) {
            countDownTimer.cancelCountDown();
        }
    }

    View.OnClickListener appealTipClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Opens the appeal page from ModifyPhoneIndexActivity in the hybrid web activity.
            Intent intent = new BaseCacheHybridActivity.IntentBuilder(
                    CheckIdentityActivity.this)
                    .setUrl(ModifyPhoneIndexActivity.APPEAL_URL)
                    .setMode(1)
                    .build();
            startActivity(intent);
        }
    };

    View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            checkIdentity();
        }
    };

    TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // Any non-empty text enables finish, even text made only of spaces. checkIdentity
            // trims the code before sending it.
            if (TextUtils.isEmpty(codeInput.getText())) {
                finishButton.setEnabled(false);
            } else {
                finishButton.setEnabled(true);
            }
        }
    };

    ResendCountDownTimer.CountDownListener countDownCallback = new ResendCountDownTimer.CountDownListener() {
        @Override
        public void onRemainingTick(final long millisUntilFinished) {
            // Shows whole seconds through integer division: for example, 59400 ms becomes 59.
            // Ticks that arrive after the timer stops, or at zero, are ignored.
            if (null != getCodeButton && countDownTimer.isRunning() && millisUntilFinished > 0) {
                getCodeButton.setEnabled(false);
                getCodeButton.setText(getString(StringIds.passport_verify_code_remaining_time, millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            // Restores the button so a new code can be requested.
            if (null != getCodeButton) {
                getCodeButton.setEnabled(true);
                getCodeButton.setText(getString(StringIds.passport_get_verify_code));
            }
        }
    };

    View.OnClickListener getCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            sendVerifyCode();
        }
    };

    void sendVerifyCode() {
        PassportApi.getInstance().sendVerifyCode(this,
                userInfo.phone, 1, new Callback2<CommonStatus>() {
                    @Override
                    public void callback(final CommonStatus commonStatus) {
                        ToastUtils.showToastRes(CheckIdentityActivity.this, StringIds.passport_send_verify_code_success, false);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(final NetException exception) {
                        handleSendCodeError(exception);
                    }
                });
        // The countdown starts as soon as the request is issued, without waiting for success. A
        // failure undoes it in handleSendCodeError.
        countDownTimer.startCountDown();
    }

    void handleSendCodeError(final NetException exception) {
        // Cancels the countdown and resets the button right here, with the same label as onFinish,
        // so the user can request again at once.
        countDownTimer.cancelCountDown();
        if (getCodeButton != null) {
            getCodeButton.setEnabled(true);
            getCodeButton.setText(getString(StringIds.passport_get_verify_code));
        }
        ToastUtils.showToast(CheckIdentityActivity.this, exception.getErrorCode().getInfo(), false);
    }
}
