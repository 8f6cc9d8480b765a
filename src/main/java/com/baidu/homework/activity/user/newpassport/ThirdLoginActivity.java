/*
 * Hosts ThirdLoginFragment as the third-party login screen behind the "/login/thirdNewLogin" route
 * and returns its outcome to the caller. buildRoute packs type and content into extras, and
 * setupTitleBar and the two navigate methods read them back from getIntent. QQ sign-in results
 * arrive in onActivityResult under the Tencent request code and go to Tencent.onActivityResultData
 * with this activity as the IUiListener. A non-null user from onComplete ends the screen with
 * result 202, the code LoginProxyActivity reads as success. A skip in force-login mode ends it
 * with RESULT_OK and an IS_SKIP extra.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.user.utils.ThirdPartyLoginManager;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.dialog2.ToastUtils;
import app.login.LoginTrack;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;
import app.stats.EventTracker;

import router.ArouterManager;

import app.resources3.CommonRes;

/**
 * 第三方登录界面的主容器
 */
@Route(path = "/login/thirdNewLogin")
public class ThirdLoginActivity extends LoginBaseActivity implements IUiListener {
    /**
     * After recreation, onCreate swaps this for the restored fragment, so the field names the
     * fragment actually committed to the container.
     */
    private ThirdLoginFragment loginFragment;

    public ThirdLoginActivity() {
        this.loginFragment = new ThirdLoginFragment();
    }

    /**
     * @param type 1：content 作为提示文字；2：content 为 "1" 时强制登录；3：content 作为来源
     */
    public static Postcard buildRoute(int type, String content) {
        Postcard postcard = ArouterManager.getInstance().build("/login/thirdNewLogin");
        // Each known type also sets INPUT_STYLE_TYPE to 1, and any other type adds only the raw
        // values below. For example, buildRoute(2, "1") sets INPUT_IS_FORCE_LOGIN true, while
        // buildRoute(2, "0") or a null content sets it false.
        switch (type) {
            case 1:
                postcard.withString("INPUT_HINT", content).withInt("INPUT_STYLE_TYPE", 1);
                break;
            case 2:
                postcard.withBoolean("INPUT_IS_FORCE_LOGIN", "1".equals(content)).withInt("INPUT_STYLE_TYPE", 1);
                break;
            case 3:
                postcard.withString("INPUT_FROM", content).withInt("INPUT_STYLE_TYPE", 1);
                break;

        }
        // The raw type and content are always stored so navigateToLoginMode and
        // navigateToChoiceMode can forward them to the next login page.
        postcard.withInt("type", type);
        postcard.withString("content", content);
        return postcard;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.login_activity_base_layout;
    }

    @Override
    public void initData() {
        setSwipeBackEnabled(false);
        setupTitleBar();
    }

    private void setupTitleBar() {
        setTitleText("");
        setTitleDividerVisible(false);
        boolean isForceLogin = getIntent().getBooleanExtra("INPUT_IS_FORCE_LOGIN", false);
        TextView rightTextView = getTitleBar().setRightTextView();
        ImageButton leftButton = getTitleBar().getLeftButton();
        // In force-login mode the back button is hidden, and the right text view leads out through
        // onSkipClicked instead.
        if (isForceLogin) {
            leftButton.setVisibility(View.GONE);
            rightTextView.setVisibility(View.VISIBLE);
            LoginTrack.trackChoiceLoginMode("JC_N16_1_1");
            rightTextView.setText("\u8df3\u8fc7");
            rightTextView.setOnClickListener(this::onSkipClicked);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setImageResource(CommonRes.nav_icon_delete_left);
            rightTextView.setVisibility(View.GONE);
        }
    }

    private void onSkipClicked(View v) {
        LoginTrack.trackChoiceLoginMode("JC_N16_1_2");
        Intent intent = new Intent();
        intent.putExtra("IS_SKIP", true);
        setResult(RESULT_OK, intent);
        finish();
        // This still runs after finish(), which only schedules the activity to close.
        EventTracker.trackEvent("HUF_009", "thirdPartyType", String.valueOf(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getFragmentManager();
        // Reusing the fragment the system restored under "saveKey" keeps its state, instead of
        // replacing it with the blank one built in the constructor.
        if (savedInstanceState != null) {
            Fragment fragment = fragmentManager.findFragmentByTag("saveKey");
            if (fragment instanceof ThirdLoginFragment) {
                this.loginFragment = (ThirdLoginFragment) fragment;
            }
        }
        fragmentManager.beginTransaction().replace(ViewIds.login_activity_layout, this.loginFragment, "saveKey").commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        } else if (requestCode == 100) {
            // Result code 19 leaves this screen open, and any other result for request 100 closes
            // it with RESULT_OK.
            if (resultCode != 19) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onComplete(Object response) {
        ThirdPartyLoginManager.handleQqAuthResult(this, response, (user) -> {
            onLoginSucceeded((UserInfo.User) user);
        });
    }

    private void onLoginSucceeded(UserInfo.User user) {
        // A null user leaves the screen open without setting a result.
        if (user != null) {
            if (loginFragment != null) {
                loginFragment.reportLoginEvent("HUF_002");
            }
            setResult(202);
            finish();
        }
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showToast(getString(StringIds.choice_login_mode_fail_qq));
    }

    @Override
    public void onCancel() {
        // A cancel shows the same failure toast as an error.
        ToastUtils.showToast(getString(StringIds.choice_login_mode_fail_qq));
    }

    @Override
    public void onWarning(int warningCode) {

    }

    /**
     * 导航到登录页面
     */
    public void navigateToLoginMode() {
        int type = getIntent().getIntExtra("type", 0);
        String content = getIntent().getStringExtra("content");
        Postcard b;
        // Uses the JiguangApproveNewActivity page when JiguangLoginManager enables it, otherwise
        // the choice page with true as the third argument, whereas navigateToChoiceMode always
        // passes false. Missing extras forward type 0 and a null content.
        if (JiguangLoginManager.isJiguangLoginEnabled(this)) {
            b = JiguangApproveNewActivity.buildLoginPostcard(type, content);
        } else {
            b = ChoiceLoginModeNewActivity.buildLoginPostcard(type, content, true);
        }
        b.navigation(this);
    }

    /**
     * 导航到登录方式
     */
    public void navigateToChoiceMode() {
        int type = getIntent().getIntExtra("type", 0);
        String content = getIntent().getStringExtra("content");
        ChoiceLoginModeNewActivity.buildLoginPostcard(type, content, false).navigation(this);

    }
}
