/*
 * Runs the SMS verification-code step of phone login: it reads the phone number and captcha values
 * from its arguments, requests a code, runs a 60-second resend countdown, and submits the login
 * once four digits are entered or a polled server status supplies the code. A successful login
 * saves the session, syncs user info and passes the result to the host UserPassportNewActivity.
 * The fields pendingRequest, captchaTicket/captchaRandStr and countDownRecord are shared by all
 * these paths. Each new request cancels the one held in pendingRequest. The captcha values are
 * replaced by captcha activity results under request codes 101 (sending) and 102 (logging in). The
 * countdown record is loaded in onAttach and written back in onDetach, so the cooldown survives
 * leaving and reopening the screen.
 */
package com.baidu.homework.activity.user.newpassport;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;

import com.android.volley.Request;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.common.login.LoginModulePreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.elnerix.exercise.common.utils.RomUtils2;
import com.baidu.homework.common.utils.SystemUiUtils;
import com.syronix.design.base.CompatTitleFragment;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.TokenCheckStatus;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.api.entity.TokenLoginStatus;

import app.callback.Callback2;
import app.callback.ErrorCodes;
import app.callback.ViewUtils;

import app.dialog2.ToastUtils;

import app.login.CommonPrefs;
import app.login.LoginManager;
import app.login.LoginTrack;

import app.tracker.EventTracker;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.passport.PassportApi;

import theme.ColorRes;

/**
 * The fragment is its own TextWatcher on the code field, so typing the fourth digit starts the
 * login without a button press.
 */
public class UserVerifyCodeNewFragment extends CompatTitleFragment implements View.OnClickListener, TextWatcher {
    EditText codeInput;
    private EditText inviteCodeInput;
    private CountDownTimer countDownTimer;
    /**
     * Text of the form "<phone>:<epoch ms of last send>". Setting it to "" makes the next
     * checkSendCooldown start a full 60-second countdown and write a fresh record.
     */
    String countDownRecord;
    TextView countDownView;
    private boolean showInviteCode;
    LinearLayout verifyContainer;
    String phoneNumber;
    /**
     * Holds the single in-flight network request. Token fetch, status polling and login all store
     * their request here and cancel the previous one first, so only the latest response arrives.
     */
    Request pendingRequest;
    String tokenProvider;
    String token;
    TextView phoneNumberView;
    ToastUtils loadingDialog = new ToastUtils();
    int loginType;
    /**
     * Guards against a second login submit while one is running. The failure paths of the login
     * and user-info calls reset it.
     */
    boolean submitting = false;
    /**
     * Set from the token response (show == 1). When true, the countdown reports a not-received
     * event as it passes 30 seconds left.
     */
    boolean needCaptcha = false;
    boolean isNewUser = false;
    /**
     * Set when the user cancels the verifying dialog while a request is pending. pollVerifyStatus
     * checks it first and stops rescheduling itself.
     */
    boolean cancelled = false;
    /**
     * The four-character code sent with the login request. It comes either from the input field or
     * from a polled status, zero-padded.
     */
    String verifyCode = "";
    private String captchaTicket = "";
    private String captchaRandStr = "";
    private String spamUrl = "";
    /**
     * Static, so the flag lives outside any one fragment instance. onResume opens the verifying
     * dialog while it is true, and showVerifyingDialog clears it.
     */
    private static boolean pendingDialog;
    /**
     * Time the verifying dialog opened. pollVerifyStatus measures its 30-second limit from here.
     */
    long startTime;

    /**
     * Login error codes in this list send the user to the captcha screen (request 102) instead of
     * showing a toast.
     */
    private List<Integer> captchaErrorCodes = Arrays.asList(21203, 21204, 21205);

