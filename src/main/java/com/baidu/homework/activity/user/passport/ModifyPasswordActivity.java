/*
 * Sets, changes or modifies the account password; bindViews picks the mode from intent extras.
 * INPUT_SET_PASSWORD selects set mode, OLD_PASSWORD selects change mode, and otherwise modify mode
 * applies. In set and modify mode the user first requests a code. submitModify checks the phone
 * and, when the server flags it, detours through a captcha page; that page's ticket and randstr
 * come back via request 101 and are reused in later requests. onConfirm validates the new
 * password, double-hashes it and any old password, and submits. Success updates the cached user
 * info, returns the plain new password as OUTPUT_PASSWORD with RESULT_OK and finishes.
 */
package com.baidu.homework.activity.user.passport;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import app.login.resources.StringIds;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.user.base.AppUserInfo;
import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;

import app.login.LoginManager;
import app.login.LoginTrack;

import app.passport.PassportApi;

import app.dialog2.ToastUtils;

import app.callback.Callback2;
import app.callback.ViewUtils;

import router.ArouterManager;

import v2.DensityUtil;

@Route(path = "/login/password")
public class ModifyPasswordActivity extends BaseModifyActivity {
    /**
     * Toast text for a successful submit. bindViews sets it per mode, and it is empty until then.
     */
    String successMessage = "";
    /**
     * Captcha ticket and randstr returned by the captcha page on request 101. Both stay empty when
     * no captcha round happened, and they are sent with both the code request and the password
     * submit.
     */
    private String captchaTicket = "";
    private String captchaRandstr = "";

    private void submitPassword(final String phone, final String newPass, String verifyCode, final String oldPass) {
        final String password = newPass;
        // Length is checked before the character rule. "abc123" (6 characters) stops here, while
        // "abcdefgh" (8) goes on to InputValidator.
        if (password.length() < 8) {
            ToastUtils.showToastRes(this, StringIds.pass_too_short_tip, false);
            return;
        }
        if (!InputValidator.isValidPassword(password)) {
            // The message says the password needs at least two of letters, digits or symbols.
            ToastUtils.showToastText("字母、数字或符号至少包含两种");
            return;
        }
        // 密码经两次摘要后再提交
        final String newPassword = StringUtils.hash(StringUtils.hash(password));
        // The old password stays "" when the OLD_PASSWORD extra is absent. getStringExtra returns
        // null and TextUtils.isEmpty(null) is true, so set and modify modes send an empty old
        // password.
        String oldPassword = "";
        if (!TextUtils.isEmpty(oldPass)) {
            oldPassword = StringUtils.hash(StringUtils.hash(oldPass));
        }
        // The loading message is dismissed in both callbacks.
        netHelper.showLoadingMessage(this, "请稍候...");
        PassportApi.getInstance().modifyPassword(this, phone, newPassword, verifyCode, oldPassword, 0, 1, captchaTicket, captchaRandstr, new Callback2<CommonStatus>() {
            @Override
            public void callback(final CommonStatus commonStatus) {
                netHelper.dismissLoadingDialog();
                ToastUtils.showToast(ModifyPasswordActivity.this, successMessage, false);
                // Updates the in-memory user info only if a user is loaded; otherwise this step is
                // skipped.
                AppUserInfo userInfo = LoginManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    userInfo.hasSetPassword = 1;
                }
                // 通知密码修改成功
                Intent postIntent = new Intent();
                // The caller receives the plain new password, not the hash that was sent.
                postIntent.putExtra("OUTPUT_PASSWORD", newPass);
                setResult(RESULT_OK, postIntent);
                finish();
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(final NetException exception) {
                netHelper.dismissLoadingDialog();
                ToastUtils.showToast(ModifyPasswordActivity.this, exception.getErrorCode().getInfo(), false);
            }
        });
    }

    public static Intent createIntent(final Context context) {
        return new Intent(context, ModifyPasswordActivity.class);
    }

