/*
 * Finishes a weixin or qq sign-in (as getLoginTypeName names them) by binding a phone number to
 * the account or by registering without one. The screen starts in one-key mode: checkSytaRex asks
 * JiguangLoginManager to verify the device, then requestJiguangLogin pre-fetches the device
 * number, and the login button binds that number through bindJiguangAccount. Any failure along
 * that chain goes through switchAccount to switchToPhoneLogin, which shows the manual
 * phone-and-code form and clears useSytaRex. In manual mode a code is either typed and sent by
 * registerThirdParty, or obtained by sending an SMS from the messaging app and polling
 * pollTokenCheck. Every successful path ends in onLoginSuccess, then loginWithUserInfo; the single
 * loadingDialog is shared by all of these steps.
 */
package com.baidu.homework.activity.user.passport;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import helper.Callback;
import app.callback.TextStyles;
import app.callback.ViewUtils;
import app.dialog2.ToastUtils;
import app.login.AnalyticsLog;
import app.login.LoginManager;
import app.login.LoginTrack;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.volley.Request;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.checkTCap.CheckTCapChaActivity;
import com.baidu.homework.activity.user.newpassport.JiguangApproveLoginView;
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;
import com.baidu.homework.activity.user.newpassport.LoginBaseActivity;
import com.baidu.homework.activity.user.newpassport.AccountSwitchCallback;
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper;
import com.baidu.homework.common.login.view.StateRelativeLayout;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.ui.widget.NoDecorAvatarView;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.ProtocolDialogUtils;
import com.baidu.homework.common.utils.SystemUiUtils;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.sapi2.social.config.Sex;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.OauthregisterStatus;
import com.dradenor.api.entity.TokenCheckStatus;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.approve.JiguangBindCallback;
import com.dradenor.approve.JiguangCallback;

import app.passport.PassportApi;

import alrobex.BindResult;
import alrobex.JiguangLoginResult;

import router.ArouterManager;

import java.util.Locale;

/**
 * The route path must match the one built in buildLoginPostcard, or navigation from that postcard
 * finds no target.
 */
@Route(path = "/login/thirdPart")
public class ThirdPartyLoginActivity extends LoginBaseActivity implements View.OnClickListener, AccountSwitchCallback {
    /**
     * Static, so it keeps the phone length across instances of this screen; the phone watcher
     * compares the new length with it to tell deleting from typing.
     */
    static int lastPhoneLength = 0;
    /**
     * Set by the phone watcher on each formatting pass; it decides which way the cursor steps when
     * it lands just after a separator space.
     */
    boolean deletingPhone = false;
    Button loginButton;
    /**
     * The one in-flight token-check poll. It is cancelled before each new poll, by the left button
     * of the checking dialog, and in onDestroy.
     */
    Request tokenCheckRequest;
    JiguangApproveLoginView jiguangLoginView;
    TextView operatorHintView;
    private TextView codeHintView;
    EditText phoneEdit;
    private TextView skipView;
    private NoDecorAvatarView avatarView;
    private TextView nameView;
    private CheckBox agreementCheckBox;
    ToastUtils loadingDialog = new ToastUtils();
    ImageView phoneDeleteView;
    private LinearLayout bottomLayout;
    boolean showNoReceiveButton;
    String smsBody;
    LinearLayout bindNormalContainer;
    String smsProvider;
    StateRelativeLayout noReceiveLayout;
    String headUrl;
    /**
     * Once true, pollTokenCheck returns at once, which also stops a retry already posted with
     * postDelayed. showTrainDialogAndCheck sets it back to false when a new round starts.
     */
    boolean tokenCheckCancelled;
    /**
     * True only after the messaging app was started for the no-receive SMS.
     * showTrainDialogAndCheck consumes it, so the checking round runs once per sent message.
     */
    boolean smsSent;
    ImageView codeDeleteView;
    TextView countDownView;
    String userName;
    String thirdPartyCode;
    private CountDownTimer countDownTimer;
    /**
     * 1 maps to "weixin" and 2 to "qq" in getLoginTypeName; any other value gives an empty name
     * and no bind report.
     */
    int loginType;
    /**
     * Start of the current SMS check round; pollTokenCheck stops retrying once more than 30
     * seconds have passed since it.
     */
    long sendStartTime;
    String verifyCode;
    private TextView phoneHintView;
    private EditText codeEdit;
    /**
     * True while the one-key panel is shown. switchToPhoneLogin clears it and nothing in this
     * class sets it back, so the manual form stays for the rest of the screen's life.
     */
    private boolean useSytaRex = true;
    /**
     * Mirrors the agreement checkbox on each click; checkAgreementThen shows the protocol dialog
     * while it is false.
     */
    private boolean agreementChecked = false;
    /**
     * Empty until requestJiguangLogin or registerThirdParty fills it. reportBindFrom reads an
     * empty value as registration without a phone.
     */
    private String phoneSecureNum = "";
    /**
     * Raised on each failed one-key verification. checkSytaRex resets it and falls back to the
     * manual form once it goes above 4.
     */
    private int verifyFailCount = 0;
    /**
     * Taken from the pre-login result and passed on to the agreement text and the protocol dialog.
     */
    private int securityType = 0;
    private int sex = 0;
    /**
     * 0 shows the skip action in the title bar and 1 hides it; other values leave its visibility
     * as it was.
     */
    private int skipButtonType = 0;
    /**
     * True while the resend timer ticks; the phone watcher then leaves the count-down view's
     * enabled state and style to the timer.
     */
    private boolean countingDown = false;
    private PriorityWork workCallback = new PriorityWork() {
        @Override
        public void work() {
            ThirdPartyLoginActivity.this.checkSytaRex();
        }
    };
    /**
     * Filled only from the captcha screen's result (request 101). Both this and captchaRandStr are
     * sent with every later login-token request, and they start out empty.
     */
    private String captchaTicket = "";
    private String captchaRandStr = "";

