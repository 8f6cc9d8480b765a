/*
 * Shows a third-party sign-in panel with one login button (WeChat or QQ), a "more" button and a
 * protocol-agreement area. Construction inflates the layout and styles the button from the stored
 * login mode; the QR-code mode instead opens another screen. A button click first makes sure the
 * protocol is agreed, then starts QQ or WeChat authorization. QQ results come back through the
 * IUiListener methods, and WeChat results through onWeChatCallback, which the host calls. Those
 * paths pass a boolean to the registered Callback2. Events are logged with a thirdPartyType
 * derived from viewType.
 */
package com.baidu.homework.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callback.Callback2;
import app.dialog2.ToastUtils;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;
import app.stats.EventTracker;

import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity;
import com.baidu.homework.activity.user.newpassport.JiguangApproveNewActivity;
import com.baidu.homework.activity.user.utils.LoginModeManager;
import com.baidu.homework.activity.user.utils.ThirdPartyLoginManager;
import com.baidu.homework.activity.user.views.LoginBtnView;
import com.baidu.homework.activity.user.views.LoginProtocolView;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Implements IUiListener so the QQ SDK can deliver its authorization outcome straight to this
 * view's onComplete, onError and onCancel.
 */
public class LoginDialogThirdView extends ConstraintLayout implements IUiListener {
    private LoginBtnView loginBtnView;
    private View moreLoginBtn;
    private LoginProtocolView bottomHintContent;
    private View.OnClickListener moreClickListener;
    /**
     * Last value given to changeLoginBtnState: 0 WeChat, 1 QQ, 2 and 3 navigation. It stays 0 when
     * the stored mode matches no case, so events then carry the WeChat tag value 2.
     */
    private int viewType = 0;
    /**
     * Told true or false when a login attempt ends; while null, results are only toasted or
     * logged.
     */
    private Callback2 mCallback;

    public LoginDialogThirdView(Context context) {
        super(context);
        // Each constructor ends in initView, so children and click handlers are ready and the
        // first event is logged as soon as the view exists.
        initView();
    }

    public LoginDialogThirdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginDialogThirdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Stores loginType in viewType before acting, so later events use it even for cases 2 and 3.
     * Those cases open another screen with this view's context instead of restyling the button.
     */
    private void changeLoginBtnState(int loginType) {
        viewType = loginType;
        switch (loginType) {
            case 0: //weixin
                loginBtnView.setWeChatView();
                break;
            case 1://qq
                loginBtnView.setQQView();
                break;
            case 2://quick
                JiguangApproveNewActivity.buildLoginPostcard(1, null).navigation(getContext());
                break;
            case 3:
                ChoiceLoginModeNewActivity.buildLoginPostcard(1, null, false).navigation(getContext());
                break;
            default:
                break;
        }
    }

    private int getLoginType() {
        return loginBtnView.getLoginType();
    }

    private void handleProtocolDialog(Runnable runnable) {
        // Without agreement the protocol text is highlighted and the dialog is given the runnable
        // to run later; with agreement the login starts at once.
        if (!bottomHintContent.isAgreeProtocol()) {
            bottomHintContent.setHighLightText();
            bottomHintContent.showProtocolDialog(runnable);
        } else {
            runnable.run();
        }
    }

