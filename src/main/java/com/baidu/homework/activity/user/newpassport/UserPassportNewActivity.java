/*
 * Hosts the phone passport flow, reached through the "/login/passport" route built by
 * buildPassportPostcard. onCreate reads the route extras, and on a fresh start with login type 1
 * or 3 it shows the verification-code fragment. That fragment's outcome is handled in
 * handleLoginResult, which ends the Activity with result 202 on success or pops the fragment on
 * failure.
 */
package com.baidu.homework.activity.user.newpassport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.alibaba.android.arouter.facade.Postcard;

import app.login.LoginManager;
import app.login.LoginTrack;

import com.baidu.homework.activity.user.passport.ZybussSession;
import com.elnerix.exercise.common.utils.RomUtils2;

import router.ArouterManager;

public class UserPassportNewActivity extends LoginBaseActivity {

    /**
     * 0 at start and 2 once the verification fragment is shown. It is saved across recreation, and
     * only in step 2 does back-press send the back tracking events.
     */
    private int currentStep = 0;
    String activitiesName;
    private String phoneNumberState;
    String phoneNumber;
    boolean showInviteView;
    private String ticket = "";
    private String randStr = "";
    private String spamUrl = "";
    private boolean isDestroyed;
    boolean isStopped;
    int loginType;

    /**
     * The extra keys must match those read in onCreate; the ticket, randStr and spamUrl values are
     * passed on to the fragment.
     */
    public static Postcard buildPassportPostcard(Context context, String phoneNumber, boolean showInviteView,
                                                 int loginType,  String ticket,
                                                 String randStr, String spamUrl) {
        return ArouterManager.getInstance().build("/login/passport")
                .withString("INPUT_PHONE_NUMBER", phoneNumber)
                .withBoolean("INPUT_IS_SHOW_INPUT_INVITE_VIEW", showInviteView)
                .withString("INPUT_TICKET", ticket)
                .withString("INPUT_RANDSTR", randStr)
                .withString("INPUT_SPAMURL", spamUrl)
                .withInt("INPUT_LOGIN_TYPE", loginType);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.passport_activity_new;
    }

    @Override
    public void initViews() {
    }

    /**
     * 显示验证码登录页面
     */
    public void showVerifyCodeFragment(String phoneNum, boolean showInviteView, int from) {
        // Skips the commit once the Activity is finishing or destroyed. commitAllowingStateLoss
        // still commits after state is saved, and the "HISTORY_TAG_PHONE" entry is what
        // handleLoginResult pops on failure.
        if (!isFinishing() && !isDestroyed) {
            currentStep = 2;
            getSupportFragmentManager().beginTransaction().replace(ViewIds.container, UserVerifyCodeNewFragment.newInstance(phoneNum, showInviteView, from, ticket, randStr, spamUrl)).addToBackStack("HISTORY_TAG_PHONE").commitAllowingStateLoss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 305 is the identity screen opened by handleLoginResult; it finishes with 202
        // whatever result code comes back.
        if (requestCode == 305) {
            setResult(202);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        if(currentStep == 2){
            LoginTrack.trackLogin("USER_PASSPORT_BACK");
            LoginTrack.trackChoiceLoginMode("NB_N76_3_2");
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (RomUtils2.needResetSoftInputMode()) {
            getWindow().setSoftInputMode(0);
        }
        super.onCreate(savedInstanceState);
        this.activitiesName = getIntent().getStringExtra("ACTIVITIES_NAME");
        // Defaults to 1 when the extra is absent, so a bare route still opens the verification
        // fragment.
        loginType = getIntent().getIntExtra("INPUT_LOGIN_TYPE", 1);
        this.phoneNumber = getIntent().getStringExtra("INPUT_PHONE_NUMBER");
        this.ticket = getIntent().getStringExtra("INPUT_TICKET");
        this.randStr = getIntent().getStringExtra("INPUT_RANDSTR");
        this.spamUrl = getIntent().getStringExtra("INPUT_SPAMURL");
        this.showInviteView = getIntent().getBooleanExtra("INPUT_IS_SHOW_INPUT_INVITE_VIEW", false);
        setTitleVisible(false);

        // On recreation only the step is restored; the FragmentManager restores the fragment
        // itself, so adding it again would stack a duplicate.
        if (savedInstanceState != null) {
            currentStep = savedInstanceState.getInt("STATE_STATUS", 0);
        } else if (loginType == 1 || loginType == 3) {
            showVerifyCodeFragment(this.phoneNumber, this.showInviteView, loginType);
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isStopped = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        isStopped = true;
        outState.putInt("STATE_STATUS", currentStep);
        if (currentStep == 1) {
            outState.putString("STATE_PHONE", phoneNumberState);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
    }

    /**
     * On success, type 1 with incomplete user info opens the identity screen (request 305) first;
     * otherwise types 1 and 3 set 202 and finish, and other types do nothing. On failure the
     * stored zybuss is cleared. The phone entry is popped only while not stopped, since a pop
     * after state is saved can throw. The flag 1 is POP_BACK_STACK_INCLUSIVE, which also removes
     * the named entry.
     */
    public void handleLoginResult(boolean isSuccess, String from, String activitiesName, int loginType) {
        if (isSuccess) {
            if (loginType == 1) {
                if (!LoginManager.getInstance().isUserInfoComplete()) {
                    LoginManager.newIdentityPostcard("SOURCE_REGISTRATION_PROCESS").navigation(this, 305);
                    return;
                }
                setResult(202);
                finish();
            } else if (loginType == 3) {
                setResult(202);
                finish();
            }
        } else {
            ZybussSession.getInstance().saveZybuss("");
            if (!this.isStopped) {
                try {
                    getSupportFragmentManager().popBackStack("HISTORY_TAG_PHONE", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