    /**
     * bindViews only checks hasExtra, so even an empty oldPass selects change mode.
     */
    public static Intent createModifyPassWordIntent(final Context context, String oldPass) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        intent.putExtra("OLD_PASSWORD", oldPass);
        return intent;
    }

    public static Intent createSetIntent(final Context context) {
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        // Only the extra's presence matters to bindViews, not its boolean value.
        intent.putExtra("INPUT_SET_PASSWORD", true);
        return intent;
    }

    public static Postcard getRoutePostcard(Context context, String phone) {
        // This phone overrides the stored number in bindViews, even when it is empty or invalid.
        return ArouterManager.getInstance().build("/login/password").withString("INPUT_PHONE", phone);
    }

    private void sendVerifyCode() {
        // Spaces are stripped, so "123 4567 8901" is sent as "12345678901". The captcha fields are
        // empty when no captcha round happened.
        PassportApi.getInstance().sendCaptchaVerifyCode(this, accountInput.getText().toString().replaceAll(" ", ""), 1, captchaTicket, captchaRandstr, new Callback2<CommonStatus>() {
            @Override
            public void callback(final CommonStatus commonStatus) {
                ToastUtils.showToastRes(ModifyPasswordActivity.this, StringIds.passport_send_verify_code_success, false);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(final NetException exception) {
                handleError(exception);
            }
        });
        // Tracked as soon as the request is issued, whatever its outcome.
        LoginTrack.trackLogin("NB_N77_2_2");
    }

    /**
     * Change mode hides the account and code rows, and isPasswordValid drives the confirm button
     * on every edit. bindViews calls this once, so only one watcher is added.
     */
    private void showChangePasswordLayout() {
        ensurePassContainer.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = confirmButton.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtil.dp2px(36.0F);
            confirmButton.setLayoutParams(layoutParams);
        }
        accountLayout.setVisibility(View.GONE);
        accountVerifyCodeLayout.setVisibility(View.GONE);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (isPasswordValid()) {
                    confirmButton.setEnabled(true);
                } else {
                    confirmButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Set and modify modes get the same margin but keep the account and code rows visible.
     */
    private void showSetPasswordLayout() {
        ensurePassContainer.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = confirmButton.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = DensityUtil.dp2px(36.0F);
            confirmButton.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void bindViews() {
        super.bindViews();
        String phone = LoginManager.getInstance().getPhoneNumber();
        // An INPUT_PHONE extra always wins. Otherwise the stored number is kept only if it is
        // non-empty and valid, else the field starts blank.
        if (getIntent().hasExtra("INPUT_PHONE")) {
            phone = getIntent().getStringExtra("INPUT_PHONE");
        } else if (TextUtils.isEmpty(phone) || !StringUtils.isValidPhone(phone)) {
            phone = "";
        }
        accountInput.setText(phone);
        accountInput.setSelection(accountInput.getText().length());
        if (!TextUtils.isEmpty(phone)) {
            // The clear button is hidden whenever the number is prefilled.
            clearAccountButton.setVisibility(View.GONE);
        }
        bottomLayout.setVisibility(View.GONE);
        // INPUT_SET_PASSWORD is checked first, so an intent carrying both extras opens set mode.
        if (getIntent().hasExtra("INPUT_SET_PASSWORD")) {
            showSetPasswordLayout();
            setPageTitle(StringIds.passport_set_password);
            successMessage = getString(StringIds.modify_password_success, getString(StringIds.passport_set_password));
        } else if (getIntent().hasExtra("OLD_PASSWORD")) {
            showChangePasswordLayout();
            setPageTitle(StringIds.user_change_password);
            successMessage = getString(StringIds.modify_password_success, getString(StringIds.user_change_password));
            confirmButton.setText("修改");
        } else {
            showSetPasswordLayout();
            setPageTitle(StringIds.passport_modify_password);
            successMessage = getString(StringIds.modify_password_success, getString(StringIds.passport_modify_password));
        }

        // Change mode has no code row, so the code button is left alone.
        if (!getIntent().hasExtra("OLD_PASSWORD")) {
            // "123 4567 8901" strips to 11 characters, which enables the button and focuses the
            // code field. Anything shorter leaves the button disabled.
            if (phone.replaceAll(" ", "").length() >= 11) {
                getVerifyCodeButton.setEnabled(true);
                verifyCodeInput.requestFocus();
                ViewUtils.postToView(verifyCodeInput, this);
            } else {
                getVerifyCodeButton.setEnabled(false);
            }
        }
        LoginTrack.trackLogin("NB_N77_0_1");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 人机验证页返回的票据
        if (requestCode == 101 && data != null) {
            // Both values are stored as returned, but the countdown and the code send run only
            // when both are non-empty. A null result intent changes nothing.
            captchaTicket = data.getStringExtra("ticket");
            captchaRandstr = data.getStringExtra("randstr");
            if (!TextUtils.isEmpty(captchaTicket) && !TextUtils.isEmpty(captchaRandstr)) {
                countDownTimer.startCountDown();
                sendVerifyCode();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back event is tracked after the default back handling.
        LoginTrack.trackLogin("NB_N77_1_2");
    }

    @Override
    public void submitModify() {
        // Despite its name, this requests a code. When spamType > 0, the captcha page opens and
        // its result returns as request 101. Otherwise the countdown starts and the code is sent
        // at once.
        PassportApi.getInstance().checkPhone(this, accountInput.getText().toString().replaceAll(" ", ""),
                new Callback2<CheckPhoneStatus>() {
                    @Override
                    public void callback(final CheckPhoneStatus checkPhoneStatus) {
                        if (checkPhoneStatus.spamType > 0) {
                            startActivityForResult(CheckTCapChaActivity.createIntent(ModifyPasswordActivity.this, checkPhoneStatus.spamUrl, "Sessionpasswordtoken"), 101);
                        } else {
                            countDownTimer.startCountDown();
                            sendVerifyCode();
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(final NetException exception) {
                        // PARAM_ERROR shows a fixed "phone number format is wrong" message; other
                        // errors show the server's info text.
                        if (exception.getErrorCode() == NetErrorCode.PARAM_ERROR) {
                            ToastUtils.showToastText("手机号格式错误");
                        } else {
                            ToastUtils.showToastText(exception.getErrorCode().getInfo());
                        }
                    }
                });
    }

    @Override
    public void onConfirm() {
        // The phone has its spaces stripped but the password is passed as typed, untrimmed.
        // OLD_PASSWORD is null outside change mode.
        submitPassword(accountInput.getText().toString().replaceAll(" ", ""), passwordInput.getText().toString(),
                verifyCodeInput.getText().toString(), getIntent().getStringExtra("OLD_PASSWORD"));
        LoginTrack.trackLogin("NB_N77_3_2");
    }

}
