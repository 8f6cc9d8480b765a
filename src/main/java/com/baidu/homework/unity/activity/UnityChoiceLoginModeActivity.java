/*
 * Hosts the choice-login screen at its route path and builds the route postcards that open it.
 * Touches, activity results and destruction are passed on to a presenter created in onCreate. Back
 * presses are ignored, and closing skips the exit animation. The static pending input is cleared
 * when the screen is destroyed.
 */
package com.baidu.homework.unity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import app.login.resources.LayoutIds;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.user.newpassport.LoginBaseActivity;
import com.baidu.homework.activity.user.newpassport.PassportLifecycle;

import router.ArouterManager;

@Route(path = "/login/choiceLogin")
public class UnityChoiceLoginModeActivity extends LoginBaseActivity {

    private PassportLifecycle mLoginDelegate;
    /**
     * Shared by all instances; onDestroy resets it to an empty string, so it lasts only until a
     * screen is destroyed.
     */
    public static String sPendingInput = "";


    /**
     * Always sets INPUT_TYPE and INPUT_LOGIN_TYPE, then adds extras by landingType. Any type other
     * than 1, 2 or 3 gets no hint or style extras.
     */
    public static Postcard buildChoiceRoute(int landingType, String hint, boolean isFromSwitchAccount) {
        Postcard postcard = ArouterManager.getInstance().build("/login/choiceLogin");
        postcard.withInt("INPUT_TYPE", landingType).withBoolean("INPUT_LOGIN_TYPE", isFromSwitchAccount);
        switch (landingType) {
            case 1:
                return postcard.withString("INPUT_HINT", hint).withInt("INPUT_STYLE_TYPE", 1);
            case 2:
                // The hint is read as a flag: only the exact string "1" sets force login. With
                // landingType 2, hint "1" gives true, and "0" or null gives false.
                return postcard.withBoolean("INPUT_IS_FORCE_LOGIN", "1".equals(hint))
                        .withInt("INPUT_STYLE_TYPE", 1);
            case 3:
                return postcard.withString("INPUT_FROM", hint).withInt("INPUT_STYLE_TYPE", 1);
            default:
                return postcard;
        }
    }

    /**
     * Sets every extra in one chain: INPUT_LOGIN_TYPE comes from isFromLogin, and the
     * switch-account state goes under its own key.
     */
    public static Postcard buildChoiceRouteFull(Context context, String hint, boolean isForceLogin,
                                                String from, int styleType, int landingType,
                                                boolean isFromLogin, boolean isOneKey,
                                                boolean isFromSwitchAccount) {
        return ArouterManager.getInstance().build("/login/choiceLogin")
                .withString("INPUT_HINT", hint)
                .withInt("INPUT_STYLE_TYPE", styleType)
                .withInt("INPUT_TYPE", landingType)
                .withString("INPUT_FROM", from)
                .withBoolean("INPUT_IS_FORCE_LOGIN", isForceLogin)
                .withBoolean("INPUT_LOGIN_TYPE", isFromLogin)
                .withBoolean("INPUT_NO_UNION", isOneKey)
                .withBoolean("INPUT_IS_FROM_SWITCH_ACCOUNT", isFromSwitchAccount);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The presenter sees each touch first, but the return value always comes from normal
        // dispatch.
        if (this.mLoginDelegate != null) {
            this.mLoginDelegate.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the closing animation; it is called right after super.finish so
        // it applies to this exit.
        overridePendingTransition(0, 0);
    }

    /**
     * Does not call super, so the back key leaves this screen open.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.login_activity_base_layout;
    }

    @Override
    public void initData() {
        setSwipeBackEnabled(false);
        // Releases any presenter already held; nothing happens while the field is null.
        if (this.mLoginDelegate != null) {
            this.mLoginDelegate.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.mLoginDelegate != null) {
            this.mLoginDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is non-null from here on; restoreState then
        // gets the saved bundle, which is null on a fresh start.
        this.mLoginDelegate = new UnityChoiceLoginModePresenter(this);
        super.onCreate(savedInstanceState);
        this.mLoginDelegate.restoreState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.mLoginDelegate != null) {
            this.mLoginDelegate.onDestroy();
        }
        sPendingInput = "";
    }
}
