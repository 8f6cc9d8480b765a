/*
 * Presents the third-party sign-in buttons (WeChat and QQ), a switch between verification-code and
 * password login, and a collapsible area holding the third-party buttons. A WeChat or QQ click
 * passes through the protocol gate first. The view then checks on a background task that the
 * client app is installed, disables that button and starts the SDK authorization. QQ results
 * return through the IUiListener callbacks, and WeChat results are read from stored credentials in
 * onWxResume. Both feed uploadingInfo, which posts the token to the passport API, then either
 * fetches user info and finishes the host Activity with result 202, or opens the binding screen
 * with request code 100.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.callback.AppEnv;
import app.callback.Callback2;

import com.baidu.homework.activity.user.passport.ThirdPartyLoginActivity;
import com.baidu.homework.activity.user.passport.ThirdPartyLoginHelper;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.ProtocolDialogUtils;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.baidu.sapi2.social.config.Sex;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.syronix.design.widget.StateLinearLayout;
import com.dradenor.api.entity.SetAccessTokenStatus;

import app.dialog.sheet.DialogFactory;
import app.login.LoginManager;
import app.login.LoginTrack;
import app.passport.PassportApi;
import app.login.resources.DrawableRes;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;
import v2.DensityUtil;
import res.StringResolver;
import app.dialog2.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdLoginModeView extends LinearLayout implements View.OnClickListener, IUiListener {

    /**
     * Values for mFrom. Only with FROM_NORMAL_LOGIN does setVerifyLogin change the shown mode and
     * do the QQ and WeChat clicks send the choice-mode tracking events; any other value skips
     * both.
     */
    public static final int FROM_NORMAL_LOGIN = 0; //普通登录入口
    public static final int FROM_JIGUNANG_LOGIN = 1;

    private StateLinearLayout mSllVerify; //验证码登录
    private StateLinearLayout mSllWeChat;
    private StateLinearLayout mSllQQ;
    private StateLinearLayout mSllPassword; //密码登录
    private TextView mLoginThirdHide;
    private View mLoginThirdLayout;
    /**
     * 1 for WeChat, 2 for QQ, written by uploadingInfo. getUserInfo saves it on success and
     * handleResponse passes it to the binding screen; it stays 0 until the first upload.
     */
    int mLoginType;
    /**
     * Set through setProtocolTextView and may stay null, in which case handleProtocolDialog skips
     * refreshing the hint text.
     */
    private TextView tvBottomHintContent;//协议tips内容
    /**
     * Arrow shown right of the toggle text: down while collapsed, up (mUpOpen) while expanded.
     * initView sets the bounds of both drawables once, because setCompoundDrawables draws with the
     * bounds already set.
     */
    private Drawable mDownHide;
    private Drawable mUpOpen;
    private OnVerifyModeChangeListener mListener;

    /**
     * 是否是验证码登录
     */
    private boolean isVerifyLogin = true;
    /**
     * 第三方登录收起展示按钮控制
     */
    private boolean isShowLayout = false;

    /**
     * Shared by the protocol dialog and the waiting dialog. The waiting dialog shown in
     * uploadingInfo is dismissed by the error listener, by handleResponse, or by getUserInfo.
     */
    private final DialogFactory mDialogUtil = new DialogFactory();
    /**
     * 是否勾选用户协议
     */
    private boolean mIsAgreeProtocol = false;
    private int mFrom = FROM_NORMAL_LOGIN; //当前登录入口

    public ThirdLoginModeView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here, so initView runs exactly once per instance.
     */
    public ThirdLoginModeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 未勾选用户协议时弹出协议弹框，已勾选时直接执行
     */
    private boolean handleProtocolDialog(final Runnable r) {
        // When not agreed, r is not run here; it is handed to the protocol dialog. If the context
        // is not an Activity, no dialog appears and r is dropped. The returned flag tells whether
        // r ran at once, but onClick ignores it.
        if (!mIsAgreeProtocol) {
            if (tvBottomHintContent != null && getContext() instanceof Activity) {
                PassportAgreementHelper.setHintText(2, (Activity) getContext(), tvBottomHintContent,PassportAgreementHelper.linkColor);
            }
            if (getContext() instanceof Activity) {
                ProtocolDialogUtils.showProtocolDialog(mDialogUtil, (Activity) getContext(), false, 0, null, r);
            }
        } else {
            r.run();
        }
        return mIsAgreeProtocol;
    }

    private void initView() {
        // Children must be inflated into this layout before the findViewById calls below can find
        // them.
        inflate(getContext(), LayoutIds.third_login_common_mode, this);
        // Resets the stored WeChat credentials and login type when the view is built; onWxResume
        // later reads those credentials to decide whether to upload.
        ThirdPartyLoginHelper.clearWxCredentials();
        ThirdPartyLoginHelper.clearLoginType();

        mSllWeChat = findViewById(ViewIds.sll_weChat);
        mSllQQ = findViewById(ViewIds.sll_qq);
        mSllPassword = findViewById(ViewIds.sll_password);
        mSllVerify = findViewById(ViewIds.sll_verify);
        mLoginThirdHide = findViewById(ViewIds.login_third_hide);
        mLoginThirdLayout = findViewById(ViewIds.login_third_ll);

        mSllQQ.setOnClickListener(this);
        mSllWeChat.setOnClickListener(this);
        mSllPassword.setOnClickListener(this);
        mSllVerify.setOnClickListener(this);
        mLoginThirdHide.setOnClickListener(this);

        // Padding is 55dp on each side; for example, at a density of 3 that is 165 px left and
        // right.
        int margin = DensityUtil.dp2px(55f);
        setPadding(margin, 0, margin, 0);

        mDownHide = ContextCompat.getDrawable(getContext(), DrawableRes.login_third_hide_down);
        mDownHide.setBounds(0, 0, mDownHide.getIntrinsicWidth(), mDownHide.getIntrinsicHeight());
        mUpOpen = ContextCompat.getDrawable(getContext(), DrawableRes.login_third_hide_up);
        mUpOpen.setBounds(0, 0, mUpOpen.getIntrinsicWidth(), mUpOpen.getIntrinsicHeight());
    }

    /**
     * QQ登录操作
     */
    private void qqOperation() {
        try {
            // A new Tencent instance is made on every QQ click. The whole flow is wrapped in a
            // catch of Throwable, so an SDK failure here only prints a stack trace.
            final Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppEnv.getApplication());
            TaskExecutor.executeTask(new TaskExecutor.WorkCallback<Boolean>() {
                @Override
                public Boolean work() {
                    // The install check runs in work(), off the calling thread; post() then gets
                    // the result.
                    return tencent.isQQInstalled(getContext());
                }

                @Override
                public void post(Boolean installed) {
                    if (!installed) {
                        ToastUtils.showToast(StringResolver.getString(StringIds.choice_login_mode_not_install_qq));
                        return;
                    }

                    // Applies the QQ token, expiry and openId saved by an earlier onComplete to
                    // the fresh Tencent instance before login.
                    if (ThirdPartyLoginHelper.hasQqAccessToken() && ThirdPartyLoginHelper.hasQqExpiresIn()) {
                        tencent.setAccessToken(ThirdPartyLoginHelper.getQqAccessToken(), ThirdPartyLoginHelper.getQqExpiresIn());
                    }
                    if (ThirdPartyLoginHelper.hasQqOpenId()) {
                        tencent.setOpenId(ThirdPartyLoginHelper.getQqOpenId());
                    }

                    // Blocks repeat taps. onComplete, onError and onCancel re-enable the button,
                    // as does the non-Activity branch below.
                    mSllQQ.setEnabled(false);
                    TaskExecutor.execute(new PriorityWork() {
                        @Override
                        public void work() {
                            //获取token权限
                            if (!(getContext() instanceof Activity)) {
                                // work() runs on the executor, so the re-enable is posted back to
                                // the view's thread.
                                mSllQQ.post(() -> mSllQQ.setEnabled(true));
                                return;
                            }
                            // Uses SSO login when the SDK supports it, otherwise server-side
                            // login. Both request get_simple_userinfo and report back to this view
                            // as the IUiListener.
                            if (tencent.isSupportSSOLogin((Activity) getContext())) {
                                if (getContext() instanceof Activity) {
                                    Activity activity = (Activity) getContext();
                                    tencent.login(activity, "get_simple_userinfo", ThirdLoginModeView.this);
                                }

                            } else {
                                if (getContext() instanceof Activity) {
                                    Activity activity = (Activity) getContext();
                                    tencent.loginServerSide(activity, "get_simple_userinfo", ThirdLoginModeView.this);
                                }
                            }

                        }
                    });
                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     * Flips the flag and applies it; setThirdLayoutState also sends the display-type event.
     */
    private void toggleThirdLayoutVisible() {
        isShowLayout = !isShowLayout;
        setThirdLayoutState(isShowLayout);
    }

    /**
     * 上传
     *
     * @param type      1:微信登录, 2:qq登录
     * @param code      授权码
     * @param token     token
     * @param openId    openId
     * @param state     state
     * @param expiresIn expiresIn
     */
    private void uploadingInfo(int type, String code, String token, String openId, String state, long expiresIn) {
        // Maps type 1 to "weixin" and 2 to "qq"; any other value sends an empty login type.
        final String loginTypeStr;
        switch (type) {
            case 1:
                loginTypeStr = "weixin";
                break;
            case 2:
                loginTypeStr = "qq";
                break;
            default:
                loginTypeStr = "";
                break;
        }

        // Remembered so getUserInfo can save it and handleResponse can pass it to the binding
        // screen.
        mLoginType = type;
        mDialogUtil.showWaitingDialog((Activity) getContext(), getContext().getString(StringIds.choice_login_mode_waiting), false);
        PassportApi.getInstance().uploadThirdPartyToken(getContext(), code, token, openId,
                state, expiresIn, loginTypeStr, new Callback2<SetAccessTokenStatus>() {
                    @Override
                    public void callback(SetAccessTokenStatus setAccessTokenStatus) {
                        handleResponse(setAccessTokenStatus);
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetException error) {
                        // On network failure, all four buttons are re-enabled and the WeChat
                        // credentials are discarded, so a later onWxResume does not resend the
                        // same code.
                        mDialogUtil.dismissWaitingDialog();
                        setEnabled(true);
                        ThirdPartyLoginHelper.clearWxCredentials();
                        ToastUtils.showErrorToast(getContext(), error.getErrorCode().getInfo(), false);
                    }
                });
    }

    /**
     * 微信登录操作
     */
    private void weChatOperation() {
        // A WeChat API object is created per click with the app id from the helper.
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(getContext(), ThirdPartyLoginHelper.getWxAppId());

        TaskExecutor.executeTask(new TaskExecutor.WorkCallback<Boolean>() {
            @Override
            public Boolean work() {
                return wxApi.isWXAppInstalled();
            }

            @Override
            public void post(Boolean installed) {
                if (!installed) {
                    ToastUtils.showToast(getContext().getString(StringIds.choice_login_mode_not_install_we_chat));
                } else {
                    // Stays disabled until onWxResume finds no stored credentials or an upload
                    // failure calls setEnabled.
                    mSllWeChat.setEnabled(false);
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // onWxResume later reads this state back through getWxState and uploads it
                    // with the code.
                    req.state = ThirdPartyLoginHelper.buildWxState();

                    TaskExecutor.execute(new PriorityWork() {
                        @Override
                        public void work() {
                            // The authorization request is sent from the executor. Its result is
                            // not delivered to this view directly; it is picked up from stored
                            // credentials in onWxResume.
                            wxApi.sendReq(req);
                        }
                    });
                }
            }
        });
    }

    /**
     * qq登录
     */
    private void qqLogin() {
        // The login flow starts before tracking. The choice-mode event depends on the current mode
        // and is sent only for the normal entry.
        qqOperation();
        LoginTrack.trackEventArgs("LOGIN_REGISTER_PAGER_QQ_CLICK", "thirdPartyType", "1");
        if(mFrom == FROM_NORMAL_LOGIN){
            if (isVerifyLogin) {
                LoginTrack.trackChoiceLoginMode("NB_N59_7_2");
            } else {
                LoginTrack.trackChoiceLoginMode("NB_N53_8_2");
            }
        }
    }

    /**
     * 微信登录
     */
    private void wxLogin() {
        weChatOperation();
        LoginTrack.trackEventArgs("LOGIN_REGISTER_PAGER_WECHAT_CLICK", "thirdPartyType", "2");
        if(mFrom == FROM_NORMAL_LOGIN){
            if (isVerifyLogin) { //验证码登录选择
                LoginTrack.trackChoiceLoginMode("NB_N59_5_2");
            } else {
                LoginTrack.trackChoiceLoginMode("NB_N53_7_2");
            }
        }
    }

    /**
     * Called by handleResponse with a null callback once a session value is stored. A response
     * carrying a user enables third-party login, saves mLoginType, passes the user to the callback
     * if given, sets result 202, finishes the Activity and submits the device bind. A null
     * response, a missing user or a network error goes to thirdPartyLoginFail.
     */
    public void getUserInfo(final Callback2<UserInfo.User> callback2) {
        LoginManager.getInstance().syncUserInfo(getContext(), new Net.NetResponseListener<UserInfo>() {
            @Override
            public void onResponse(UserInfo response) {
                mDialogUtil.dismissWaitingDialog();

                if (response != null && response.user != null) {
                    LoginManager.getInstance().setThirdLoginEnabled(true);
                    ThirdPartyLoginHelper.saveLoginType(mLoginType); //存入当前是哪个三方登录的登录方式
                    if (callback2 != null && response.user != null) {
                        callback2.callback(response.user);
                    }
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).setResult(202);
                        ((Activity) getContext()).finish();
                    }
                    LoginManager.getInstance().submitDeviceBind(getContext());
                } else {
                    thirdPartyLoginFail(true);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException error) {
                thirdPartyLoginFail(true);
                mDialogUtil.dismissWaitingDialog();
            }
        });
    }

    /**
     * A null response fails with a toast. A non-empty zybuss is saved, with the phone number if
     * present, and user info is fetched while the waiting dialog stays up. Otherwise the dialog is
     * dismissed and profile fields default to empty strings and Sex.UNKNOWN when userInfo is
     * missing. The binding screen then opens with response.code, mLoginType and request code 100.
     */
    void handleResponse(SetAccessTokenStatus response) {
        if (response == null) {
            thirdPartyLoginFail(true);
            mDialogUtil.dismissWaitingDialog();
            return;
        }
        if (!TextUtils.isEmpty(response.zybuss)) {
            ZybussSession.getInstance().saveZybuss(response.zybuss);
            if (!TextUtils.isEmpty(response.phoneNumber)) {
                LoginManager.getInstance().savePhoneNumber(response.phoneNumber);
            }
            getUserInfo(null);
        } else {
            mDialogUtil.dismissWaitingDialog();
            String avatar = response.userInfo != null ? response.userInfo.avatar : "";
            String uname = response.userInfo != null ? response.userInfo.uname : "";
            Sex sex = response.userInfo != null ? response.userInfo.sex : Sex.UNKNOWN;
            ThirdPartyLoginHelper.clearWxCredentials();

            if (getContext() instanceof Activity) {
                ThirdPartyLoginActivity.buildLoginPostcard(getContext(), avatar, uname, response.code,
                        mLoginType, sex.getSexType(), response.skipBtn).navigation((Activity) getContext(), 100);
            }
        }
    }

    /**
     * A cancelled QQ authorization is tracked with thirdPartyResult "0", shows the QQ failure
     * toast and frees the button.
     */
    @Override
    public void onCancel() {
        LoginTrack.trackEventArgs("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", "1", "thirdPartyResult", "0");
        ToastUtils.showToast(getContext().getString(StringIds.choice_login_mode_fail_qq));
        mSllQQ.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Only the WeChat and QQ buttons go through the protocol gate; mode switches and the
        // collapse toggle act at once.
        int id = v.getId();
        if (ViewIds.sll_weChat == id) {
            handleProtocolDialog(() -> wxLogin());
        } else if (ViewIds.sll_qq == id) {
            handleProtocolDialog(() -> qqLogin());
        } else if (ViewIds.sll_password == id) {
            setVerifyLogin(false);
            LoginTrack.trackLogin("LOGINPAGE_VERIFYCODEBTN_CLICK");
            LoginTrack.trackChoiceLoginMode("NB_N59_6_2");       //用密码登录入口选择
        } else if (ViewIds.sll_verify == id) {
            setVerifyLogin(true);
            LoginTrack.trackLogin("LOGINPAGE_PASSWORDBTN_CLICK");
            LoginTrack.trackChoiceLoginMode("NB_N53_1_2");               //用验证码登录入口选择
        } else if (ViewIds.login_third_hide == id) {
            toggleThirdLayoutVisible();
        }
    }

    @Override
    public void onComplete(Object response) {
        // A null response is a failure. Otherwise the object is read as JSON, and only ret "0"
        // proceeds; a missing key lands in the JSONException branch with the data-failure toast.
        if (response == null) {
            LoginTrack.trackEventArgs("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", "1", "thirdPartyResult", "0");
            ToastUtils.showToast(getContext().getString(StringIds.choice_login_mode_fail_qq));
        } else {
            try {
                JSONObject jsonObject = (JSONObject) response;
                if (jsonObject.getString("ret").equals("0")) {
                    LoginTrack.trackEventArgs("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", "1", "thirdPartyResult", "1");
                    String openId = jsonObject.getString("openid");
                    String accessToken = jsonObject.getString("access_token");
                    String expiresIn = jsonObject.getString("expires_in");

                    // The raw values are stored before conversion; these are what qqOperation
                    // reapplies on the next attempt.
                    ThirdPartyLoginHelper.saveQqLogin(openId, accessToken, expiresIn);

                    // An empty expiry becomes "0" before computeExpiryTime. The converted string
                    // must parse as a long, or Long.parseLong throws.
                    expiresIn = TextUtils.isEmpty(expiresIn) ? "0" : expiresIn;
                    expiresIn = ThirdPartyLoginHelper.computeExpiryTime(expiresIn);
                    // QQ uploads as type 2 with a token and openId, and with empty code and state.
                    uploadingInfo(2, "", accessToken, openId, "", Long.parseLong(expiresIn));
                } else {
                    ToastUtils.showToast(getContext().getString(StringIds.choice_login_mode_fail_qq));
                }
            } catch (JSONException e) {
                LoginTrack.trackEventArgs("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", "1", "thirdPartyResult", "0");
                e.printStackTrace();
                ToastUtils.showToast(getContext().getString(StringIds.choice_login_mode_data_fail_qq));
            }
        }

        // Reached on every path here, so the QQ button is re-enabled even while the upload started
        // above is still running.
        mSllQQ.setEnabled(true);
    }

    @Override
    public void onError(UiError uiError) {
        LoginTrack.trackEventArgs("LOGIN_BINDTHIRDPARTY_GET_TOKEN", "thirdPartyType", "1", "thirdPartyResult", "0");
        ToastUtils.showToast(getContext().getString(StringIds.choice_login_mode_fail_qq));
        mSllQQ.setEnabled(true);
    }

    @Override
    public void onWarning(int warningCode) {
    }

    /**
     * No stored credentials re-enables the WeChat button. Otherwise the stored code and state are
     * uploaded as type 1, with empty token and openId and an expiry of 0.
     */
    public void onWxResume() {
        if (ThirdPartyLoginHelper.hasNoWxCredentials()) {
            mSllWeChat.setEnabled(true);
        } else {
            uploadingInfo(1, //type
                    ThirdPartyLoginHelper.getWxCode(),
                    "", "", ThirdPartyLoginHelper.getWxState(), 0);
        }
    }

    /**
     * Simulates a tap so that onClick switches to verification mode and sends its tracking events.
     */
    public void performCodeVerifyClick() {
        if (mSllVerify != null) {
            mSllVerify.performClick();
        }
    }

    /**
     * Shows only the button for the other mode: in verification mode the password button is
     * visible and the verify button is gone.
     */
    public void refreshVerifyShowView() {
        if (isVerifyLogin) {
            mSllPassword.setVisibility(View.VISIBLE);
            mSllVerify.setVisibility(View.GONE);
        } else {
            mSllPassword.setVisibility(View.GONE);
            mSllVerify.setVisibility(View.VISIBLE);
        }
    }

    public void setAgreePortocol(boolean isAgree) {
        mIsAgreeProtocol = isAgree;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Re-enables all four mode buttons; the failure paths use it to undo the per-button
        // disabling done when a login starts.
        mSllWeChat.setEnabled(true);
        mSllQQ.setEnabled(true);
        mSllPassword.setEnabled(true);
        mSllVerify.setEnabled(true);
    }

    public void setFrom(int from) {
        this.mFrom = from;
    }

    public void setProtocolTextView(TextView tv) {
        tvBottomHintContent = tv;
    }

    /**
     * INVISIBLE hides the area but keeps its space in the layout. The display event also carries
     * the pending entry from ChoiceLoginModeNewActivity.
     */
    public void setThirdLayoutState(boolean show) {
        isShowLayout = show;
        if (!isShowLayout) {
            mLoginThirdLayout.setVisibility(View.INVISIBLE);
            mLoginThirdHide.setCompoundDrawables(null, null, mDownHide, null);
        } else {
            mLoginThirdLayout.setVisibility(View.VISIBLE);
            mLoginThirdHide.setCompoundDrawables(null, null, mUpOpen, null);
        }
        LoginTrack.trackEventArgs(isVerifyLogin ? "NB_N59_0_2" : "NB_N53_2_2",
                "Display_type", isShowLayout ? "1" : "0"
                , "zhucerukou", ChoiceLoginModeNewActivity.sPendingFrom);
    }

    public void setUploadInfoListener(OnVerifyModeChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * 设置是否是验证码登录（切换 验证码登录 and 密码登录）
     *
     * @param verifyLogin false 密码登录  true 验证码登录
     */

    public void setVerifyLogin(boolean verifyLogin) {
        // The listener is notified on every call, even when mFrom is not the normal entry and the
        // view's own mode stays unchanged.
        if (mListener != null) {
            mListener.onVerifyModeChanged(verifyLogin);
        }

        if(mFrom == FROM_NORMAL_LOGIN){
            this.isVerifyLogin = verifyLogin;
            refreshVerifyShowView();
        }
    }

    /**
     * Re-enables the buttons and logs out, clearing any partly set-up session before an optional
     * toast.
     */
    public void thirdPartyLoginFail(boolean showErrorToast) {
        setEnabled(true);
        LoginManager.getInstance().logout(true);

        if (showErrorToast) {
            ToastUtils.showToast(getContext().getString(StringIds.third_party_login_fail));
        }
    }

    public interface OnVerifyModeChangeListener {
        void onVerifyModeChanged(boolean isVerifyLogin);
    }

}
