/*
 * Holds two login panels, a one-click panel and a verify-code panel, and shows one at a time,
 * starting with the one-click panel. The constructor inflates the container, finds both panels,
 * passes each the login source and wires their mode-switch listeners. A mode switch from either
 * panel hides it, shows the other and calls the other's onStart. On cancel the close event is
 * logged on whichever panel is visible.
 */
package com.baidu.homework.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import app.dialog2.ToastUtils;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;

public class LoginDialogView extends LinearLayout {
    private LoginResultListener listener;
    private LoginDialogJiguangView oneClickContainer;
    private LoginDialogVerifyCodeView userContainer;
    /**
     * Source tag given to both panels in initView.
     */
    private String loginFrom;

    /**
     * Order matters: loginFrom must be set before initView hands it to the panels, and the layout
     * must be inflated before initView looks up the children that loginLogic then wires.
     */
    public LoginDialogView(Activity activity, String from, LoginResultListener loginResultListener) {
        super(activity, null, 0);
        this.loginFrom = from;
        setListener(loginResultListener);
        View.inflate(activity, LayoutIds.login_dialog_login_container_view, this);
        initView(activity);
        loginLogic();
    }

    /**
     * Hides the keyboard using this view's window token; any exception is caught and printed so a
     * switch never fails here.
     */
    private void hideSoftInput() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView(Activity activity) {
        oneClickContainer = findViewById(ViewIds.login_dialog_one_click_parent);
        oneClickContainer.setFrom(loginFrom);

        userContainer = findViewById(ViewIds.login_dialog_user_parent);
        userContainer.setFrom(loginFrom);
        userContainer.bindLifecycle(activity);

        // The one-click panel is shown first; the verify-code panel stays gone until a switch.
        oneClickContainer.setVisibility(VISIBLE);
        userContainer.setVisibility(GONE);
    }

    /**
     * Only the visible panel logs the close event.
     */
    private void logStatClose() {
        if (oneClickContainer.getVisibility() == VISIBLE) {
            oneClickContainer.statLogClose();
        } else {
            userContainer.statLogClose();
        }
    }

    private void loginLogic() {
        oneClickContainer.setOnLoginChangeListener(new LoginChangeListener() {
            @Override
            public void onLoginModeSwitch(String type, int toggleType) {
                // toggleType 1 shows the quick-login button on the verify-code panel, and any
                // other value hides it.
                userContainer.setVisibility(VISIBLE);
                oneClickContainer.setVisibility(GONE);
                userContainer.setQuickLoginBtnVisibility(toggleType == 1);
                userContainer.onStart();
                if (listener != null) {

                }
            }

            @Override
            public void onLoginFailure(String type) {
                if (listener != null) {

                }
            }

            @Override
            public void onLoginSuccess(String type) {
                if (listener != null) {

                }
            }
        });

        userContainer.setOnLoginChangeListener(new LoginChangeListener() {
            @Override
            public void onLoginModeSwitch(String type, int toggleType) {
                userContainer.setVisibility(GONE);
                oneClickContainer.setVisibility(VISIBLE);
                // The switch happens even when isJiguangLoginEnabled returns false; the toast only
                // informs the user.
                if (!JiguangLoginManager.isJiguangLoginEnabled(getContext())) {
                    ToastUtils.showToast("一键登录未开启");
                }
                oneClickContainer.onStart();
                // The keyboard is hidden after leaving the verify-code panel.
                hideSoftInput();
                if (listener != null) {

                }
            }

            @Override
            public void onLoginFailure(String type) {
                if (listener != null) {

                }
            }

            @Override
            public void onLoginSuccess(String type) {
                if (listener != null) {

                }
            }
        });
    }

    public void onCancel() {
        logStatClose();
    }

    public void setListener(LoginResultListener listener) {
    }

    /**
     * Both panels receive the same listener; the null checks skip a panel that was not found.
     */
    public void setProtocolDialogListener(ProtocolDialogListener protocolDialogListener) {
        if (oneClickContainer != null) {
            oneClickContainer.setProtocolDialogListener(protocolDialogListener);
        }
        if (userContainer != null) {
            userContainer.setProtocolDialogListener(protocolDialogListener);
        }
    }

    /**
     * The constructor starts neither panel; this starts the one-click panel, which is visible at
     * first.
     */
    public void start() {
        oneClickContainer.onStart();
    }

    public interface ProtocolDialogListener {
    }

    /**
     * Callback from a panel. onLoginModeSwitch asks the container to show the other panel, and
     * toggleType 1 marks that the quick-login button should be shown.
     */
    public interface LoginChangeListener {
        void onLoginSuccess(String type);

        void onLoginFailure(String type);

        void onLoginModeSwitch(String type, int toggleType);
    }

    public interface LoginResultListener {
    }
}
