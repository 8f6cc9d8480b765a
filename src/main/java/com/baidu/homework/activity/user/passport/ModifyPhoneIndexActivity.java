/*
 * Shows the appeal state for changing the account phone and sends the user on from there. Each
 * onResume calls refreshAppealStatus, which masks the stored phone into the tip and fetches the
 * appeal status. It saves the returned appeal id under KEY_APPEAL_ID for
 * ModifyPhoneActivity.modifyPhone, then lets updateAppealButtons set the buttons from
 * appealStatus. The click listener reads the same appealStatus. Identity check goes straight to
 * CheckIdentityActivity only at status 0 and otherwise asks to cancel the appeal first. The appeal
 * button opens either the bind screen or the appeal web page.
 */
package com.baidu.homework.activity.user.passport;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.login.LoginManager;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;
import app.callback.Callback2;
import app.dialog2.ToastUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.user.base.AppUserInfo;
import com.baidu.homework.activity.user.newpassport.LoginBaseActivity;
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper;
import com.baidu.homework.common.login.LoginModulePreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.syronix.page.activity.BaseCacheHybridActivity;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.api.entity.UserAppealStatus;

import app.passport.PassportApi;

import router.ArouterManager;

@Route(path = "/login/phone/index")
public class ModifyPhoneIndexActivity extends LoginBaseActivity {

    /**
     * Built once, when the class is initialised, from the LoginManager singleton. It is loaded in
     * the hybrid page when the appeal button is tapped at any status except 1001.
     */
    public static final String APPEAL_URL = LoginManager.getInstance()
            .buildUrl("/session/user/appeal");

    private TextView tipTv;
    Button checkIdentityBtn;
    Button appealBtn;
    TextView netErrorTv;
    private View netErrorLayout;
    private AppUserInfo userInfo;
    /**
     * 0 until the first fetch, -1 after a failed fetch, otherwise the value the server returned.
     * Both updateAppealButtons and the click listener read it.
     */
    int appealStatus = 0;

    /**
     * One ToastUtils instance serves as both the loading dialog and the cancel-appeal confirmation
     * dialog.
     */
    final ToastUtils loadingDialog = new ToastUtils();

    public static Postcard buildCheckIdentityPostcard(Context context) {
        return ArouterManager.getInstance().build("/login/phone/index");
    }

    /**
     * Adds FLAG_ACTIVITY_CLEAR_TOP, so if this screen is already in the task, the activities above
     * it are closed and it comes back to the front. ModifyPhoneActivity uses this on error 21021.
     */
    public static Postcard buildPostcardNewTask(Context context) {
        return buildCheckIdentityPostcard(context)
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.passport_activity_modify_phone_index;
    }