    private void initView() {
        View.inflate(getContext(), LayoutIds.dialog_third_login_layout, this);
        loginBtnView = findViewById(ViewIds.login_dialog_user_login_view);
        moreLoginBtn = findViewById(ViewIds.login_dialog_user_more_btn);
        bottomHintContent = findViewById(ViewIds.sll_bottom_hint_content);
        // QR-code mode maps to 2, which navigates away while the view is still being constructed;
        // unmatched modes leave the button as inflated.
        switch (LoginModeManager.INSTANCE.getLoginMode()) {
            case LOGIN_WECHAT:
                changeLoginBtnState(0);
                break;
            case LOGIN_QQ:
                changeLoginBtnState(1);
                break;
            case LOGIN_QR_CODE:
                changeLoginBtnState(2);
                break;
            default:
                break;
        }

        // The branch reads the button's own login type, not viewType: 1 goes to QQ and any other
        // value to WeChat.
        loginBtnView.setOnClickListener(v -> handleProtocolDialog(() -> {
            if (getLoginType() == 1) {
                onQQClick();
            } else {
                onWeChatClick();
            }
        }));
        moreLoginBtn.setOnClickListener(v -> onMoreLoginClick());
        bottomHintContent.setOnProtocolClickListener(integer -> nlog("HUH_004"));
        // Logged after the state switch so this event carries the chosen thirdPartyType.
        nlog("HUH_001");
    }

    private void nlog(String key) {
        int thirdType;
        // Example: viewType 0 sends "2", viewType 1 sends "1", and 2 or 3 send "0".
        if (viewType == 0) {
            thirdType = 2;
        } else if (viewType == 1) {
            thirdType = 1;
        } else {
            thirdType = 0;
        }
        EventTracker.logEvent(key, "thirdPartyType", String.valueOf(thirdType));
    }

    private void onMoreLoginClick() {
        // The listener receives this view as the clicked view; the event is logged whether or not
        // a listener is set.
        if (moreClickListener != null) {
            moreClickListener.onClick(LoginDialogThirdView.this);
        }
        nlog("HUH_005");
    }

    private void onQQClick() {
        // The SDK call needs an Activity; with any other context the click does nothing and
        // nothing is logged.
        if (getContext() instanceof Activity) {
            nlog("HUH_002");
            ThirdPartyLoginManager.initQqLogin((Activity) getContext(), this, true);
        }
    }

    private void onWeChatClick() {
        // Only sends the request; the result arrives later through onWeChatCallback.
        if (getContext() instanceof Activity) {
            nlog("HUH_002");
            ThirdPartyLoginManager.sendWxAuthRequest((Activity) getContext());
        }
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public void onCancel() {
        // A cancelled QQ authorization is handled like an error: failure toast and false to the
        // callback.
        ToastUtils.showToast(getContext().getString(StringIds.choice_login_mode_fail_qq));
        if (mCallback != null) {
            mCallback.callback(false);
        }
    }

    public void onCloseClick() {
        nlog("HUH_006");
    }

    @Override
    public void onComplete(Object response) {
        // The raw QQ response is handed to ThirdPartyLoginManager, whose result is cast to
        // UserInfo.User; null means failure. The callback hears first, then the success event is
        // logged.
        ThirdPartyLoginManager.handleQqAuthResult((Activity) getContext(), response, new Callback2() {
            public void handleUserInfo(UserInfo.User userInfo) {
                if (mCallback != null) {
                    mCallback.callback(userInfo != null);
                }
                if (userInfo != null) {
                    nlog("HUH_003");
                }
            }

            @Override
            public void callback(Object data) {
                handleUserInfo((UserInfo.User) data);
            }
        });
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showToast(getContext().getString(StringIds.choice_login_mode_fail_qq));
        if (mCallback != null) {
            mCallback.callback(false);
        }
    }

    @Override
    public void onWarning(int warningCode) {

    }

    /**
     * Here the success event is logged before the callback hears true, the reverse of the QQ
     * order.
     */
    public void onWeChatCallback(Activity activity) {
        ThirdPartyLoginManager.loginWithWeixin(activity, data -> {
            UserInfo.User user = (UserInfo.User) data;
            if (user != null) {
                nlog("HUH_003");
            }
            if (mCallback != null) {
                mCallback.callback(user != null);
            }
        });
    }

    /**
     * Replaces any earlier callback; only one is kept.
     */
    public void registerLoginResultCallback(Callback2 callback) {
        mCallback = callback;
    }

    public void setOnMoreClick(View.OnClickListener clickListener) {
        moreClickListener = clickListener;
    }
}
