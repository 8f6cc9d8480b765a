/*
 * A login-mode chooser screen that is reached through the "/login/choiceLogin" route. Its static
 * builders assemble the routing Postcard with the INPUT_* extras the screen reads. onCreate picks
 * a theme and a presenter from the experiment flag before the superclass creates the window.
 * Touch, result, back and destroy callbacks are then forwarded to that presenter, and the shared
 * sPendingFrom is cleared on destroy.
 */
package com.baidu.homework.activity.user.newpassport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.R;

import framework.AnimIds;
import app.login.resources.LayoutIds;
import app.login.resources.StyleIds;

import com.alibaba.android.arouter.facade.Postcard;
import com.baidu.homework.activity.user.login.AppIdUtil;

import experiment.ExperimentUtil;
import router.ArouterManager;

public class ChoiceLoginModeNewActivity extends LoginBaseActivity {

    /**
     * This is static, so it is shared by every instance; onDestroy resets it to an empty string.
     */
    public static String sPendingFrom = "";
    private PassportLifecycle mDelegate;

    /**
     * Example: inputType 2 with params "1" sets force-login true and style 1, type 1 uses params
     * as the hint, and type 3 uses params as the source. Any other type adds only INPUT_TYPE and
     * INPUT_LOGIN_TYPE and sets no style.
     */
    public static Postcard buildLoginPostcard(int inputType, String params, boolean isFriendlyLogin) {
        Postcard loginPostcard = ArouterManager.getInstance().build("/login/choiceLogin");
        loginPostcard.withInt("INPUT_TYPE", inputType).withBoolean("INPUT_LOGIN_TYPE", isFriendlyLogin);
        switch (inputType) {
            case 2:
                // "1".equals(params) is null-safe, so null or any other string gives false.
                loginPostcard.withBoolean("INPUT_IS_FORCE_LOGIN", "1".equals(params)).withInt("INPUT_STYLE_TYPE", 1);
                break;
            case 1:
                loginPostcard.withString("INPUT_HINT", params).withInt("INPUT_STYLE_TYPE", 1);
                break;
            case 3:
                loginPostcard.withString("INPUT_FROM", params).withInt("INPUT_STYLE_TYPE", 1);
                break;
        }
        if (ExperimentUtil.isNewStyle()) {
            loginPostcard.withTransition(AnimIds.framework_dialog_fragment_scale_in, AnimIds.framework_dialog_fragment_scale_out);
        }
        return loginPostcard;
    }

    /**
     * Unlike buildLoginPostcard, this sets every extra unconditionally, and null strings are
     * stored as given.
     */
    public static Postcard buildLoginPostcardWithArgs(Context context, String dialogHint,
                                                      boolean isForceLogin, String from, int styleType, int type, boolean isFriendlyLogin, boolean noUnionLogin) {
        Postcard postcard = ArouterManager.getInstance().build("/login/choiceLogin")
                .withString("INPUT_HINT", dialogHint)
                .withInt("INPUT_STYLE_TYPE", styleType)
                .withInt("INPUT_TYPE", type)
                .withString("INPUT_FROM", from)
                .withBoolean("INPUT_IS_FORCE_LOGIN", isForceLogin)
                .withBoolean("INPUT_LOGIN_TYPE", isFriendlyLogin)
                .withBoolean("INPUT_NO_UNION", noUnionLogin);
        if (ExperimentUtil.isNewStyle()) {
            postcard.withTransition(AnimIds.framework_dialog_fragment_scale_in, AnimIds.framework_dialog_fragment_scale_out);
        }
        return postcard;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // mDelegate stays null until onCreate assigns it. The super result is returned whatever
        // the delegate does with the event.
        if (null != mDelegate) {
            mDelegate.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // The transition is overridden after super.finish() so that it replaces the exit
        // animation. The new style fades out, while 0, 0 turns the animation off for the old
        // style.
        super.finish();
        if (ExperimentUtil.isNewStyle()) {
            overridePendingTransition(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.login_activity_base_layout;
    }

    @Override
    public void onSetupViews() {
        setTitleVisible(false);

        if (null != mDelegate) {
            mDelegate.release();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != mDelegate) {
            mDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and only then is the delegate notified.
        super.onBackPressed();

        if (null != mDelegate) {
            mDelegate.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Themes must be set before super.onCreate builds the window, which is why this branch and
        // the presenter choice come first.
        if (ExperimentUtil.isNewStyle()) {
            setTheme(StyleIds.ProxyThemeTranslucent);

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            mDelegate = new HdLoginModePresenter(this);
        } else {
            setTheme(StyleIds.HomeworkActivityTheme);
            // FLAG_SECURE blocks screenshots and screen recording of this window for every app
            // except the special ones.
            if (!AppIdUtil.isSpecialApp()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

            mDelegate = new NewLoginModePresenter(this);
        }
        super.onCreate(savedInstanceState);
        // True is passed only for the old style, which uses the opaque theme.
        initStatusBar(!ExperimentUtil.isNewStyle());

        // savedInstanceState is null on a fresh launch, and the presenter receives it as is.
        mDelegate.restoreState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mDelegate) {
            mDelegate.onDestroy();
        }
        sPendingFrom = "";
    }
}