    @Override
    public void bindViews() {
        tipTv = (TextView) findViewById(ViewIds.modify_index_tip_tv);
        checkIdentityBtn = (Button) findViewById(ViewIds.check_identity_btn);
        checkIdentityBtn.setOnClickListener(clickListener);
        appealBtn = (Button) findViewById(ViewIds.appeal_btn);
        appealBtn.setOnClickListener(clickListener);
        netErrorLayout = findViewById(ViewIds.net_error_layout);
        netErrorTv = (TextView) findViewById(ViewIds.net_error_tv);
        netErrorTv.setOnClickListener(clickListener);
        setTitleRes(StringIds.passport_change_phone);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any non-zero status, including unknown values, goes through the cancel-appeal dialog
            // before the identity check. At -1 the button is disabled.
            if (v == checkIdentityBtn) {
                if (appealStatus != 0) {
                    confirmCancelAppeal();
                    return;
                }
                CheckIdentityActivity.getRoutePostcard(ModifyPhoneIndexActivity.this).navigation(ModifyPhoneIndexActivity.this);
            } else if (v == appealBtn) {
                // Status 1001 opens ModifyPhoneActivity with the bound-phone title, which
                // bindViews there treats as one-key bind mode. Every other status opens the appeal
                // page in page mode 1.
                if (appealStatus == 1001) {
                    startActivity(ModifyPhoneActivity.createHintIntent(ModifyPhoneIndexActivity.this,
                            getString(StringIds.account_safe_bound_phone_account),
                            getString(StringIds.third_party_set_bound_hint)));
                    return;
                }
                startActivity(new BaseCacheHybridActivity.IntentBuilder(ModifyPhoneIndexActivity.this)
                        .url(APPEAL_URL)
                        .pageMode(1)
                        .build());
            } else if (v == netErrorTv) {
                refreshAppealStatus();
            }
        }
    };

    /**
     * Cancels the current appeal, then clears the saved appeal id and opens the identity check. On
     * failure it only shows the network error toast and stays on this screen. The emptied id makes
     * ModifyPhoneActivity.modifyPhone look in CommonPrefs for it instead.
     */
    void startIdentityCheck() {
        loadingDialog.showLoadingDialog(ModifyPhoneIndexActivity.this,
                getString(StringIds.passport_loading), false);
        PassportApi.getInstance().cancelAppeal(this, new Callback2<CommonStatus>() {
                    @Override
                    public void callback(CommonStatus commonStatus) {
                        loadingDialog.dismissWaitingDialog();
                        // 清除申诉ID
                        PreferenceUtils.putString(LoginModulePreference.KEY_APPEAL_ID, "");
                        CheckIdentityActivity.getRoutePostcard(ModifyPhoneIndexActivity.this)
                                .navigation(ModifyPhoneIndexActivity.this);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException exception) {
                        loadingDialog.dismissWaitingDialog();
                        ToastUtils.showToast(getString(StringIds.passport_net_error));
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshAppealStatus();
    }

    /**
     * A null user or an empty phone shows a fixed failure text instead of the masked number. The
     * status request runs either way, behind the loading dialog.
     */
    void refreshAppealStatus() {
        userInfo = LoginManager.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.phone)) {
            tipTv.setText(Html.fromHtml(getString(StringIds.passport_modify_phone_index_tip2,
                    PassportAgreementHelper.maskPhone(userInfo.phone))));
        } else {
            tipTv.setText("手机号获取失败了");
        }
        loadingDialog.showLoadingDialog(ModifyPhoneIndexActivity.this,
                getString(StringIds.passport_loading), false);
        PassportApi.getInstance().getAppealStatus(this, new Callback2<UserAppealStatus>() {
                    @Override
                    public void callback(UserAppealStatus status) {
                        appealStatus = status.appealStatus;
                        // 保存申诉ID
                        PreferenceUtils.putString(LoginModulePreference.KEY_APPEAL_ID, status.appealId);
                        updateAppealButtons();
                        loadingDialog.dismissWaitingDialog();
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException exception) {
                        // -1 disables both buttons and shows the error layout, whose text calls
                        // refreshAppealStatus again when tapped.
                        appealStatus = -1;
                        updateAppealButtons();
                        loadingDialog.dismissWaitingDialog();
                    }
                });
    }

    void updateAppealButtons() {
        // Only -1 shows the error layout and disables the identity check, and 1000 disables just
        // the appeal button. 0, 1001, 1002 and any other value leave both buttons enabled and
        // differ only in the appeal button label, with unknown values labelled like 0.
        switch (appealStatus) {
            case -1:
                appealBtn.setEnabled(false);
                checkIdentityBtn.setEnabled(false);
                appealBtn.setText(StringIds.passport_appeal_for_sms);
                netErrorLayout.setVisibility(View.VISIBLE);
                break;
            case 0:
                appealBtn.setEnabled(true);
                checkIdentityBtn.setEnabled(true);
                appealBtn.setText(StringIds.passport_appeal_for_sms);
                netErrorLayout.setVisibility(View.GONE);
                break;
            case 1000:
                appealBtn.setEnabled(false);
                checkIdentityBtn.setEnabled(true);
                appealBtn.setText(StringIds.passport_appeal_review);
                netErrorLayout.setVisibility(View.GONE);
                break;
            case 1001:
                appealBtn.setEnabled(true);
                checkIdentityBtn.setEnabled(true);
                appealBtn.setText(StringIds.passport_appeal_passed);
                netErrorLayout.setVisibility(View.GONE);
                break;
            case 1002:
                appealBtn.setEnabled(true);
                checkIdentityBtn.setEnabled(true);
                appealBtn.setText(StringIds.passport_appeal_no_pass);
                netErrorLayout.setVisibility(View.GONE);
                break;
            default:
                appealBtn.setEnabled(true);
                checkIdentityBtn.setEnabled(true);
                appealBtn.setText(StringIds.passport_appeal_for_sms);
                netErrorLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The left button, labelled with the continue string, goes on to startIdentityCheck and so
     * cancels the appeal. The right button only closes the dialog.
     */
    void confirmCancelAppeal() {
        loadingDialog.showDialog(ModifyPhoneIndexActivity.this,
                getString(StringIds.passport_cancel_appeal_continue),
                getString(StringIds.passport_cancel_appeal_cancel),
                new ToastUtils.DialogButtonListener() {
                    @Override
                    public void OnLeftButtonClick() {
                        startIdentityCheck();
                    }

                    @Override
                    public void OnRightButtonClick() {
                        loadingDialog.dismissDialog();
                    }
                }, getString(StringIds.passport_cancel_appeal_message));
    }
}