    /**
     * The extra keys here are the same ones readIntentExtras reads back, so a change to one key
     * must be made in both places.
     */
    public static Postcard buildLoginPostcard(Context context, String headUrl, String userName, String code, int loginType, int sex, int skipButton) {
        return ArouterManager.getInstance().build("/login/thirdPart").withString("INPUT_USER_HEAD_URL", headUrl).withString("INPUT_USER_NAME", userName)
                .withString("INPUT_CODE", code).withInt("INPUT_LOGIN_TYPE", loginType).withInt("INPUT_SEX", sex)
                .withInt("INPUT_SKIPBTN", skipButton);
    }

    /**
     * Called from onResume and from onActivityResult for request 1. It opens a checking dialog
     * whose left button stops the poll, then starts polling for the code that the sent SMS should
     * produce.
     */
    private void showTrainDialogAndCheck() {
        // This only continues when an SMS was just handed to the messaging app. onResume calls it
        // every time, so the guard keeps a resume without a sent SMS from starting checks.
        if (!this.smsSent) {
            return;
        }
        // Clears a cancel left over from an earlier round, so that this round's poll is not
        // skipped.
        this.tokenCheckCancelled = false;
        this.loadingDialog.showDialog(this, "", getString(StringIds.third_party_login_train_dialog_cancel), "", new ToastUtils.DialogButtonListener() {
            @Override
            public void OnRightButtonClick() {
            }

            @Override
            public void OnLeftButtonClick() {
                // Cancelling only the live request would leave a retry that is already posted;
                // setting tokenCheckCancelled makes that retry return at its first line.
                Request request = ThirdPartyLoginActivity.this.tokenCheckRequest;
                if (request != null) {
                    request.cancel();
                    ThirdPartyLoginActivity.this.tokenCheckCancelled = true;
                }
            }
        }, getString(StringIds.third_party_login_train_dialog_checking), false, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        // Cleared here because onActivityResult and the onResume that follows both call this
        // method; the second call then returns at the guard instead of starting a second poll.
        this.smsSent = false;
        // Marks the start of the 30-second window that pollTokenCheck enforces.
        this.sendStartTime = System.currentTimeMillis();
        pollTokenCheck();
    }

    private void finishWithResult() {
        // Result code 19 is what the caller receives both on back and through this path.
        setResult(19);
        finish();
    }

    /**
     * Sends the phone without its formatting spaces, together with the captcha pair, which is
     * empty unless the captcha screen returned it. The show flag, provider and token it stores are
     * what the no-receive entry and its dialog use later.
     */
    private void requestLoginToken() {
        PassportApi.getApi().getLoginToken(this, this.phoneEdit.getText().toString().replaceAll(" ", ""), 1, getLoginTypeName(this.loginType), this.captchaTicket, this.captchaRandStr, new Callback() {
            public void onTokenResult(TokenLoginGetTokenStatus tokenLoginGetTokenStatus) {
                if (tokenLoginGetTokenStatus != null) {
                    // The no-receive entry may appear only when the server sends show equal to 1;
                    // startCountDownTimer checks this flag.
                    ThirdPartyLoginActivity.this.showNoReceiveButton = tokenLoginGetTokenStatus.show == 1;
                    ThirdPartyLoginActivity.this.smsProvider = tokenLoginGetTokenStatus.provider;
                    ThirdPartyLoginActivity.this.smsBody = tokenLoginGetTokenStatus.token;
                }
            }

            @Override
            public void callback(Object result) {
                onTokenResult((TokenLoginGetTokenStatus) result);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException netException) {
                netException.printStackTrace();
                ToastUtils.showToast(ThirdPartyLoginActivity.this, netException.getErrorCode().getInfo(), false);
                // CountDownTimer.cancel does not run onFinish, so it is called by hand; this
                // re-enables the resend view at once instead of leaving it counting down for a
                // request that failed.
                if (ThirdPartyLoginActivity.this.countDownTimer != null) {
                    ThirdPartyLoginActivity.this.countDownTimer.cancel();
                    ThirdPartyLoginActivity.this.countDownTimer.onFinish();
                }
            }
        });
    }

    /**
     * Fetches the user profile after the session has been saved. isBind only picks the failure
     * message, and isRegistered picks where the screen goes next.
     */
    private void loginWithUserInfo(final boolean isBind, final boolean isRegistered) {
        LoginManager.getInstance().syncUserInfo(this, new Net.NetResponseListener() {
            public void onUserInfo(UserInfo userInfo) {
                ThirdPartyLoginActivity.this.loadingDialog.dismiss();
                // A reply without a user counts as failure, even though the session token has
                // already been saved by onLoginSuccess.
                if (userInfo == null || userInfo.user == null) {
                    ToastUtils.showShortToast(isBind ? ThirdPartyLoginActivity.this.getString(StringIds.third_party_bound_fail) : ThirdPartyLoginActivity.this.getString(StringIds.third_party_register_fail));
                    return;
                }
                ThirdPartyLoginActivity.this.reportBindFrom();
                LoginManager.getInstance().handleLoginExpire(true);
                ThirdPartyLoginHelper.saveLoginType(ThirdPartyLoginActivity.this.loginType);
                // Stores the opposite of isRegistered, so an account the server reports as newly
                // created is marked as a new user.
                PreferenceUtils.putBoolean(UserPreference.NEW_USER, !isRegistered);
                // Existing accounts, or cases where auto-login is not allowed, simply close.
                // Otherwise the identity page opens with request 104 before this screen closes.
                if (isRegistered || !LoginManager.getInstance().canAutoLogin()) {
                    ThirdPartyLoginActivity.this.finish();
                } else {
                    LoginManager.newIdentityPostcard("SOURCE_THIRD_LOGIN").navigation(ThirdPartyLoginActivity.this, 104);
                    ThirdPartyLoginActivity.this.finish();
                }
                LoginManager.getInstance().submitDeviceBind(ThirdPartyLoginActivity.this);
            }

            @Override
            public void onResponse(Object response) {
                onUserInfo((UserInfo) response);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException netException) {
                ThirdPartyLoginActivity.this.loadingDialog.dismiss();
                ToastUtils.showShortToast(isBind ? ThirdPartyLoginActivity.this.getString(StringIds.third_party_bound_fail) : ThirdPartyLoginActivity.this.getString(StringIds.third_party_register_fail));
            }
        });
    }

    /**
     * Runs when the resend view is tapped. The server first checks the number, and only a clean
     * result starts the timer and the token request.
     */
    private void checkPhoneStatus() {
        final String phone = this.phoneEdit.getText().toString().replaceAll(" ", "");
        PassportApi.getApi().queryPhoneStatus(this, phone, new Callback() {
            public void onCheckPhoneResult(CheckPhoneStatus checkPhoneStatus) {
                // A positive spamType sends the user to the captcha page; onActivityResult for
                // request 101 then starts the timer and the token request with the returned
                // ticket.
                if (checkPhoneStatus.spamType > 0) {
                    ThirdPartyLoginActivity.this.startActivityForResult(CheckTCapChaActivity.createIntent(ThirdPartyLoginActivity.this, checkPhoneStatus.spamUrl, "SessionTokenLoginGetToken"), 101);
                    return;
                }
                // The timer starts before the request so the resend view is disabled at once; the
                // token request's error handler ends the timer early.
                ThirdPartyLoginActivity.this.startCountDownTimer();
                ThirdPartyLoginActivity.this.requestLoginToken();
            }

            @Override
            public void callback(Object result) {
                onCheckPhoneResult((CheckPhoneStatus) result);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException netException) {
                // PARAM_ERROR is shown as a phone-format error; every other error shows the
                // server's own message.
                if (netException.getErrorCode() == NetErrorCode.PARAM_ERROR) {
                    ToastUtils.showShortToast("手机号格式错误");
                } else {
                    ToastUtils.showShortToast(netException.getErrorCode().getInfo());
                }
            }
        });
    }

    /**
     * When the agreement is not checked, it refreshes the operator agreement text in link colour
     * and hands the runnable to the protocol dialog; otherwise the runnable runs right away. The
     * return value is the flag as read at the start of the call.
     */
    private boolean checkAgreementThen(final Runnable runnable) {
        if (!this.agreementChecked) {
            PassportAgreementHelper.setAgreementText(this, this.operatorHintView, this.securityType, PassportAgreementHelper.linkColor);
            ProtocolDialogUtils.showProtocolDialog(this.loadingDialog, this, true, this.securityType, null, runnable);
        } else {
            runnable.run();
        }
        return this.agreementChecked;
    }

    private void readIntentExtras() {
        this.headUrl = getIntent().getStringExtra("INPUT_USER_HEAD_URL");
        this.userName = getIntent().getStringExtra("INPUT_USER_NAME");
        this.thirdPartyCode = getIntent().getStringExtra("INPUT_CODE");
        // Defaults apply when the caller omits an extra: loginType 1 (weixin), sex 0, and skip
        // type 0, which shows the skip action.
        this.loginType = getIntent().getIntExtra("INPUT_LOGIN_TYPE", 1);
        this.sex = getIntent().getIntExtra("INPUT_SEX", 0);
        this.skipButtonType = getIntent().getIntExtra("INPUT_SKIPBTN", 0);
    }

    private void bindHeadAndName() {
        this.avatarView.bind(this.headUrl);
        this.nameView.setText(this.userName);
    }

    /**
     * Wires both input fields, their clear icons and the three clickable views. It runs after
     * initViews because it uses the views found there.
     */
    private void setupListeners() {
        this.phoneEdit.addTextChangedListener(new TextWatcher() {
            // Per-edit state: the length and space count before the change, the length after it,
            // and whether this pass should reformat.
            private int beforeLength = 0;
            private boolean shouldFormat = true;
            private int currentLength = 0;
            private int spaceCountBefore = 0;
            private int spaceCountAfter = 0;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // The spaces counted here are compared with those in the formatted text to decide
                // how far the cursor must move.
                this.beforeLength = charSequence.length();
                this.spaceCountBefore = 0;
                for (int index = 0; index < charSequence.toString().length(); index++) {
                    if (charSequence.charAt(index) == ' ') {
                        this.spaceCountBefore++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                int length = charSequence.length();
                this.currentLength = length;
                // No spaces are needed up to 3 characters. An edit that leaves the length
                // unchanged, such as writing back text that is already formatted, is not
                // reformatted, which ends the re-entry caused by editable.replace below.
                if (length == this.beforeLength || length <= 3) {
                    this.shouldFormat = false;
                } else {
                    this.shouldFormat = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (this.shouldFormat) {
                    int length = this.currentLength;
                    // A shorter text than the last formatted one means the user is deleting; this
                    // steers the cursor fix below.
                    if (length - ThirdPartyLoginActivity.lastPhoneLength < 0) {
                        ThirdPartyLoginActivity.this.deletingPhone = true;
                    } else {
                        ThirdPartyLoginActivity.this.deletingPhone = false;
                    }
                    ThirdPartyLoginActivity.lastPhoneLength = length;
                    int selectionEnd = ThirdPartyLoginActivity.this.phoneEdit.getSelectionEnd();
                    // Rebuilds the text from digits only, so spaces typed or left behind by
                    // deletion never pile up.
                    String digits = editable.toString().replaceAll(" ", "");
                    StringBuffer stringBuffer = new StringBuffer(digits);
                    this.spaceCountAfter = 0;
                    // Formats the number as "xxx xxxx xxxx"
                    int offset = 1;
                    // Example: "13812345678" gets a space at index 3 after digit 2, giving "138
                    // 12345678", then a space at index 8 after digit 6, giving "138 1234 5678", 13
                    // characters in all.
                    for (int index = 0; index < digits.length(); index++) {
                        if (index == 2) {
                            stringBuffer.insert(index + offset, " ");
                            offset++;
                            this.spaceCountAfter++;
                        } else if (index == 6) {
                            stringBuffer.insert(index + offset, " ");
                            offset++;
                            this.spaceCountAfter++;
                        }
                    }
                    String formatted = stringBuffer.toString();
                    // With 7 digits the loop gives "138 1234 ", so the trailing space is dropped
                    // to leave "138 1234", and the space count is reduced to match.
                    if (formatted.endsWith(" ")) {
                        formatted = formatted.substring(0, formatted.length() - 1);
                        this.spaceCountAfter--;
                    }
                    editable.replace(0, editable.length(), formatted);
                    // Typing the fourth digit turns "1381" with the cursor at 4 into "138 1"; one
                    // space was added, so the cursor moves to 5 and stays after the digit just
                    // typed.
                    if (this.spaceCountAfter > this.spaceCountBefore) {
                        selectionEnd += this.spaceCountAfter - this.spaceCountBefore;
                    }
                    // Clamped because the shifted position may pass the end of the rewritten text.
                    if (selectionEnd > editable.length()) {
                        selectionEnd = editable.length();
                    } else if (selectionEnd < 0) {
                        selectionEnd = 0;
                    }
                    // A cursor resting right after a separator is moved off it: back one place
                    // while deleting, forward one place while typing.
                    if (selectionEnd > 1 && editable.charAt(selectionEnd - 1) == ' ') {
                        if (ThirdPartyLoginActivity.this.deletingPhone) {
                            selectionEnd--;
                        } else {
                            selectionEnd++;
                        }
                    }
                    ThirdPartyLoginActivity.this.phoneEdit.setSelection(selectionEnd);
                    this.shouldFormat = false;
                }
                // isInputValid needs the full 13-character formatted phone and a code of at least
                // 4 characters.
                ThirdPartyLoginActivity.this.loginButton.setEnabled(ThirdPartyLoginActivity.this.isInputValid());
                // 13 characters is a complete formatted number of 11 digits; only then may a code
                // be requested, unless the timer is running.
                if (!ThirdPartyLoginActivity.this.countingDown) {
                    if (editable.length() == 13) {
                        ThirdPartyLoginActivity.this.countDownView.setEnabled(true);
                        TextStyles.applyTextStyle(ThirdPartyLoginActivity.this.countDownView, 0);
                    } else {
                        ThirdPartyLoginActivity.this.countDownView.setEnabled(false);
                        TextStyles.applyTextStyle(ThirdPartyLoginActivity.this.countDownView, 1);
                    }
                }
                if (editable.length() <= 0) {
                    ThirdPartyLoginActivity.this.phoneDeleteView.setVisibility(View.GONE);
                    ThirdPartyLoginActivity.this.phoneHintView.setVisibility(View.VISIBLE);
                    return;
                }
                ThirdPartyLoginActivity.this.phoneDeleteView.setVisibility(View.VISIBLE);
                ThirdPartyLoginActivity.this.phoneHintView.setVisibility(View.GONE);
            }
        });
        // The code field has no formatting; each change only re-checks the login button and
        // switches the hint and the clear icon.
        this.codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                ThirdPartyLoginActivity.this.loginButton.setEnabled(ThirdPartyLoginActivity.this.isInputValid());
                if (editable.length() <= 0) {
                    ThirdPartyLoginActivity.this.codeHintView.setVisibility(View.VISIBLE);
                    ThirdPartyLoginActivity.this.codeDeleteView.setVisibility(View.GONE);
                    return;
                }
                ThirdPartyLoginActivity.this.codeHintView.setVisibility(View.GONE);
                ThirdPartyLoginActivity.this.codeDeleteView.setVisibility(View.VISIBLE);
            }
        });
        // The clear icon shows only while the field has focus and holds text.
        this.phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(ThirdPartyLoginActivity.this.phoneEdit.getText())) {
                    ThirdPartyLoginActivity.this.phoneDeleteView.setVisibility(View.VISIBLE);
                } else {
                    ThirdPartyLoginActivity.this.phoneDeleteView.setVisibility(View.GONE);
                }
            }
        });
        this.codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(ThirdPartyLoginActivity.this.codeEdit.getText())) {
                    ThirdPartyLoginActivity.this.codeDeleteView.setVisibility(View.VISIBLE);
                } else {
                    ThirdPartyLoginActivity.this.codeDeleteView.setVisibility(View.GONE);
                }
            }
        });
        this.countDownView.setOnClickListener(this);
        this.noReceiveLayout.setOnClickListener(this);
        this.loginButton.setOnClickListener(this);
    }

    /**
     * Empty title and no back arrow; the right-hand text view (the skip action) opens the
     * skip-bind dialog. It must run before initViews, which sets this view's visibility.
     */
    private void setupTitleBar() {
        setTitleText("");
        setTitleLeftVisible(false);
        this.skipView = getTitleBar().setRightTextView();
        this.skipView.setText("跳过");
        this.skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginTrack.trackChoiceLoginMode("TX_N5_1_2");
                ThirdPartyLoginActivity.this.showSkipBindDialog();
            }
        });
    }

    private void initViews(View view) {
        this.bindNormalContainer = (LinearLayout) findViewById(ViewIds.ll_bind_normal_container);
        this.jiguangLoginView = (JiguangApproveLoginView) findViewById(ViewIds.jiguang_login_view);
        // Marks the binding source for analytics; finish clears it again.
        AnalyticsLog.bindingSource = "2";
        this.bottomLayout = (LinearLayout) findViewById(ViewIds.ll_bottom_layout);
        this.operatorHintView = (TextView) findViewById(ViewIds.tv_operator_hint_content);
        this.avatarView = (NoDecorAvatarView) findViewById(ViewIds.nav_head);
        this.nameView = (TextView) findViewById(ViewIds.tv_name);
        this.phoneEdit = (EditText) findViewById(ViewIds.et_phone);
        this.phoneHintView = (TextView) findViewById(ViewIds.et_phone_hint);
        this.codeEdit = (EditText) findViewById(ViewIds.et_code);
        this.codeHintView = (TextView) findViewById(ViewIds.et_code_hint);
        this.countDownView = (TextView) findViewById(ViewIds.tv_count_down);
        this.noReceiveLayout = (StateRelativeLayout) findViewById(ViewIds.srl_no_receive);
        this.loginButton = (Button) findViewById(ViewIds.btn_login);
        this.phoneDeleteView = (ImageView) findViewById(ViewIds.iv_phone_delete);
        this.codeDeleteView = (ImageView) findViewById(ViewIds.iv_lock_delete);
        this.agreementCheckBox = (CheckBox) findViewById(ViewIds.checkbox_selector);
        // Hidden until requestJiguangLogin succeeds; the agreement must then be ticked, or
        // confirmed in the dialog, before a one-key bind.
        this.agreementCheckBox.setVisibility(View.GONE);
        this.agreementCheckBox.setOnClickListener(clickedView -> onAgreementToggled(clickedView));
        if (this.skipButtonType == 0) {
            this.skipView.setVisibility(View.VISIBLE);
            LoginTrack.trackChoiceLoginMode("TX_N5_1_1");
        } else if (this.skipButtonType == 1) {
            this.skipView.setVisibility(View.GONE);
        }
        this.phoneDeleteView.setOnClickListener(this);
        this.codeDeleteView.setOnClickListener(this);
        LoginTrack.trackChoiceLoginMode("TX_N5_0_1");
        // Starts in one-key mode because useSytaRex starts true; checkSytaRex then begins the
        // device check that may switch to the manual form.
        setOneKeyMode(this.useSytaRex);
        this.jiguangLoginView.setBindTxtVisible(false);
        // This activity is the view's AccountSwitchCallback, so the view's switch-number action
        // calls switchAccount.
        this.jiguangLoginView.setLoginListener(this);
        this.jiguangLoginView.setSwitchAccountText("切换手机号");
        checkSytaRex();
    }

    /**
     * Binds through the one-key flow, reusing the third-party code, avatar and name.
     * isHavePhoneType picks the waiting text and is passed on as isBind.
     */
    private void bindJiguangAccount(final String code, final String avatarUrl, final String name, final boolean isHavePhoneType) {
        this.loadingDialog.showLoading(this, isHavePhoneType ? getString(StringIds.third_party_login_bound_waiting) : getString(StringIds.third_party_login_register_waiting), false);
        JiguangLoginManager.registerOauth(this, code, avatarUrl, name, Sex.getSex(this.sex), new JiguangBindCallback() {
            @Override
            public void bindResult(BindResult bindResult) {
                if (bindResult != null) {
                    if (bindResult.success) {
                        ThirdPartyLoginActivity.this.onLoginSuccess(bindResult.zybuss, bindResult.passwordExist, bindResult.isRegistered, isHavePhoneType);
                    } else {
                        ThirdPartyLoginActivity.this.loadingDialog.dismiss();
                        ToastUtils.showShortToast(bindResult.errorInfo);
                        ThirdPartyLoginActivity.this.switchAccount();
                    }
                }
            }
        });
    }

    /**
     * Shows the waiting dialog unless one is already up. It falls back to manual mode when the
     * one-key feature is off, or after more than 4 failed verifications (the counter is reset
     * then); otherwise it starts verification, whose result arrives in onJiguangVerifyResult.
     */
    private void checkSytaRex() {
        if (!this.loadingDialog.isShowing()) {
            this.loadingDialog.showLoadingMessage(this, "请稍后...");
        }
        if (!JiguangLoginManager.isJiguangLoginEnabled(this)) {
            this.loadingDialog.dismiss();
            switchAccount();
            return;
        }
        if (this.verifyFailCount > 4) {
            this.verifyFailCount = 0;
            ToastUtils.showShortToast("验证失败，请稍后重试！");
            switchAccount();
            return;
        }
        JiguangLoginManager.initJiguang(this, (code, message) -> onJiguangVerifyResult(code, message));
    }

    private void onAgreementToggled(View view) {
        // The flag is read from the checkbox on every click.
        this.agreementChecked = this.agreementCheckBox.isChecked();
        AnalyticsLog.logRegisterStart(0, this.agreementCheckBox.isChecked() ? "1" : "2");
    }

    /**
     * Only a result equal to JiguangLoginManager.sceneCode counts as success and moves on to
     * pre-login; any other code adds one failure and falls back.
     */
    private void onJiguangVerifyResult(int code, String message) {
        if (code != JiguangLoginManager.sceneCode) {
            this.verifyFailCount++;
            switchAccount();
            return;
        }
        requestJiguangLogin();
    }

    private void bindPhoneWithJiguang() {
        LoginTrack.trackEventArgs("TX_N7_1_2", "JGBD_lastfrom", "1");
        bindJiguangAccount(this.thirdPartyCode, this.headUrl, this.userName, true);
    }

    /**
     * Posts to the UI thread, so the view changes in switchToPhoneLogin run on the main thread
     * whichever thread calls this.
     */
    @Override
    public void switchAccount() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ThirdPartyLoginActivity.this.switchToPhoneLogin();
            }
        });
    }

    private void switchToPhoneLogin() {
        // This is checked before useSytaRex is cleared, so the "left one-key" event is logged
        // only on the first switch.
        if (this.useSytaRex) {
            LoginTrack.trackEventArgs("JC_N7_0_1", "SJHBD_from", "2");
        }
        AnalyticsLog.logRegisterSuccess(0);
        // After this, onClick, onBackPressed and onLoginSuccess all take their manual-mode branch.
        this.useSytaRex = false;
        ToastUtils dialog = this.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        setOneKeyMode(false);
        // Focusability is set back here because dispatchTouchEvent clears it on taps outside the
        // fields.
        this.phoneEdit.setFocusable(true);
        this.phoneEdit.setFocusableInTouchMode(true);
        this.phoneEdit.setCursorVisible(true);
        ViewUtils.postToView(this.phoneEdit, this);
    }

    /**
     * Pre-fetches the device number. On success it stores the masked number and security type,
     * shows the number, sets the agreement text and reveals the checkbox; any other code falls
     * back to manual entry.
     */
    private void requestJiguangLogin() {
        JiguangLoginManager.preLogin(this, new JiguangCallback() {
            @Override
            public void loginResult(JiguangLoginResult jiguangLoginResult) {
                ThirdPartyLoginActivity.this.loadingDialog.dismiss();
                if (jiguangLoginResult.getCode() == JiguangLoginManager.sceneCode) {
                    LoginTrack.trackEventArgs("JC_N7_0_1", "SJHBD_from", "1");
                    ThirdPartyLoginActivity.this.phoneSecureNum = jiguangLoginResult.getPhoneSecureNum();
                    ThirdPartyLoginActivity.this.securityType = jiguangLoginResult.getSecurityType();
                    ThirdPartyLoginActivity.this.jiguangLoginView.setPhoneSecureNum(jiguangLoginResult.getPhoneSecureNum());
                    PassportAgreementHelper.setAgreementText(ThirdPartyLoginActivity.this, ThirdPartyLoginActivity.this.operatorHintView, jiguangLoginResult.getSecurityType(), PassportAgreementHelper.textColor);
                    ThirdPartyLoginActivity.this.agreementCheckBox.setVisibility(View.VISIBLE);
                    return;
                }
                ThirdPartyLoginActivity.this.switchAccount();
            }
        });
    }

    /**
     * In one-key mode the bind button works at once; in manual mode it starts disabled until the
     * input watchers find a valid phone and code.
     */
    private void setOneKeyMode(boolean oneKey) {
        this.bindNormalContainer.setVisibility(oneKey ? View.GONE : View.VISIBLE);
        this.jiguangLoginView.setVisibility(oneKey ? View.VISIBLE : View.GONE);
        this.bottomLayout.setVisibility(oneKey ? View.VISIBLE : View.GONE);
        if (oneKey) {
            this.loginButton.setText("本机号码一键绑定");
            this.loginButton.setEnabled(true);
            LoginTrack.trackEventArgs("TX_N7_1_1", "JGBD_lastfrom", "1");
        } else {
            this.loginButton.setText("绑定");
            this.loginButton.setEnabled(false);
        }
        if (oneKey) {
            AnalyticsLog.logPageShow(0);
        } else {
            AnalyticsLog.logLoginCancel(0);
        }
    }

    /**
     * The left button ("跳过", skip) registers without a phone: empty verify code and phone with
     * isBind false, which reportBindFrom later logs as registration without a phone. The right
     * button has no action of its own.
     */
    private void showSkipBindDialog() {
        this.loadingDialog.showDialog(this, "建议绑定手机号", "跳过", "绑定", new ToastUtils.DialogButtonListener() {
            @Override
            public void OnLeftButtonClick() {
                ThirdPartyLoginActivity.this.registerThirdParty(ThirdPartyLoginActivity.this.thirdPartyCode, "", ThirdPartyLoginActivity.this.getLoginTypeName(ThirdPartyLoginActivity.this.loginType), "", ThirdPartyLoginActivity.this.headUrl, ThirdPartyLoginActivity.this.userName, false);
            }

            @Override
            public void OnRightButtonClick() {
            }
        }, "这次不绑定没机会了！绑定已注册手机\n号可合并所有数据", false, false, null);
    }

    /**
     * Shown from the no-receive entry; its text is filled from the token and the provider number
     * that the token request returned.
     */
    private void showNoReceiveDialog() {
        this.loadingDialog.showSpannedDialog(this, getString(StringIds.third_party_login_count_down_dialog_title), getString(StringIds.third_party_login_count_down_dialog_cancel), getString(StringIds.third_party_login_count_down_dialog_send), new ToastUtils.DialogButtonListener() {
            @Override
            public void OnLeftButtonClick() {
                ThirdPartyLoginActivity.this.loadingDialog.cancelDialog();
            }

            @Override
            public void OnRightButtonClick() {
                ThirdPartyLoginActivity.this.loadingDialog.cancelDialog();
                // Opens an SMS to the provider with the token as its body; the result returns
                // through onActivityResult with request 1, which starts the checking round.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("smsto:" + ThirdPartyLoginActivity.this.smsProvider));
                intent.putExtra("sms_body", ThirdPartyLoginActivity.this.smsBody);
                try {
                    ThirdPartyLoginActivity.this.startActivityForResult(intent, 1);
                    // Set only after the start call returns, so if the messaging app cannot be
                    // opened no checking round will start.
                    ThirdPartyLoginActivity.this.smsSent = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, Html.fromHtml(getString(StringIds.user_no_receive_verify_code_dialog_content, new Object[]{this.smsBody, this.smsProvider})));
    }

    /**
     * Runs a 60-second countdown with 1-second ticks, replacing any earlier timer, so that
     * overlapping timers never both write the view.
     */
    private void startCountDownTimer() {
        this.countDownView.setEnabled(false);
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        this.countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                ThirdPartyLoginActivity.this.countingDown = true;
                long seconds = millisUntilFinished / 1000L;
                ThirdPartyLoginActivity.this.countDownView.setText(ThirdPartyLoginActivity.this.getString(StringIds.passport_verify_code_remaining_time, seconds));
                ThirdPartyLoginActivity.this.countDownView.setEnabled(false);
                TextStyles.applyTextStyle(ThirdPartyLoginActivity.this.countDownView, 2);
                // The no-receive entry appears once the remaining whole seconds reach 30, and only
                // when the server allowed it.
                if (ThirdPartyLoginActivity.this.showNoReceiveButton && seconds == 30L) {
                    ThirdPartyLoginActivity.this.noReceiveLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                ThirdPartyLoginActivity.this.countingDown = false;
                // When the countdown ends, resend is offered again only if a complete 13-character
                // number is still in the field.
                if (ThirdPartyLoginActivity.this.phoneEdit.getText().toString().length() == 13) {
                    ThirdPartyLoginActivity.this.countDownView.setEnabled(true);
                    TextStyles.applyTextStyle(ThirdPartyLoginActivity.this.countDownView, 0);
                } else {
                    ThirdPartyLoginActivity.this.countDownView.setEnabled(false);
                    TextStyles.applyTextStyle(ThirdPartyLoginActivity.this.countDownView, 1);
                }
                ThirdPartyLoginActivity.this.countDownView.setText(ThirdPartyLoginActivity.this.getString(StringIds.passport_get_verify_code_again));
            }
        };
        this.countDownTimer.start();
    }

    /**
     * Shared by the manual bind, the skip path (empty verify code and phone) and the SMS check. A
     * non-null reply goes to onLoginSuccess, which still fails on an empty session token.
     */
    void registerThirdParty(String code, String verify, String loginTypeName, final String phone, final String avatarUrl, final String name, final boolean isBind) {
        this.loadingDialog.showLoading(this, isBind ? getString(StringIds.third_party_login_bound_waiting) : getString(StringIds.third_party_login_register_waiting), false);
        PassportApi.getApi().oauthRegister(this, code, verify, loginTypeName, phone, avatarUrl, name, 1, Sex.getSex(this.sex), new Callback() {
            public void onRegisterResult(OauthregisterStatus oauthregisterStatus) {
                if (oauthregisterStatus != null) {
                    // Recorded so that reportBindFrom tells a phone bind from the skip path, which
                    // passes an empty phone.
                    ThirdPartyLoginActivity.this.phoneSecureNum = phone;
                    ThirdPartyLoginActivity.this.onLoginSuccess(oauthregisterStatus.zybuss, oauthregisterStatus.passwordExist, oauthregisterStatus.isRegistered, isBind);
                    return;
                }
                ThirdPartyLoginActivity.this.loadingDialog.dismiss();
                ToastUtils.showShortToast(isBind ? ThirdPartyLoginActivity.this.getString(StringIds.third_party_bound_fail) : ThirdPartyLoginActivity.this.getString(StringIds.third_party_register_fail));
            }

            @Override
            public void callback(Object result) {
                onRegisterResult((OauthregisterStatus) result);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException netException) {
                ThirdPartyLoginActivity.this.loadingDialog.dismiss();
                ToastUtils.showShortToast(netException.getErrorCode().getInfo());
            }
        });
    }

    /**
     * Each call replaces the previous request. A reply with a code registers at once; a reply with
     * a wait time schedules another call after that many seconds, until 30 seconds have passed
     * since the SMS round began.
     */
    void pollTokenCheck() {
        if (this.tokenCheckCancelled) {
            return;
        }
        Request request = this.tokenCheckRequest;
        if (request != null) {
            request.cancel();
        }
        this.tokenCheckRequest = PassportApi.getApi().queryTokenCheck(this, this.phoneEdit.getText().toString().replaceAll(" ", ""), new Callback() {
            public void onTokenCheckResult(TokenCheckStatus tokenCheckStatus) {
                // The checking dialog is closed on every reply, including one that schedules a
                // retry.
                ThirdPartyLoginActivity.this.loadingDialog.cancelDialog();
                if (tokenCheckStatus == null) {
                    return;
                }
                if (tokenCheckStatus.veri != 0) {
                    // The code is zero-padded to four digits, so a veri of 42 becomes "0042".
                    ThirdPartyLoginActivity.this.verifyCode = String.format(Locale.US, "%04d", tokenCheckStatus.veri);
                    ThirdPartyLoginActivity.this.registerThirdParty(ThirdPartyLoginActivity.this.thirdPartyCode, ThirdPartyLoginActivity.this.verifyCode, ThirdPartyLoginActivity.this.getLoginTypeName(ThirdPartyLoginActivity.this.loginType), ThirdPartyLoginActivity.this.phoneEdit.getText().toString().replaceAll(" ", ""), ThirdPartyLoginActivity.this.headUrl, ThirdPartyLoginActivity.this.userName, true);
                } else if (tokenCheckStatus.time > 0) {
                    // Past 30 seconds the poll stops with a failure toast. Before that, a time of
                    // 3, for example, schedules the next poll after 3000 ms.
                    if (System.currentTimeMillis() - ThirdPartyLoginActivity.this.sendStartTime > 30000L) {
                        ToastUtils.showToast(ThirdPartyLoginActivity.this, "短信校验失败,请稍后重试", false);
                        return;
                    }
                    ThirdPartyLoginActivity.this.noReceiveLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ThirdPartyLoginActivity.this.pollTokenCheck();
                        }
                    }, tokenCheckStatus.time * 1000);
                }
            }

            @Override
            public void callback(Object result) {
                onTokenCheckResult((TokenCheckStatus) result);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException netException) {
                ThirdPartyLoginActivity.this.loadingDialog.cancelDialog();
                ToastUtils.showToast(ThirdPartyLoginActivity.this, netException.getErrorCode().getInfo(), false);
            }
        });
    }

    boolean isInputValid() {
        return this.phoneEdit.getText().toString().length() == 13 && this.codeEdit.getText().toString().length() >= 4;
    }

    /**
     * 1 gives "weixin", 2 gives "qq", and any other type gives an empty string.
     */
    String getLoginTypeName(int type) {
        if (type != 1) {
            return type != 2 ? "" : "qq";
        }
        return "weixin";
    }

    /**
     * An empty session token is treated as failure. Otherwise the token is saved before
     * loginWithUserInfo, so the profile request can use the new session.
     */
    void onLoginSuccess(String zybuss, int passwordExist, int isRegistered, boolean isBind) {
        if (TextUtils.isEmpty(zybuss)) {
            this.loadingDialog.dismiss();
            ToastUtils.showShortToast(isBind ? getString(StringIds.third_party_bound_fail) : getString(StringIds.third_party_register_fail));
            return;
        }
        ZybussSession.getInstance().saveZybuss(zybuss);
        // isRegistered counts as true only when it equals 1.
        loginWithUserInfo(isBind, isRegistered == 1);
        if (this.useSytaRex) {
            LoginTrack.trackEventArgs("JC_N7_1_2", "SJHBD_from", "1");
        } else {
            LoginTrack.trackEventArgs("JC_N7_1_2", "SJHBD_from", "2");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        // A tap ending inside a field makes it focusable. A tap anywhere else removes
        // focusability from both fields and hides the keyboard.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (PassportAgreementHelper.isPointInView(this.phoneEdit, x, y)) {
                this.phoneEdit.setFocusable(true);
                this.phoneEdit.setFocusableInTouchMode(true);
                this.phoneEdit.setCursorVisible(true);
                ViewUtils.postToView(this.phoneEdit, this);
            } else if (PassportAgreementHelper.isPointInView(this.codeEdit, x, y)) {
                this.codeEdit.setFocusable(true);
                this.codeEdit.setFocusableInTouchMode(true);
                this.codeEdit.setCursorVisible(true);
                ViewUtils.postToView(this.codeEdit, this);
            } else {
                this.phoneEdit.setFocusable(false);
                this.phoneEdit.setCursorVisible(false);
                this.phoneEdit.setFocusableInTouchMode(false);
                this.codeEdit.setFocusable(false);
                this.codeEdit.setCursorVisible(false);
                this.codeEdit.setFocusableInTouchMode(false);
                SystemUiUtils.hideSoftInput(this);
            }
        }
        // The event is always passed on, so the fields and buttons still get their normal touch
        // handling after the focus changes above.
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Type 1 is reported as "2" and type 2 as "1", the same mapping initContent uses for
     * thirdPartyType; other types report nothing.
     */
    void reportBindFrom() {
        String event;
        // An empty phoneSecureNum means this finished through the skip path. That is reported as
        // registration without a phone.
        if (TextUtils.isEmpty(this.phoneSecureNum)) {
            event = "LOGIN_BINDTHIRDPARTY_REGISTER_WITHOUTPHONE";
        } else {
            event = "LOGIN_BINDTHIRDPARTY_BIND_PHONE";
        }
        int type = this.loginType;
        if (type != 1) {
            if (type == 2) {
                LoginTrack.trackEventArgs(event, "thirdPartyType", "1");
                return;
            }
            return;
        }
        LoginTrack.trackEventArgs(event, "thirdPartyType", "2");
    }

    @Override
    public void finish() {
        super.finish();
        // Resets the source set in initViews, whichever path closes the screen.
        AnalyticsLog.bindingSource = "";
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.login_activity_third_party_login;
    }

    /**
     * The order matters: extras must be read before the title bar and views use skipButtonType and
     * loginType, and the title bar must exist before initViews changes the skip view.
     */
    @Override
    public void initContent() {
        setSwipeBackEnabled(false);
        readIntentExtras();
        int type = this.loginType;
        if (type == 1) {
            AnalyticsLog.thirdPartyType = "2";
        } else if (type == 2) {
            AnalyticsLog.thirdPartyType = "1";
        } else {
            AnalyticsLog.thirdPartyType = "";
        }
        LoginTrack.trackChoiceLoginMode("TX_N7_0_1");
        setupTitleBar();
        initViews(null);
        bindHeadAndName();
        setupListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 101 is the captcha screen. The token flow continues only when both the ticket
        // and the random string came back non-empty; otherwise nothing happens.
        if (requestCode == 101) {
            if (intent != null) {
                this.captchaTicket = intent.getStringExtra("ticket");
                this.captchaRandStr = intent.getStringExtra("randstr");
                if (!TextUtils.isEmpty(this.captchaTicket) && !TextUtils.isEmpty(this.captchaRandStr)) {
                    startCountDownTimer();
                    requestLoginToken();
                }
            }
        } else if (requestCode == 1) {
            showTrainDialogAndCheck();
        }
    }

    /**
     * Leaves with result 19, as finishWithResult does, and logs which mode the screen was in.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
        if (this.useSytaRex) {
            AnalyticsLog.logRegisterFail(0);
        } else {
            AnalyticsLog.logLoginSuccess(0);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The resend view starts a phone check, which may lead to captcha, the timer and the token
        // request.
        if (ViewIds.tv_count_down == id) {
            checkPhoneStatus();
            AnalyticsLog.logLoginFail(0);
        } else if (ViewIds.srl_no_receive == id) {
            showNoReceiveDialog();
        } else if (ViewIds.btn_login == id) {
            // One-key binding is gated on the agreement; manual binding sends the typed code and
            // the phone without its spaces.
            if (this.useSytaRex) {
                checkAgreementThen(new Runnable() {
                    @Override
                    public void run() {
                        ThirdPartyLoginActivity.this.bindPhoneWithJiguang();
                    }
                });
            } else {
                registerThirdParty(this.thirdPartyCode, this.codeEdit.getText().toString(), getLoginTypeName(this.loginType), this.phoneEdit.getText().toString().replaceAll(" ", ""), this.headUrl, this.userName, true);
            }
            if (this.useSytaRex) {
                AnalyticsLog.logBindClick(0);
            } else {
                AnalyticsLog.logLoginStart(0);
            }
        } else if (ViewIds.iv_phone_delete == id) {
            if (this.phoneEdit != null) {
                this.phoneEdit.setText("");
            }
        } else if (ViewIds.iv_lock_delete != id) {
        } else {
            if (this.codeEdit != null) {
                this.codeEdit.setText("");
            }
        }
    }

    /**
     * Sets the cancel flag so a poll already posted with postDelayed returns at once, then stops
     * the live request and the timer and resets the pre-login state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.tokenCheckCancelled = true;
        Request request = this.tokenCheckRequest;
        if (request != null) {
            request.cancel();
        }
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        JiguangLoginManager.resetPreLogin();
    }

    @Override
    protected void onResume() {
        // Returning from the messaging app starts the checking round, unless onActivityResult
        // already consumed smsSent.
        super.onResume();
        showTrainDialogAndCheck();
    }
}
