/*
 * Shows the large-screen form of the third-party login dialog: LoginDialogThirdViewHD is centred
 * in a full-height side window sized like LoginOneClickLifeDialogHD. Screenshots are blocked
 * unless the app is special. The dialog closes on a background tap, a cancel, a true login result,
 * a switch to another login page, or a valid session seen on resume. A cancel first lets the view
 * run its close handling. Tencent results and WeChat resumes reach the view as in
 * LoginThirdLifeDialog.
 */
package com.baidu.homework.activity.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.login.LoginManager;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.user.login.LoginDialogThirdViewHD;
import com.baidu.homework.activity.user.login.AppIdUtil;
import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity;
import com.baidu.homework.activity.user.newpassport.JiguangApproveNewActivity;
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.brivolix.framework.view.BaseDialogFragment;

public class LoginThirdLifeDialogHD extends BaseDialogFragment {

    private LoginDialogThirdViewHD loginView;
    private boolean loginSucceeded = false;
    /**
     * Set after the first sizing, so later calls keep that width.
     */
    private boolean sizeApplied = false;

    public LoginThirdLifeDialogHD() {
        super(LayoutIds.dialog_login_layout_hd_container);
    }

    @Override
    public void onViewReady(View container) {
        loginView = new LoginDialogThirdViewHD(getActivity());
        // 将 loginView 居中放到 container 里
        FrameLayout flContainer = (FrameLayout) container.findViewById(ViewIds.view_container);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The container tap closes the dialog, and the view's own empty click handler keeps taps
        // on it from reaching the container.
        loginView.setLayoutParams(params);
        flContainer.removeAllViews();
        flContainer.addView(loginView);
        // 背景点击关闭
        flContainer.setOnClickListener(v -> onBackgroundClick(v));
        // loginView 自身消费点击事件
        loginView.setOnClickListener(v -> {
        });
        // 更多选项按钮
        loginView.setOnMoreClick(v -> onSwitchLoginClick(v));
        // 登录结果回调
        loginView.registerLoginResultCallback(o -> onLoginResult((Boolean) o));
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // 非特殊应用时禁止截屏
                if (!AppIdUtil.isSpecialApp()) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }
        // A cancel goes through onDismissed, so the view's close handling runs before the forced
        // dismissal.
        setCancelListener(dialogInterface -> onDismissed(dialogInterface));
        updateWindowSize();
    }

    /**
     * The first call picks 31.5% of the screen width in landscape or 45% otherwise; for example, a
     * 1200px-wide portrait screen gives 540px. Later calls keep that width and only refresh the
     * height.
     */
    private void updateWindowSize() {
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        Resources resources = getResources();
        int orientation = resources.getConfiguration().orientation;
        int screenWidth = resources.getDisplayMetrics().widthPixels;
        int screenHeight = resources.getDisplayMetrics().heightPixels;
        int width;
        if (sizeApplied) {
            width = window.getAttributes().width;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = (int) (screenWidth * 0.315f);
        } else {
            width = (int) (screenWidth * 0.45);
        }
        window.setLayout(width, screenHeight);
        sizeApplied = true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateWindowSize();
    }

    /**
     * A background tap skips the view's close handling and dismisses directly.
     */
    private void onBackgroundClick(View v) {
        forceDismiss();
    }

    /**
     * Opens the Jiguang approve page when Jiguang login is enabled, otherwise the mode-choice
     * page, both with request code 10010. It then force-dismisses.
     */
    private void onSwitchLoginClick(View v) {
        Activity activity = getActivity();
        if (JiguangLoginManager.isJiguangLoginEnabled(activity)) {
            JiguangApproveNewActivity.buildLoginPostcard(1, "").navigation(activity, 10010);
        } else {
            ChoiceLoginModeNewActivity.buildLoginPostcard(1, "", true).navigation(activity, 10010);
        }
        forceDismiss();
    }

    private void onLoginResult(Boolean succeeded) {
        if (succeeded) {
            loginSucceeded = true;
            dismissAllowingStateLoss();
        }
    }

    private void onDismissed(DialogInterface dialog) {
        if (loginView != null) {
            loginView.onCloseClick();
        }
        forceDismiss();
    }

    /**
     * A valid session found on resume closes the dialog with forceDismiss, unless a success result
     * already did so.
     */
    private void checkLoginStatus() {
        boolean sessionValid = LoginManager.getInstance().isSessionValid();
        if (sessionValid && !loginSucceeded) {
            loginSucceeded = true;
            forceDismiss();
        }
    }

    // ---- Lifecycle ----

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setImmersive(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Tencent login request is handed to the SDK, with the view as its listener.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, loginView);
        }
    }

    /**
     * Counts resumes; the first is skipped for the WeChat callback.
     */
    private int resumeCount = 0;

    @Override
    public void onResume() {
        super.onResume();
        // From the second resume on, the view gets the activity for its WeChat callback before the
        // session check runs.
        if (resumeCount > 0 && loginView != null) {
            loginView.onWeChatCallback(getActivity());
        }
        ++resumeCount;
        checkLoginStatus();
    }
}