    /**
     * Cancels any running timer first so two countdowns never write to the same view, then ticks
     * once per second until millisInFuture runs out.
     */
    private void startCountDown(long millisInFuture) {
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.countDownTimer = new CountDownTimer(millisInFuture, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 29 999 ms left shows as 29.
                long secondsLeft = millisUntilFinished / 1000;
                UserVerifyCodeNewFragment.this.countDownView.setText(UserVerifyCodeNewFragment.this.getString(StringIds.user_countdown_verify_code, secondsLeft));
                // Matches only on the tick whose truncated value is exactly 30, so the
                // not-received event fires at most once per countdown.
                if (UserVerifyCodeNewFragment.this.needCaptcha && secondsLeft == 30) {
                    UserVerifyCodeNewFragment.this.reportNoReceive();
                }
            }

            @Override
            public void onFinish() {
                // When time runs out the view becomes a clickable resend button. The resend passes
                // true, which goes through the phone-status check before sending.
                UserVerifyCodeNewFragment.this.countDownView.setEnabled(true);
                UserVerifyCodeNewFragment.this.countDownView.setText("重新获取");
                UserVerifyCodeNewFragment.this.countDownView.setTextColor(UserVerifyCodeNewFragment.this.getResources().getColor(ColorRes.f_1));
                UserVerifyCodeNewFragment.this.countDownView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserVerifyCodeNewFragment.this.requestVerifyCode(true);
                        LoginTrack.trackChoiceLoginMode("NB_N76_1_2");
                    }
                });
            }
        }.start();
        // Cleared after starting so taps do nothing while counting. onFinish installs the resend
        // listener later.
        this.countDownView.setOnClickListener(null);
    }

    void reportNoReceive() {
        LoginTrack.trackLogin("USER_PASSPORT_NO_RECEIVE_SHOW");
    }

    /**
     * Shows a waiting dialog whose left button can abort, clears the cancelled flag, stamps
     * startTime and begins polling. The order matters: startTime must be set before the first poll
     * response is judged against the 30-second limit.
     */
    private void showVerifyingDialog() {
        if (getActivity() == null) {
            return;
        }
        this.cancelled = false;
        this.loadingDialog.showConfirmDialog(getActivity(), "", "取消", "", new ToastUtils.DialogButtonListener() {
            @Override
            public void OnLeftButtonClick() {
                // cancelled becomes true only if a request was actually pending. Otherwise polling
                // is already idle.
                UserVerifyCodeNewFragment.this.loadingDialog.dismissDialog();
                Request request = UserVerifyCodeNewFragment.this.pendingRequest;
                if (request != null) {
                    request.cancel();
                    UserVerifyCodeNewFragment.this.cancelled = true;
                }
            }

            @Override
            public void OnRightButtonClick() {
            }
        }, "正在验证中,请等待...", false, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        pendingDialog = false;
        this.startTime = System.currentTimeMillis();
        pollVerifyStatus();
    }

    /**
     * Requests a login token for the phone with the current captcha ticket and rand string. A
     * non-null response updates needCaptcha, keeps the provider and token when show == 1, and
     * toasts successMessage. The request is parked in pendingRequest so a later call can cancel
     * it.
     */
    private void fetchLoginToken(final int type, final String successMessage) {
        this.pendingRequest = PassportApi.getInstance().getToken(getActivity(), this.phoneNumber, 1, "", type, this.captchaTicket, this.captchaRandStr, new Callback2<TokenLoginGetTokenStatus>() {
            @Override
            public void callback(TokenLoginGetTokenStatus tokenLoginGetTokenStatus) {
                onTokenStatus(tokenLoginGetTokenStatus);
            }

            public void onTokenStatus(TokenLoginGetTokenStatus tokenLoginGetTokenStatus) {
                if (tokenLoginGetTokenStatus != null) {
                    boolean shouldShow = true;
                    if (tokenLoginGetTokenStatus.show != 1) {
                        shouldShow = false;
                    }
                    UserVerifyCodeNewFragment.this.needCaptcha = shouldShow;
                    if (shouldShow) {
                        UserVerifyCodeNewFragment.this.tokenProvider = tokenLoginGetTokenStatus.provider;
                        UserVerifyCodeNewFragment.this.token = tokenLoginGetTokenStatus.token;
                    }
                    ToastUtils.showToast(successMessage);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException netException) {
                // Errors are shown only while attached and only when an error code is present,
                // because getInfo is read from it.
                if (UserVerifyCodeNewFragment.this.getActivity() == null || netException.getErrorCode() == null) {
                    return;
                }
                ToastUtils.showMessage(UserVerifyCodeNewFragment.this.getActivity(), netException.getErrorCode().getInfo(), false);
            }
        });
    }

    /**
     * Binds the views and makes the title back button finish the host activity. It also shows the
     * formatted number, focuses the code field with the keyboard up, and then asks for a code. The
     * final requestVerifyCode(false) resumes a still-running cooldown for the same number instead
     * of sending a new SMS.
     */
    private void initViews(View view) {
        setSwipeBackEnabled(false);
        LoginTrack.trackLogin("INPUT_VERIFY_CODE_PAGER_SHOW");
        LoginTrack.trackChoiceLoginMode("NB_N76_0_1");
        this.verifyContainer = (LinearLayout) view.findViewById(ViewIds.ll_user_passport_verify_container);
        this.codeInput = (EditText) view.findViewById(ViewIds.user_verifycode);
        this.countDownView = (TextView) view.findViewById(ViewIds.user_passport_count_down);
        this.countDownView.setEnabled(false);
        getTitleBar().getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserVerifyCodeNewFragment.this.getActivity().finish();
            }
        });
        this.inviteCodeInput = (EditText) view.findViewById(ViewIds.et_invite_code_input);
        this.phoneNumberView = (TextView) view.findViewById(ViewIds.tv_phonenum);
        String displayNumber = this.phoneNumber;
        // Shown as "xxx xxxx xxxx"
        if (displayNumber != null && displayNumber.length() > 7) {
            // For example, "12345678901" becomes "123 4567 8901". Numbers of seven characters or
            // fewer are shown unchanged.
            displayNumber = (this.phoneNumber.substring(0, 3) + " ") + (this.phoneNumber.substring(3, 7) + " ") + this.phoneNumber.substring(7);
        }
        this.phoneNumberView.setText("验证码已发送至 " + displayNumber);
        this.inviteCodeInput.setVisibility(this.showInviteCode ? View.VISIBLE : View.GONE);
        this.codeInput.addTextChangedListener(this);
        // On these ROMs the soft input mode is reset to 0 and focusing waits 50 ms, so the
        // keyboard request runs after the window is set up.
        if (RomUtils2.isSpecialRom()) {
            getActivity().getWindow().setSoftInputMode(0);
            this.codeInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserVerifyCodeNewFragment.this.codeInput.setFocusable(true);
                    UserVerifyCodeNewFragment.this.codeInput.setFocusableInTouchMode(true);
                    UserVerifyCodeNewFragment.this.codeInput.requestFocus();
                    ViewUtils.postToView(UserVerifyCodeNewFragment.this.codeInput, UserVerifyCodeNewFragment.this.getActivity());
                }
            }, 50L);
        } else {
            this.codeInput.setFocusable(true);
            this.codeInput.setFocusableInTouchMode(true);
            this.codeInput.requestFocus();
            ViewUtils.postToView(this.codeInput, getActivity());
        }
        requestVerifyCode(false);
    }

    /**
     * Packs the arguments under the keys that onAttach reads back. A missing login type is read as
     * 1 and the invite flag as false.
     */
    public static UserVerifyCodeNewFragment newInstance(String phoneNumber, boolean showInviteView, int loginType, String ticket, String randStr, String spamUrl) {
        UserVerifyCodeNewFragment userVerifyCodeNewFragment = new UserVerifyCodeNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("INPUT_PHONE_NUMBER", phoneNumber);
        bundle.putString("INPUT_TICKET", ticket);
        bundle.putString("INPUT_RANDSTR", randStr);
        bundle.putString("INPUT_SPAMURL", spamUrl);
        bundle.putBoolean("INPUT_IS_SHOW_INPUT_INVITE_VIEW", showInviteView);
        bundle.putInt("INPUT_LOGIN_TYPE", loginType);
        userVerifyCodeNewFragment.setArguments(bundle);
        return userVerifyCodeNewFragment;
    }

    /**
     * With checkPhone, it first asks the server about the number. A spamType of 0 or less clears
     * the cooldown record, greys the countdown, starts a fresh 60-second countdown and fetches the
     * token. A positive spamType opens the captcha screen with request 101, and onActivityResult
     * then repeats those same steps. Without checkPhone it goes straight to the token fetch; that
     * is the first-load path, where checkSendCooldown has already run.
     */
    private void sendVerifyCode(final int type, final String successMessage, final boolean checkPhone) {
        if (checkPhone) {
            PassportApi.getInstance().checkPhoneStatus(getActivity(), this.phoneNumber, new Callback2<CheckPhoneStatus>() {
                @Override
                public void callback(CheckPhoneStatus checkPhoneStatus) {
                    onCheckPhoneStatus(checkPhoneStatus);
                }

                public void onCheckPhoneStatus(CheckPhoneStatus checkPhoneStatus) {
                    if (checkPhoneStatus.spamType <= 0) {
                        if (checkPhone) {
                            UserVerifyCodeNewFragment.this.countDownRecord = "";
                            UserVerifyCodeNewFragment.this.countDownView.setEnabled(false);
                            UserVerifyCodeNewFragment.this.countDownView.setTextColor(UserVerifyCodeNewFragment.this.getResources().getColor(ColorRes.c1_5));
                            // The record was just cleared, so this always starts the full 60
                            // seconds and stores a new send time.
                            UserVerifyCodeNewFragment.this.checkSendCooldown();
                        }
                        UserVerifyCodeNewFragment.this.fetchLoginToken(type, successMessage);
                        return;
                    }
                    // Suspicious number: a captcha has to be passed first
                    UserVerifyCodeNewFragment.this.startActivityForResult(CheckTCapChaActivity.createIntent(UserVerifyCodeNewFragment.this.getActivity(), checkPhoneStatus.spamUrl, "SessionTokenLogin"), 101);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetException netException) {
                    // A parameter error is reported as a bad phone format. Every other error shows
                    // the server's message.
                    if (netException.getErrorCode() == NetErrorCode.PARAM_ERROR) {
                        ToastUtils.showToast("手机号格式错误");
                    } else {
                        ToastUtils.showToast(netException.getErrorCode().getInfo());
                    }
                }
            });
        } else {
            fetchLoginToken(type, successMessage);
        }
    }

    /**
     * Returns true when the saved record belongs to this number (case-insensitive) and the last
     * send was less than 60 s ago. In that case it resumes the countdown with the remainder. For
     * example, a send 20 000 ms ago gives startCountDown(40 000) and no new SMS. Otherwise it
     * starts the full 60 s, records the current time and returns false so the caller sends.
     */
    private boolean checkSendCooldown() {
        long sendTime;
        // Record format: "<phone number>:<send time in ms>"
        if (!TextUtils.isEmpty(this.countDownRecord)) {
            String[] split = this.countDownRecord.split(":");
            if (split.length >= 2) {
                String savedPhone = split[0];
                try {
                    sendTime = Long.parseLong(split[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // An unparsable time becomes 0, which makes the elapsed time huge and falls
                    // through to a fresh countdown.
                    sendTime = 0;
                }
                if (savedPhone != null && savedPhone.equalsIgnoreCase(this.phoneNumber)) {
                    long currentTimeMillis = System.currentTimeMillis() - sendTime;
                    // A negative elapsed value, meaning the clock moved backwards, also falls
                    // through to a fresh countdown.
                    if (currentTimeMillis >= 0 && currentTimeMillis < 60000) {
                        startCountDown(60000 - currentTimeMillis);
                        return true;
                    }
                }
            }
        }
        startCountDown(60000L);
        this.countDownRecord = this.phoneNumber + ":" + System.currentTimeMillis();
        // Logs the number and send time to a tracking event for measuring how long the message
        // takes to arrive.
        EventTracker eventTrackerInstance = EventTracker.getInstance("MESSAGE_ARRIVE_TIME_CUT");
        if (this.phoneNumber == null) {
            this.phoneNumber = "";
        }
        eventTrackerInstance.addProperty("pNumber", this.phoneNumber);
        eventTrackerInstance.addProperty("sendTime", System.currentTimeMillis());
        return false;
    }

    @Override
    protected int getLayoutRes() {
        return LayoutIds.user_fragment_new_verifycode;
    }

    @Override
    protected void initContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Builds the views from the base class's rootView rather than the inflater arguments.
        initViews(rootView);
    }

    /**
     * Second stage of a login. The session token is already saved, so this syncs user info and,
     * when a user comes back, hands the result to the host activity and binds the device. The host
     * must be a UserPassportNewActivity for the cast to work.
     */
    public void fetchUserInfoAndLogin(final String code, final String phone, final boolean newUser) {
        LoginManager.getInstance().syncUserInfo(getContext(), new Net.NetResponseListener<UserInfo>() {
            @Override
            public void onResponse(UserInfo userInfo) {
                handleUserInfo(userInfo);
            }

            public void handleUserInfo(UserInfo userInfo) {
                UserVerifyCodeNewFragment.this.loadingDialog.dismissLoadingDialog();
                if (userInfo != null && userInfo.user != null) {
                    LoginManager.getInstance().handleLoginExpire(true);
                    if (UserVerifyCodeNewFragment.this.getActivity() != null && newUser) {
                        if (UserVerifyCodeNewFragment.this.getActivity() != null) {
                            ((UserPassportNewActivity) UserVerifyCodeNewFragment.this.getActivity()).handleLoginResult(true, code, phone, UserVerifyCodeNewFragment.this.loginType);
                        }
                    } else if (UserVerifyCodeNewFragment.this.getActivity() != null) {
                        ((UserPassportNewActivity) UserVerifyCodeNewFragment.this.getActivity()).handleLoginResult(true, code, phone, UserVerifyCodeNewFragment.this.loginType);
                    }
                    if (UserVerifyCodeNewFragment.this.getActivity() != null) {
                        LoginManager.getInstance().submitDeviceBind(UserVerifyCodeNewFragment.this.getActivity());
                    }
                }
                // Reset even when no user came back, so a later four-digit entry can submit again.
                UserVerifyCodeNewFragment.this.submitting = false;
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException netException) {
                UserVerifyCodeNewFragment.this.loadingDialog.dismissLoadingDialog();
                UserVerifyCodeNewFragment.this.submitting = false;
                ToastUtils.showMessage(UserVerifyCodeNewFragment.this.getContext(), "登录失败", true);
                // On failure the partial login is undone with a logout before the error is
                // tracked.
                LoginManager.getInstance().logout(true);
                LoginTrack.trackLogin("LOGIN_ERROR");
            }
        });
    }

    /**
     * One round of polling the server for a verified code, rescheduled by itself. A non-zero veri
     * becomes the code and starts the login. A zero veri with a positive time waits that many
     * seconds and polls again until 30 s have passed since startTime. A null status or a time of 0
     * or less ends polling with no further action.
     */
    void pollVerifyStatus() {
        if (this.cancelled) {
            return;
        }
        Request request = this.pendingRequest;
        if (request != null) {
            request.cancel();
        }
        this.pendingRequest = PassportApi.getInstance().checkVerifyStatus(getActivity(), this.phoneNumber, new Callback2<TokenCheckStatus>() {
            @Override
            public void callback(TokenCheckStatus tokenCheckStatus) {
                handleVerifyStatus(tokenCheckStatus);
            }

            public void handleVerifyStatus(TokenCheckStatus tokenCheckStatus) {
                if (tokenCheckStatus != null) {
                    int veri = tokenCheckStatus.veri;
                    if (veri != 0) {
                        // Zero-padded to four digits, so veri 42 becomes "0042" and fits the
                        // length checks elsewhere.
                        UserVerifyCodeNewFragment.this.verifyCode = String.format(Locale.US, "%04d", veri);
                        LoginTrack.trackLogin("USER_PASSPORT_MESSAGE_VERIFY_SUCCESS");
                        UserVerifyCodeNewFragment.this.loadingDialog.dismissDialog();
                        UserVerifyCodeNewFragment.this.submitLogin();
                        return;
                    } else if (tokenCheckStatus.time > 0) {
                        // Give up polling after 30 seconds
                        if (System.currentTimeMillis() - UserVerifyCodeNewFragment.this.startTime > 30000) {
                            UserVerifyCodeNewFragment.this.loadingDialog.dismissDialog();
                            if (UserVerifyCodeNewFragment.this.getActivity() != null) {
                                ToastUtils.showMessage(UserVerifyCodeNewFragment.this.getActivity(), "短信校验失败,请稍后重试", false);
                                return;
                            }
                            return;
                        }
                        UserVerifyCodeNewFragment.this.verifyContainer.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UserVerifyCodeNewFragment.this.pollVerifyStatus();
                            }
                        }, tokenCheckStatus.time * 1000);
                        return;
                    }
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException netException) {
                UserVerifyCodeNewFragment.this.loadingDialog.dismissDialog();
                ToastUtils.showMessage(UserVerifyCodeNewFragment.this.getActivity(), netException.getErrorCode().getInfo(), false);
            }
        });
    }

    /**
     * Submits phone, code, invite code, pending source and captcha values. A success saves the
     * new-user flag, phone number and session, then chains to fetchUserInfoAndLogin. submitting
     * stays true until that call finishes.
     */
    void submitLogin() {
        if (this.submitting) {
            return;
        }
        this.submitting = true;
        final String inviteCode = this.inviteCodeInput.getText().toString();
        Request request = this.pendingRequest;
        if (request != null) {
            request.cancel();
        }
        if (getActivity() == null) {
            return;
        }
        // loginType 1 shows the registering message. Any other value shows the logging-in message.
        this.loadingDialog.showLoadingDialog(getActivity(), getString(this.loginType == 1 ? StringIds.login_fragment_register_waiting : StringIds.login_fragment_login_waiting));
        SystemUiUtils.hideSoftInput(getActivity());
        this.pendingRequest = PassportApi.getInstance().loginByPhone(getActivity(), this.phoneNumber, this.verifyCode, 1, inviteCode, ChoiceLoginModeNewActivity.sPendingFrom, this.captchaTicket, this.captchaRandStr, new Callback2<TokenLoginStatus>() {
            @Override
            public void callback(TokenLoginStatus tokenLoginStatus) {
                handleLoginStatus(tokenLoginStatus);
            }

            public void handleLoginStatus(TokenLoginStatus tokenLoginStatus) {
                if (tokenLoginStatus != null) {
                    if (UserVerifyCodeNewFragment.this.loginType == 1) {
                        LoginTrack.trackLogin("REGISTER_NEW_USER_REGISTER_SUCCESS");
                    }
                    // Only the value 1 counts as a new user. The flag is saved to preferences and
                    // also passed on to the user-info step.
                    UserVerifyCodeNewFragment.this.isNewUser = tokenLoginStatus.isNewUser == 1;
                    UserVerifyCodeNewFragment.this.onVerifySuccess();
                    PreferenceUtils.putBoolean(UserPreference.NEW_USER, UserVerifyCodeNewFragment.this.isNewUser);
                    LoginManager.getInstance().savePhoneNumber(UserVerifyCodeNewFragment.this.phoneNumber);
                    ZybussSession.getInstance().saveZybuss(tokenLoginStatus.zybuss);
                    UserVerifyCodeNewFragment.this.fetchUserInfoAndLogin(UserVerifyCodeNewFragment.this.verifyCode, UserVerifyCodeNewFragment.this.phoneNumber, tokenLoginStatus.isNewUser == 1);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException netException) {
                UserVerifyCodeNewFragment.this.loadingDialog.dismissLoadingDialog();
                UserVerifyCodeNewFragment.this.submitting = false;
                UserVerifyCodeNewFragment.this.codeInput.setEnabled(true);
                // Clearing the field cannot resubmit, because afterTextChanged ignores text that
                // is not four characters.
                UserVerifyCodeNewFragment.this.codeInput.setText("");
                if (netException.getErrorCode() == NetErrorCode.VERIFICATION_CODE_ERROR_21003) {
                    ToastUtils.showToast("验证码错误，重新输入");
                } else if (UserVerifyCodeNewFragment.this.getActivity() != null) {
                    // Captcha-type errors open the captcha with request 102, and the login is
                    // retried there. Blocked-account errors get no toast here. Every other error
                    // shows the server's message.
                    if (UserVerifyCodeNewFragment.this.captchaErrorCodes.contains(netException.getErrorCode().getCode())) {
                        UserVerifyCodeNewFragment.this.startActivityForResult(CheckTCapChaActivity.createIntent(UserVerifyCodeNewFragment.this.getActivity(), UserVerifyCodeNewFragment.this.spamUrl, "SessionTokenLogin"), 102);
                    } else if (netException.getErrorCode().getCode() != ErrorCodes.ACCOUNT_BLOCKED.getCode()) {
                        ToastUtils.showToast(netException.getErrorCode().getInfo());
                    }
                }
            }
        });
    }

    /**
     * Cancels the pending request, then chooses a path. A first request (resend false) returns
     * early if a cooldown for this number is still running; otherwise checkSendCooldown has just
     * started the countdown and the code is sent without a phone check. A resend always sends and
     * goes through the phone check.
     */
    void requestVerifyCode(boolean resend) {
        Request request = this.pendingRequest;
        if (request != null) {
            request.cancel();
        }
        if (!resend && checkSendCooldown()) {
            return;
        }
        sendVerifyCode(1, "发送成功", resend);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Arguments are read on attach so they are ready before initViews uses phoneNumber and
        // showInviteCode.
        this.loginType = getArguments().getInt("INPUT_LOGIN_TYPE", 1);
        this.phoneNumber = getArguments().getString("INPUT_PHONE_NUMBER");
        this.captchaTicket = getArguments().getString("INPUT_TICKET");
        this.captchaRandStr = getArguments().getString("INPUT_RANDSTR");
        this.spamUrl = getArguments().getString("INPUT_SPAMURL");
        this.showInviteCode = getArguments().getBoolean("INPUT_IS_SHOW_INPUT_INVITE_VIEW", false);
        this.countDownRecord = PreferenceUtils.getString(LoginModulePreference.VERIFY_CODE_GET_COUNT_DOWN_TAG);
        if (TextUtils.isEmpty(this.countDownRecord)) {
            // Move a record kept in the shared store over to the login preferences
            this.countDownRecord = CommonPrefs.getCommonString(LoginModulePreference.VERIFY_CODE_GET_COUNT_DOWN_TAG.name());
            if (!TextUtils.isEmpty(this.countDownRecord)) {
                // After the copy the shared key is removed, leaving only one stored record.
                PreferenceUtils.putString(LoginModulePreference.VERIFY_CODE_GET_COUNT_DOWN_TAG, this.countDownRecord);
                CommonPrefs.removeCommonKey(LoginModulePreference.VERIFY_CODE_GET_COUNT_DOWN_TAG.name());
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The pending request and timer are cancelled here so no callback writes to views that no
        // longer exist. The stored record still lets a recreated view resume the remaining
        // countdown.
        this.codeInput.clearFocus();
        super.onDestroyView();
        Request request = this.pendingRequest;
        if (request != null) {
            request.cancel();
        }
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Persists the record, including an empty one, so the next attach reads the latest send
        // time for the cooldown check.
        PreferenceUtils.putString(LoginModulePreference.VERIFY_CODE_GET_COUNT_DOWN_TAG, this.countDownRecord);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume. showVerifyingDialog clears the static flag, so the dialog opens
        // only once per setting.
        if (pendingDialog) {
            showVerifyingDialog();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Only an exact length of four updates verifyCode. Shorter text keeps the previous value,
        // which request 102 may later reuse.
        if (charSequence.length() == 4) {
            this.verifyCode = charSequence.toString();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        // The login starts only when the field holds exactly four characters, whether typed or
        // pasted.
        if (TextUtils.isEmpty(text) || text.length() != 4) {
            return;
        }
        submitLogin();
    }

    /**
     * Stops the countdown and turns the countdown view into a disabled success label, so a resend
     * cannot be triggered after login succeeds.
     */
    void onVerifySuccess() {
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.countDownView.setText("验证成功");
        this.countDownView.setEnabled(false);
        this.countDownView.setTextColor(getResources().getColor(ColorRes.skin_bt_7));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result of the phone-check captcha. If the ticket or rand string is missing, nothing is
        // sent. Otherwise it repeats the spamType-of-0-or-less path with the new captcha values:
        // fresh countdown, then a token fetch.
        if (requestCode == 101 && intent != null) {
            this.captchaTicket = intent.getStringExtra("ticket");
            this.captchaRandStr = intent.getStringExtra("randstr");
            if (TextUtils.isEmpty(this.captchaTicket) || TextUtils.isEmpty(this.captchaRandStr)) {
                return;
            }
            this.countDownRecord = "";
            this.countDownView.setEnabled(false);
            this.countDownView.setTextColor(getResources().getColor(ColorRes.c1_5));
            checkSendCooldown();
            fetchLoginToken(1, "发送成功");
        } else if (requestCode == 102 && intent != null) {
            this.captchaTicket = intent.getStringExtra("ticket");
            this.captchaRandStr = intent.getStringExtra("randstr");
            // Result of the login captcha. It retries only when a four-digit code is already held
            // and both captcha values came back.
            if (this.verifyCode.length() == 4 && !TextUtils.isEmpty(this.captchaTicket) && !TextUtils.isEmpty(this.captchaRandStr)) {
                submitLogin();
            }
        } else if (requestCode == 1) {
            // Request code 1 opens the verifying dialog and starts polling whatever the result
            // code or intent.
            showVerifyingDialog();
        }
    }
}
