/*
 * Hosts the phone verify-code step of a login flow: onCreate reads the phone number, login type
 * and captcha values from the launching intent and, on a fresh start with type 1 or 3, places the
 * verify code fragment in the container. handlePassportResult receives the outcome. On success it
 * either opens an identity-completion screen or finishes with result 202. On failure it clears the
 * saved session value and pops the fragment. The lifecycle callbacks keep destroyed and
 * inBackground current so fragment changes are skipped once they could no longer be applied.
 */
package com.baidu.homework.unity.activity;

import android.content.Intent;
import android.os.Bundle;

import app.login.LoginManager;
import app.login.LoginTrack;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.user.newpassport.LoginBaseActivity;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.elnerix.exercise.common.utils.RomUtils2;

@Route(path = "/login/passport")
public class UnityUserPassportActivity extends LoginBaseActivity {
    // 2 while the verify code fragment is shown
    private int status;
    /**
     * Set to empty strings by the constructor, then replaced in onCreate by intent extras, which
     * are null when the extra is absent; they are passed on to the fragment unchanged.
     */
    private String ticket;
    private String randStr;
    private String spamUrl;
    private String savedPhone;
    private boolean destroyed;
    int loginType;
    String inputPhone;
    boolean showInviteView;
    String activitiesName;
    /**
     * True from onSaveInstanceState or onStop until the next onResume, while the fragment manager
     * may already have saved its state.
     */
    boolean inBackground;

    public UnityUserPassportActivity() {
        this.status = 0;
        this.ticket = "";
        this.randStr = "";
        this.spamUrl = "";
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.passport_activity_new;
    }

    @Override
    public void initView() {
    }

    /**
     * The back stack name given here is the one handlePassportResult pops on failure;
     * commitAllowingStateLoss lets the commit run even after state has been saved.
     */
    public void showVerifyCodeFragment(final String inputPhone, final boolean inputInvite, final int loginType) {
        if (this.isFinishing() || this.destroyed) {
            return;
        }
        this.status = 2;
        this.getSupportFragmentManager().beginTransaction().replace(ViewIds.container, UnityUserVerifyCodeFragment.newInstance(inputPhone, inputInvite, loginType, this.ticket, this.randStr, this.spamUrl)).addToBackStack("HISTORY_TAG_PHONE").commitAllowingStateLoss();
    }

    public void handlePassportResult(final boolean success, final String resourseName, final String inputPhone, final int loginType) {
        if (success) {
            if (loginType == 1) {
                if (!LoginManager.getInstance().isUserInfoComplete()) {
                    // Request code 305 is matched in onActivityResult, which closes this screen
                    // with result 202 once the identity screen returns.
                    LoginManager.newIdentityPostcard("SOURCE_REGISTRATION_PROCESS").navigation(this, 305);
                    return;
                }
                this.setResult(202);
                this.finish();
            }
            else if (loginType == 3) {
                this.setResult(202);
                this.finish();
            }
        }
        else {
            ZybussSession.getInstance().saveZybuss("");
            if (!this.inBackground) {
                try {
                    // Flag 1 is the inclusive pop, so the named entry itself is removed too,
                    // taking the verify code fragment off screen.
                    this.getSupportFragmentManager().popBackStack("HISTORY_TAG_PHONE", 1);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from request 305 is turned into 202, and the returned data is passed
        // through.
        if (requestCode == 305) {
            this.setResult(202, data);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are only tracked, and only while status is 2; super is not called here.
        if (this.status == 2) {
            LoginTrack.trackLogin("USER_PASSPORT_BACK");
            LoginTrack.trackChoiceLoginMode("NB_N76_3_2");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Mode 0 leaves the soft input state and adjustment unspecified; it is set before
        // super.onCreate.
        if (RomUtils2.needsUnspecifiedSoftInput()) {
            this.getWindow().setSoftInputMode(0);
        }
        super.onCreate(savedInstanceState);
        this.activitiesName = this.getIntent().getStringExtra("ACTIVITIES_NAME");
        // A missing login type counts as 1, so a bare launch still shows the fragment.
        this.loginType = this.getIntent().getIntExtra("INPUT_LOGIN_TYPE", 1);
        this.inputPhone = this.getIntent().getStringExtra("INPUT_PHONE_NUMBER");
        this.ticket = this.getIntent().getStringExtra("INPUT_TICKET");
        this.randStr = this.getIntent().getStringExtra("INPUT_RANDSTR");
        this.spamUrl = this.getIntent().getStringExtra("INPUT_SPAMURL");
        this.showInviteView = this.getIntent().getBooleanExtra("INPUT_IS_SHOW_INPUT_INVITE_VIEW", false);
        this.initTitleBar(false);
        final int loginType = this.loginType;
        if (savedInstanceState != null) {
            // The fragment manager restores the shown fragment and its back stack itself.
            this.status = savedInstanceState.getInt("STATE_STATUS", this.status);
            return;
        }
        // Types 1 and 3 both show the fragment; any other type leaves the container empty.
        if (loginType == 1) {
            this.showVerifyCodeFragment(this.inputPhone, this.showInviteView, loginType);
            return;
        }
        if (loginType != 3) {
            return;
        }
        this.showVerifyCodeFragment(this.inputPhone, this.showInviteView, loginType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.inBackground = false;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Marked here as well as in onStop, so a failure result arriving after state is saved
        // skips popBackStack.
        this.inBackground = true;
        outState.putInt("STATE_STATUS", this.status);
        if (this.status == 1) {
            outState.putString("STATE_PHONE", this.savedPhone);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.inBackground = true;
    }
}
