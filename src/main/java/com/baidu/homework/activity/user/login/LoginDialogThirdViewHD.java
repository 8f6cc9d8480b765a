/*
 * Builds the HD layout of a third-party login panel: one login button set to WeChat or QQ from
 * LoginModeManager's stored mode, a bold title, a "more" button and a protocol-agreement strip. A
 * click on the button runs only after the protocol is agreed, then starts QQ or WeChat
 * authorization through ThirdPartyLoginManager. QQ answers arrive through the IUiListener
 * callbacks on this view, while WeChat answers arrive when the host calls onWeChatCallback.
 * Finished attempts reach the single registered Callback2 as true or false. Every logged event
 * carries a thirdPartyType computed from viewType.
 */
package com.baidu.homework.activity.user.login;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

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
import com.baidu.homework.activity.user.utils.TextBoldUtils;
import com.baidu.homework.activity.user.utils.ThirdPartyLoginManager;
import com.baidu.homework.activity.user.views.LoginBtnView;
import com.baidu.homework.activity.user.views.LoginProtocolView;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Acts as the QQ SDK listener itself, so initQqLogin is passed this view.
 */
public class LoginDialogThirdViewHD extends ConstraintLayout implements IUiListener {
    private LoginBtnView loginBtnView;
    private View moreLoginBtn;
    private LoginProtocolView bottomHintContent;
    private View.OnClickListener moreClickListener;
    /**
     * Set only by changeLoginBtnState; defaults to 0, which nlog reports as WeChat, when the
     * stored mode matches none of the switch cases.
     */
    private int viewType = 0;
    /**
     * Null until registerLoginResultCallback; every result path checks it before calling.
     */
    private Callback2 mCallback;

    public LoginDialogThirdViewHD(Context context) {
        super(context);
        // initView runs from every constructor, so the layout, listeners and first event exist
        // right after construction.
        initView();
    }

    public LoginDialogThirdViewHD(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginDialogThirdViewHD(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * viewType is written before the switch so cases 2 and 3, which navigate to another screen
     * rather than restyle the button, are still reflected in logged events.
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
        // An unagreed protocol highlights the text and defers the runnable to the protocol dialog;
        // an agreed one runs it immediately.
        if (!bottomHintContent.isAgreeProtocol()) {
            bottomHintContent.setHighLightText();
            bottomHintContent.showProtocolDialog(runnable);
        } else {
            runnable.run();
        }
    }

    private void initView() {
        View.inflate(getContext(), LayoutIds.dialog_third_login_layout_hd, this);
        TextView titleView = findViewById(ViewIds.login_dialog_title);
        loginBtnView = findViewById(ViewIds.login_dialog_user_login_view);
        moreLoginBtn = findViewById(ViewIds.login_dialog_user_more_btn);
        bottomHintContent = findViewById(ViewIds.sll_bottom_hint_content);
        // Stored mode to button state: WeChat 0, QQ 1, QR code 2, and 2 navigates away during
        // construction.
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
        // Makes the title text bold after lookup; the title is not kept in a field.
        TextBoldUtils.makeTextBold(titleView);

        // Chooses by the button's login type, not viewType: exactly 1 means QQ, anything else
        // WeChat.
        loginBtnView.setOnClickListener(v -> handleProtocolDialog(() -> {
            if (getLoginType() == 1) {
                onQQClick();
            } else {
                onWeChatClick();
            }
        }));
        moreLoginBtn.setOnClickListener(v -> onMoreLoginClick());
        bottomHintContent.setOnProtocolClickListener(integer -> nlog("HUH_004"));
        // Logged after the switch so the event reports the selected type.
        nlog("HUH_001");
    }

    private void nlog(String key) {
        int thirdType;
        // Worked values: viewType 0 gives "2", 1 gives "1", 2 or 3 give "0".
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
        // A missing listener is skipped, but the event is still logged.
        if (moreClickListener != null) {
            moreClickListener.onClick(LoginDialogThirdViewHD.this);
        }
        nlog("HUH_005");
    }

    private void onQQClick() {
        // Without an Activity context the QQ login is not started and no event is logged.
        if (getContext() instanceof Activity) {
            nlog("HUH_002");
            ThirdPartyLoginManager.initQqLogin((Activity) getContext(), this, true);
        }
    }

    private void onWeChatClick() {
        // The result is not returned here; it comes back through onWeChatCallback.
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
        // Cancel and error share the same failure handling: toast, then false to the callback.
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
        // getContext() is cast to Activity for the manager call. The anonymous callback turns its
        // data into UserInfo.User, reports success as non-null, and logs the success event after
        // notifying.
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
     * The success event is logged first, then the callback is told whether a user came back.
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
     * Only the latest callback is kept.
     */
    public void registerLoginResultCallback(Callback2 callback) {
        mCallback = callback;
    }

    public void setOnMoreClick(View.OnClickListener clickListener) {
        moreClickListener = clickListener;
    }
}
