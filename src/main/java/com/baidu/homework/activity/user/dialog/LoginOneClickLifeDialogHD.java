/*
 * Shows a full-height side dialog for one-tap login with the device number, built from the
 * secureNum, operator and from arguments read in onCreate. onViewReady centres a
 * LoginDialogSuyanPreLoginViewHD in the container and blocks screenshots unless the app is
 * special. It also records the login source and relays the view's cancel, failure and success
 * events to the outer listener. A change request instead resets pre-login and opens
 * LoginProxyActivity. Dismissing the dialog clears ChoiceLoginModeNewActivity.sPendingFrom, and
 * the window is resized on each configuration change.
 */
package com.baidu.homework.activity.user.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.dialog.sheet.DialogFactory;

import app.login.LoginTrack;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.user.login.LoginDialogSuyanPreLoginView;
import com.baidu.homework.activity.user.login.LoginDialogSuyanPreLoginViewHD;
import com.baidu.homework.activity.user.login.AppIdUtil;
import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity;
import com.baidu.homework.activity.user.newpassport.LoginProxyActivity;
import com.baidu.homework.activity.user.newpassport.PassportActionListener;
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;
import com.brivolix.framework.view.BaseDialogFragment;

public class LoginOneClickLifeDialogHD extends BaseDialogFragment {

    /**
     * In this class only dismissSheet is called on it: before the proxy launches, and again on a
     * success.
     */
    DialogFactory loginHelper = new DialogFactory();
    private LoginDialogSuyanPreLoginView.LoginChangeListener loginListener;
    private String secureNum;
    private int operator;
    private String from;
    /**
     * Set after the first sizing, so later calls keep that width instead of recomputing it for the
     * new orientation.
     */
    private boolean sizeApplied = false;

    public LoginOneClickLifeDialogHD() {
        super(LayoutIds.dialog_login_layout_hd_container);
    }

    public void setListener(LoginDialogSuyanPreLoginView.LoginChangeListener listener) {
        loginListener = listener;
    }

    /**
     * Only on the first call is the width computed: 31.5% of the screen width in landscape,
     * otherwise 45%. For example, a 2000px-wide landscape screen gives 630px. Later calls reuse
     * the window's current width and only reset the height to the current screen height.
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

    /**
     * A background tap counts as a cancel: the outer listener gets onCancel and the dialog is
     * force-dismissed.
     */
    private void onCancelClicked(View v) {
        if (loginListener != null) {
            loginListener.onCancel();
        }
        forceDismiss();
    }

    /**
     * The parameters shadow the fields, so the callbacks use the values passed here. The sheet is
     * closed and pre-login state is reset before the proxy opens. On proxy success this dialog is
     * dismissed; on failure it stays open and only reports an empty error.
     */
    private void launchLoginProxy(Activity activity, DialogFactory loginHelper, String from, LoginDialogSuyanPreLoginView.LoginChangeListener listener) {
        if (loginHelper != null) {
            loginHelper.dismissSheet();
        }
        JiguangLoginManager.resetPreLogin();
        LoginProxyActivity.launch(activity, from, new PassportActionListener() {
            @Override
            public void onLoginSuccess() {
                if (loginHelper != null) {
                    loginHelper.dismissSheet();
                }
                if (listener != null) {
                    listener.onLoginSuccess("");
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void onLoginFailed() {
                if (listener != null) {
                    listener.onLoginFailure("");
                }
            }
        });
    }

    @Override
    public void onViewReady(View container) {
        FrameLayout flContainer = (FrameLayout) container.findViewById(ViewIds.view_container);
        LoginDialogSuyanPreLoginViewHD loginView = new LoginDialogSuyanPreLoginViewHD(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        loginView.setLayoutParams(params);
        flContainer.removeAllViews();
        flContainer.addView(loginView);
        // If no arguments were supplied, these are still null and zero and are passed through as
        // they are.
        loginView.setMessage(secureNum, operator, from);
        flContainer.setOnClickListener(v -> onCancelClicked(v));
        // This empty handler consumes taps on the login view, so they do not reach the container's
        // cancel handler.
        loginView.setOnClickListener(v -> {
        });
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
        // 本机号码页
        LoginTrack.trackRegisterSource("NB_N54_3_3", from); // 登陆来源统计

        // 换号码或使用其他登录方式回调
        loginView.setOnLoginChangeListener(new LoginDialogSuyanPreLoginView.LoginChangeListener() {
            @Override
            public void onCancel() {
                // Unlike a background tap, a cancel from the view only notifies the listener and
                // leaves the dialog open.
                if (loginListener != null) {
                    loginListener.onCancel();
                }
            }

            @Override
            public void onChange() {
                launchLoginProxy(getActivity(), loginHelper, from, loginListener);
            }

            @Override
            public void onLoginFailure(String error) {
                if (loginListener != null) {
                    loginListener.onLoginFailure(error);
                }
            }

            @Override
            public void onLoginSuccess(String loginIndo) {
                if (loginHelper != null) {
                    loginHelper.dismissSheet();
                }
                if (loginListener != null) {
                    loginListener.onLoginSuccess(loginIndo);
                }
                dismissAllowingStateLoss();
            }
        });

        // 重置登录来源
        setDismissListener(dialogInterface -> ChoiceLoginModeNewActivity.sPendingFrom = "");

        // Runs once the view is ready and the dialog window can be reached; onConfigurationChanged
        // repeats it, keeping the first width.
        updateWindowSize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateWindowSize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            secureNum = getArguments().getString("secureNum");
            operator = getArguments().getInt("operator");
            from = getArguments().getString("from");
        }
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        // Immersive mode is set before the base class builds the view.
        setImmersive(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
