/*
 * Shows the third-party login screen for WeChat or QQ, choosing the mode from LoginModeManager
 * when the view is created. The main button and the mode switcher both gate the real login on the
 * protocol checkbox, and a switch to WeChat or QQ first confirms the app is installed. Modes 2 and
 * 3 hand off to ThirdLoginActivity and finish it. loginMode is fixed at view creation and drives
 * both the button and the thirdPartyType property on every tracked event, while currentMode
 * follows the last chosen mode and decides whether a resume triggers the WeChat user-info fetch.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.callback.Callback2;
import app.dialog2.ToastUtils;
import app.login.LoginTrack;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;
import app.stats.EventTracker;

import com.baidu.homework.activity.user.passport.ThirdPartyLoginHelper;
import com.baidu.homework.activity.user.utils.BindStateUtils;
import com.baidu.homework.activity.user.utils.LoginModeManager;
import com.baidu.homework.activity.user.utils.ThirdPartyLoginManager;
import com.baidu.homework.activity.user.views.LoginBtnView;
import com.baidu.homework.activity.user.views.LoginProtocolView;
import com.baidu.homework.activity.user.views.LoginTypeView;
import com.baidu.homework.common.net.model.v1.UserInfo;

public class ThirdLoginFragment extends Fragment implements View.OnClickListener {
    private LoginBtnView loginBtn;
    private LoginTypeView loginTypeView;
    private LoginProtocolView protocolView;
    private CheckBox protocolCheckBox;
    /**
     * Starts false and changes only when the checkbox itself is clicked.
     */
    private boolean protocolChecked;

    private int loginMode = 0; // 0=微信, 1=QQ
    /**
     * Last mode chosen by the button or switcher; shouldAutoLogin reads it.
     */
    private int currentMode = 0;
    /**
     * Counts onResume calls; the first resume never triggers the auto login.
     */
    private int resumeCount = 0;

    /**
     * Does nothing when the host is not ThirdLoginActivity.
     */
    private void finishForQrLogin() {
        if (getActivity() instanceof ThirdLoginActivity) {
            ((ThirdLoginActivity) getActivity()).navigateToLoginMode();
            getActivity().finish();
        }
    }

    private void finishForOtherLogin() {
        if (getActivity() instanceof ThirdLoginActivity) {
            ((ThirdLoginActivity) getActivity()).navigateToChoiceMode();
            getActivity().finish();
        }
    }

    /**
     * With the box unchecked, the protocol text is highlighted and the action goes to the dialog
     * instead of running; the return value is the checked state at call time, which the callers
     * here ignore.
     */
    private boolean checkProtocol(Runnable action) {
        if (!protocolChecked) {
            protocolView.setHighLightText();
            protocolView.showProtocolDialog(action);
        } else {
            action.run();
        }
        return protocolChecked;
    }

    /**
     * fromUser is not used; every switch is handled the same way.
     */
    private void onModeChanged(int mode, boolean fromUser) {
        switchLoginMode(mode);
    }

    private void onProtocolCheckChanged(View v) {
        protocolChecked = protocolCheckBox.isChecked();
    }

    private void onProtocolClicked(Integer id) {
        reportLoginEvent("HUF_003");
    }

    /**
     * Sets result 202 and finishes only for a non-null user; the stored WeChat credentials are
     * cleared either way.
     */
    private void onUserLoggedIn(UserInfo.User user) {
        if (user != null) {
            getActivity().setResult(202);
            getActivity().finish();
        }
        ThirdPartyLoginHelper.clearWxCredentials();
    }

    private void loadUserInfo() {
        ThirdPartyLoginManager.loginWithWeixin(getActivity(),
            result -> onUserLoggedIn((UserInfo.User) result));
    }

    private void startQqLogin() {
        reportLoginEvent("HUF_002");
        if (getActivity() instanceof ThirdLoginActivity) {
            ThirdLoginActivity activity = (ThirdLoginActivity) getActivity();
            ThirdPartyLoginManager.initQqLogin(activity, activity, false);
        }
    }

    /**
     * True on any resume after the first while WeChat is the current mode.
     */
    private boolean shouldAutoLogin() {
        return this.resumeCount > 0 && this.currentMode == 0;
    }

    private void switchLoginMode(int mode) {
        // Stored before branching, so currentMode also becomes -1, 2 or 3, which turns off the
        // resume auto login.
        this.currentMode = mode;
        if (mode == -1) {
            reportLoginEvent("HUF_004");
            return;
        }
        if (mode == 0) {
            reportLoginEvent("HUF_008");
            ThirdPartyLoginManager.checkWxInstalled(getActivity(), new Callback2<Boolean>() {
                @Override
                public void callback(Boolean result) {
                    onResult(result);
                }

                public void onResult(Boolean installed) {
                    // The install check runs before the protocol gate, so a missing app shows a
                    // toast and no dialog.
                    if (!installed) {
                        ToastUtils.showToast(getActivity().getString(StringIds.choice_login_mode_not_install_we_chat));
                        return;
                    }
                    checkProtocol(() -> login());
                }

                private void login() {
                    startWeChatLogin();
                }
            });
            return;
        }
        if (mode == 1) {
            reportLoginEvent("HUF_007");
            ThirdPartyLoginManager.checkQqInstalled(getActivity(), new Callback2<Boolean>() {
                @Override
                public void callback(Boolean result) {
                    onResult(result);
                }

                public void onResult(Boolean installed) {
                    if (!installed) {
                        ToastUtils.showToast(getActivity().getString(StringIds.choice_login_mode_not_install_qq));
                        return;
                    }
                    checkProtocol(() -> login());
                }

                private void login() {
                    startQqLogin();
                }
            });
            return;
        }
        // Mode 2 goes to the QR login screen and 3 to the choice screen; any other value is
        // ignored.
        if (mode == 2) {
            reportLoginEvent("HUF_005");
            finishForQrLogin();
        } else {
            if (mode != 3) {
                return;
            }
            reportLoginEvent("HUF_006");
            finishForOtherLogin();
        }
    }

    private void startWeChatLogin() {
        reportLoginEvent("HUF_002");
        ThirdPartyLoginManager.sendWxAuthRequest(getActivity());
    }

    /**
     * Looks the id up in the activity's whole view tree, not in the fragment's own view.
     */
    public View fview(int id) {
        return getActivity().findViewById(id);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.login_dialog_user_login_view) {
            // The button uses loginMode, set at view creation, not the switcher's last choice;
            // currentMode follows it so the resume check matches the button.
            currentMode = loginMode;
            if (currentMode == 0) {
                checkProtocol(() -> {
                    startWeChatLogin();
                });
            } else if (currentMode == 1) {
                checkProtocol(() -> {
                    startQqLogin();
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Tracked on every view creation, before inflation.
        LoginTrack.trackEventArgs("GHI_011", "login_type", "4");
        return inflater.inflate(LayoutIds.login_common_third_login_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked before the increment, so the first resume is skipped; e.g. resumeCount 0 skips
        // and 1 fetches.
        if (shouldAutoLogin()) {
            loadUserInfo();
        }
        this.resumeCount++;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loginBtn = (LoginBtnView) fview(ViewIds.login_dialog_user_login_view);
        loginBtn.setOnClickListener(this);

        loginTypeView = (LoginTypeView) fview(ViewIds.sll_bottom_change_type);
        loginTypeView.setOnTypeClickListener((type1, type2) ->
            onModeChanged(type1, type2));

        protocolCheckBox = (CheckBox) fview(ViewIds.checkbox_selector);
        protocolCheckBox.setOnClickListener(v ->
            onProtocolCheckChanged(v));

        protocolView = (LoginProtocolView) fview(ViewIds.sll_bottom_protocol);
        protocolView.setOnProtocolClickListener(type ->
            onProtocolClicked((Integer) type));

        // Only WeChat, QQ and QR are handled, and other values leave loginMode unchanged; QR hands
        // off and finishes at once, but the rest of setup still runs.
        switch (LoginModeManager.INSTANCE.getLoginMode()) {
            case LOGIN_WECHAT:
                loginMode = 0;
                loginTypeView.setWeChatView();
                loginBtn.setWeChatView();
                reportLoginEvent("HUF_001");
                break;
            case LOGIN_QQ:
                loginMode = 1;
                loginTypeView.setQQView();
                loginBtn.setQQView();
                reportLoginEvent("HUF_001");
                break;
            case LOGIN_QR_CODE:
                finishForQrLogin();
                break;
        }

        // currentMode starts equal to loginMode, so with WeChat any resume after the first fetches
        // user info.
        currentMode = loginMode;
        ThirdPartyLoginHelper.clearWxCredentials();
        // The bottom area is shown only for a logged-in user whose pending source passes
        // isNotMofangSource.
        if (BindStateUtils.isUserLoggedIn() && BindStateUtils.isNotMofangSource(ChoiceLoginModeNewActivity.sPendingFrom)) {
            loginTypeView.setBottomShowState(true);
        }
    }

    public void reportLoginEvent(String stat) {
        int thirdPartyType;
        // Maps loginMode, not currentMode: 0 gives 2, 1 gives 1, anything else 0; e.g. a QQ switch
        // from the WeChat screen still reports 2.
        int mode = loginMode;
        if (mode == 0) {
            thirdPartyType = 2;
        } else if (mode == 1) {
            thirdPartyType = 1;
        } else {
            thirdPartyType = 0;
        }
        EventTracker.track(stat, "thirdPartyType", String.valueOf(thirdPartyType));
    }
}
