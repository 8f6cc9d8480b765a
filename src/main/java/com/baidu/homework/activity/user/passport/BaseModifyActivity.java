/*
 * Provides the shared screen for a phone, verification code and new password form; subclasses
 * supply submitModify and onConfirm. bindViews wires a text watcher on each field, and each
 * watcher recomputes whether the confirm and get-code buttons are enabled. The phone watcher also
 * reformats the digits into 3-4-4 groups and repositions the cursor. A 60-second
 * ResendCountDownTimer, created in onCreate, owns the get-code button while it runs. Through
 * timerListener it calls updateCountdown on every tick, then restores the button when it finishes
 * or when handleError cancels it.
 */
package com.baidu.homework.activity.user.passport;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.TextStyles;
import app.callback.ViewUtils;
import app.dialog.sheet.DialogFactory;
import app.dialog2.ToastUtils;
import app.login.resources.DrawableRes;
import app.login.resources.LayoutIds;
import app.login.resources.StringIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.user.login.AppIdUtil;
import com.baidu.homework.activity.user.newpassport.LoginBaseActivity;
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.utils.SystemUiUtils;

public abstract class BaseModifyActivity extends LoginBaseActivity {

    protected EditText accountInput;
    protected TextView accountHint;
    protected EditText verifyCodeInput;
    protected TextView verifyCodeHint;
    protected EditText passwordInput;
    protected TextView passwordHint;
    protected Button getVerifyCodeButton;
    protected Button confirmButton;
    protected View accountVerifyCodeLayout;
    protected View accountLayout;
    protected ImageView passwordToggleEye;
    protected ResendCountDownTimer countDownTimer;
    protected final DialogFactory netHelper = new DialogFactory();
    protected RelativeLayout bottomLayout;
    
    // 为手机号添加的清空按钮
    View clearAccountButton;
    // 为验证码添加了清空按钮
    View clearVerifyCodeButton;
    // 为密码添加了清空按钮
    View clearPasswordButton;

    /**
     * Static, so its value carries over between instances; it holds the phone field length seen by
     * the last formatting pass.
     */
    static int previousLength;
    
    /**
     * True when the last formatting pass saw the text shrink; used to step the cursor back over a
     * space instead of forward.
     */
    boolean deleting = false;

    /**
     * The password rows; when ensurePassContainer is not on screen, the phone and code watchers
     * enable confirm without a valid password.
     */
    protected RelativeLayout ensurePassLayout;
    
    protected LinearLayout ensurePassContainer;

    /*判断点击edit时软键盘的展示与隐藏*/
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // These are coordinates within the view that received the event, not screen coordinates,
        // and isPointInView is tested with them directly.
        float rawX = event.getX();
        float rawY = event.getY();

        // Only finger-up is handled; the event is still passed to super afterwards, so normal
        // dispatch is unchanged.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (PassportAgreementHelper.isPointInView(accountInput, rawX, rawY)) {
                accountInput.setFocusable(true);
                accountInput.setFocusableInTouchMode(true);
                accountInput.setCursorVisible(true);
                ViewUtils.postToView(accountInput, this);
            } else if (PassportAgreementHelper.isPointInView(verifyCodeInput, rawX, rawY)) {
                verifyCodeInput.setFocusable(true);
                verifyCodeInput.setFocusableInTouchMode(true);
                verifyCodeInput.setCursorVisible(true);
                ViewUtils.postToView(verifyCodeInput, this);
            } else if (PassportAgreementHelper.isPointInView(passwordInput, rawX, rawY)) {
                passwordInput.setFocusable(true);
                passwordInput.setFocusableInTouchMode(true);
                passwordInput.setCursorVisible(true);
                ViewUtils.postToView(passwordInput, this);
            } else {
                // A tap outside all three inputs makes them unfocusable and hides the keyboard;
                // they become focusable again only when a later tap lands on one.
                accountInput.setFocusable(false);
                accountInput.setCursorVisible(false); //光标不显示
                accountInput.setFocusableInTouchMode(false);
                verifyCodeInput.setFocusable(false);
                verifyCodeInput.setCursorVisible(false);
                verifyCodeInput.setFocusableInTouchMode(false);
                passwordInput.setFocusable(false);
                passwordInput.setCursorVisible(false);
                passwordInput.setFocusableInTouchMode(false);
                SystemUiUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(event);
    }



    @Override
    public int getLayoutId() {
        return LayoutIds.passport_activity_modify_password;
    }

    @Override
    public void bindViews() {
        // The inputs and buttons referenced by the listeners below are looked up later in this
        // method, but they are dereferenced only when text, focus or click events arrive, by which
        // time all are assigned.
        ensurePassLayout = (RelativeLayout) findViewById(ViewIds.ensurepass1);
        ensurePassContainer = (LinearLayout) findViewById(ViewIds.ensurepass1_layout);
        clearVerifyCodeButton = findViewById(ViewIds.clear_newpass_verifyvode);

        accountLayout = findViewById(ViewIds.account_layout);
        accountVerifyCodeLayout = findViewById(ViewIds.account_verify_code_layout);
        passwordToggleEye = (ImageView) findViewById(ViewIds.passport_phone_number_input_eye);
        accountInput = (EditText) findViewById(ViewIds.account);
        accountHint = (TextView) findViewById(ViewIds.account_txt);
        bottomLayout = (RelativeLayout) findViewById(ViewIds.rl_bottom_layout);
        // Flips between masked and plain text by checking the current transformation method, and
        // swaps the eye icon to match.
        passwordToggleEye.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (passwordInput.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordToggleEye.setImageResource(DrawableRes.login_activity_choice_mode_open_eye);
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordToggleEye.setImageResource(DrawableRes.login_activity_choice_mode_close_eye);
                }
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the password.
                passwordInput.setSelection(passwordInput.getText().length());
            }
        });

        clearVerifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyCodeInput.setText("");
            }
        });

        // Both keeps the button states in sync and reformats digits; onTextChanged decides whether
        // afterTextChanged reformats, and beforeTextChanged counts the spaces present before the
        // edit.
        accountInput.addTextChangedListener(new TextWatcher() {
            private int lastLength = 0 ;
            private boolean shouldProcess = true;
            private int currentLength = 0;
            private int spaceCountBefore = 0,spaceCountAdded = 0;;
            public void afterTextChanged(Editable s) {
                /*-----------输入监听部分-----------*/
                if (TextUtils.isEmpty(accountInput.getText())) {
                    // 没有输入手机号, 则显示占位文字, 不显示清空按钮
                    accountHint.setVisibility(View.VISIBLE);
                    clearAccountButton.setVisibility(View.GONE);

                    // While the countdown runs the button is left alone, so the remaining-seconds
                    // text stays until the timer ends.
                    if (countDownTimer != null && !countDownTimer.isRunning()) {
                        getVerifyCodeButton.setEnabled(false);
                        TextStyles.applyTextStyle(getVerifyCodeButton, 1);
                    }

                    confirmButton.setEnabled(false);
                } else {
                    // 输入了手机号, 不显示占位文字, 显示清空按钮
                    clearAccountButton.setVisibility(View.VISIBLE);
                    accountHint.setVisibility(View.GONE);

                    // Spaces from the display grouping are stripped before validation.
                    if (InputValidator.isValidPhone(accountInput.getText().toString().replaceAll(" ", "")) &&
                            (countDownTimer == null || !countDownTimer.isRunning())) {
                        getVerifyCodeButton.setEnabled(true);
                        TextStyles.applyTextStyle(getVerifyCodeButton, 0);
                    } else if (countDownTimer == null || !countDownTimer.isRunning()) {
                        getVerifyCodeButton.setEnabled(false);
                        TextStyles.applyTextStyle(getVerifyCodeButton, 1);

                    }

                    // Confirm is allowed either when all three fields pass, or when phone and code
                    // pass and the password rows are hidden.
                    if (isPhoneValid() && isVerifyCodeValid() && isPasswordValid()) {
                        confirmButton.setEnabled(true);
                    } else if(isPhoneValid() && !ensurePassContainer.isShown() && isVerifyCodeValid()) {
                        confirmButton.setEnabled(true);
                    } else{
                        confirmButton.setEnabled(false);
                    }
                }
                /*-----------监听部分完-----------*/

                /*-----------显示监听部分-----------*/
                if(shouldProcess){
                    // Compares against the static previousLength to tell deletion from typing
                    // before the text is rewritten.
                    if(currentLength - previousLength<0){
                        deleting = true;
                    }else{
                        deleting = false;
                    }
                    previousLength = currentLength;
                    // Captured before replace(), because replacing the whole text moves the
                    // selection.
                    int cursorPosition=accountInput.getSelectionEnd();
                    // Rebuilds from digits alone, so the pass is idempotent when it runs again on
                    // already grouped text.
                    String str = s.toString().replaceAll(" ","");
                    StringBuffer sb = new StringBuffer(str);
                    spaceCountAdded = 0;
                    int len = 1;
                    // Inserts spaces after the 3rd and 7th digits: 13812345678 becomes 138 1234
                    // 5678; the offset len accounts for spaces already inserted into sb.
                    for (int i = 0; i < str.length(); i++) {
                        if (i == 2) {
                            sb.insert(i + len, " ");
                            len++;
                            spaceCountAdded++;
                        } else if (i == 6) {
                            sb.insert(i + len, " ");
                            len++;
                            spaceCountAdded++;
                        }
                    }
                    String afterChange = sb.toString();
                    // With exactly 3 or 7 digits a space would be left dangling: 138 becomes 138
                    // with its trailing space removed, and spaceCountAdded drops back to 0.
                    if(afterChange.endsWith(" ")){
                        afterChange = afterChange.substring(0,afterChange.length()-1);
                        spaceCountAdded--;
                    }
                    // replace() fires this same watcher again, including beforeTextChanged, which
                    // resets spaceCountBefore; the values are saved and restored so the cursor
                    // math below uses this pass's counts.
                    int savedSpaceCountBefore = spaceCountBefore, savedSpaceCountAdded = spaceCountAdded;
                    boolean savedDeleting = deleting;
                    // Replacing the whole text also re-runs the button-state logic above for the
                    // formatted string.
                    s.replace(0, s.length(), afterChange);
                    spaceCountBefore = savedSpaceCountBefore;
                    spaceCountAdded = savedSpaceCountAdded;
                    deleting = savedDeleting;
                    // Example: 138 1234 holds 1 space; typing 5 gives 138 1234 5 with 2 spaces, so
                    // the cursor moves from 9 to 10 to stay after the 5.
                    if(spaceCountAdded > spaceCountBefore){
                        cursorPosition += (spaceCountAdded - spaceCountBefore);
                    }
                    // Clamped because removing a trailing space can leave the saved cursor past
                    // the end; deleting 5 from 138 1234 5 leaves cursor 9 on text of length 8.
                    if(cursorPosition>s.length()){
                        cursorPosition = s.length();
                    }else if(cursorPosition<0){
                        cursorPosition = 0;
                    }
                    // A cursor sitting just after a space is moved off it, backward while deleting
                    // and forward while typing.
                    if(cursorPosition > 1){

                        if(s.charAt(cursorPosition-1)==' '){
                            if(deleting){
                                cursorPosition --;
                            }else{
                                cursorPosition ++;
                            }
                        }
                    }
                    accountInput.setSelection(cursorPosition);
                    // Cleared so the next afterTextChanged does not reformat unless onTextChanged
                    // sees a new length.
                    shouldProcess = false;
                }
            }

            public void beforeTextChanged(CharSequence s,
                    int start, int count, int after)
            {
                // Runs before every edit, including the programmatic replace() above.
                lastLength = s.length();
                spaceCountBefore = 0;
                for(int i = 0; i<s.toString().length();i++){
                    if(s.charAt(i)==' '){
                        spaceCountBefore++;
                    }
                }

            }

            public void onTextChanged(CharSequence s,
                    int start, int before, int count)
            {
                currentLength = s.length();
                // Reformatting starts only when the length actually changed and exceeds 3
                // characters; shorter input never needs a space.
                if(currentLength!=lastLength&&currentLength>3){
                    shouldProcess = true;
                }else{
                    shouldProcess = false;
                }
            }
        });
        
        verifyCodeInput = (EditText) findViewById(ViewIds.verifycode);
        verifyCodeHint = (TextView) findViewById(ViewIds.verifycode_txt);
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same confirm rule as the phone watcher, recomputed whenever the code changes.
                if (isPhoneValid() && isVerifyCodeValid() && isPasswordValid()) {
                    confirmButton.setEnabled(true);
                } else if(isPhoneValid() && !ensurePassContainer.isShown() && isVerifyCodeValid()) {
                    confirmButton.setEnabled(true);
                } else{
                    confirmButton.setEnabled(false);
                }

                if (TextUtils.isEmpty(verifyCodeInput.getText())) {
                    // 没有输入验证码, 则显示占位文字, 不显示清空按钮
                    clearVerifyCodeButton.setVisibility(View.GONE);
                    verifyCodeHint.setVisibility(View.VISIBLE);
                } else {
                    // 输入了验证码, 不显示占位文字, 显示清空按钮
                    clearVerifyCodeButton.setVisibility(View.VISIBLE);
                    verifyCodeHint.setVisibility(View.GONE);
                }
            }
        });
        
        
        passwordInput = (EditText) findViewById(ViewIds.edit_pass);
        passwordHint = (TextView) findViewById(ViewIds.edit_pass_txt);
        clearPasswordButton = findViewById(ViewIds.clear_newpass);
        // The password starts in plain text with the open-eye icon, matching the toggle's
        // first-click branch.
        this.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        this.passwordToggleEye.setImageResource(DrawableRes.login_activity_choice_mode_open_eye);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(passwordInput.getText())) {
                    // 没有输入密码, 则显示占位文字, 不显示清空按钮
                    passwordHint.setVisibility(View.VISIBLE);
                    clearPasswordButton.setVisibility(View.GONE);

                    confirmButton.setEnabled(false);
                } else {
                    // 输入了密码, 不显示占位文字, 显示清空按钮
                    passwordHint.setVisibility(View.GONE);
                    clearPasswordButton.setVisibility(View.VISIBLE);

                    // Unlike the other two watchers, this one requires a valid password even when
                    // the password rows are hidden.
                    if (isPhoneValid() && isVerifyCodeValid() && isPasswordValid()) {
                        confirmButton.setEnabled(true);
                    } else {
                        confirmButton.setEnabled(false);
                    }
                }
            }
        });
        
        
        confirmButton = (Button) findViewById(ViewIds.modify_confirm);
        // Starts disabled; only the watchers enable it once the inputs qualify.
        this.confirmButton.setEnabled(false);
        this.confirmButton.setOnClickListener(this.clickListener);

        this.getVerifyCodeButton = (Button) findViewById(ViewIds.change_verifycode);

        // Assigned here, after the phone watcher that uses it is registered; the watcher only
        // reads it when the text changes.
        clearAccountButton = findViewById(ViewIds.clear_account); //  清空手机号
        clearPasswordButton = findViewById(ViewIds.clear_newpass);
        clearPasswordButton.setOnClickListener(clickListener);
        this.getVerifyCodeButton.setOnClickListener(this.clickListener);
        clearAccountButton.setOnClickListener(this.clickListener);
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(accountInput.getText())) {
                    clearAccountButton.setVisibility(View.VISIBLE);
                } else {
                    clearAccountButton.setVisibility(View.GONE);
                }
            }
        });

        verifyCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(verifyCodeInput.getText())) {
                    clearVerifyCodeButton.setVisibility(View.VISIBLE);
                } else {
                    clearVerifyCodeButton.setVisibility(View.GONE);
                }
            }
        });

        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(passwordInput.getText())) {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Checks only that there are at least 11 characters after removing spaces; InputValidator is
     * used elsewhere for the phone format.
     */
    protected boolean isPhoneValid() {
        return !TextUtils.isEmpty(accountInput.getText()) && accountInput.getText().toString().replaceAll(" ","").length()>=11;
    }

    /**
     * Length check only: 8 or more characters of any kind.
     */
    protected boolean isPasswordValid() {
        return !TextUtils.isEmpty(passwordInput.getText()) && passwordInput.getText().length()>=8;
    }

    /**
     * Field initializers run when the object is built, so this listener exists before bindViews
     * registers it; dispatch is by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (ViewIds.modify_confirm == id) {
                onConfirm();
            } else if (ViewIds.change_verifycode == id) {
                onVerifyCodeClick();
            } else if (ViewIds.clear_account == id) {
                if (accountInput != null) {
                    accountInput.setText("");
                    v.setVisibility(View.GONE);
                }
            } else if (ViewIds.clear_newpass == id) {
                if (passwordInput != null) {
                    passwordInput.setText("");
                    v.setVisibility(View.GONE);
                }
            }
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // FLAG_SECURE is added before super.onCreate so the window is protected from its first
        // frame.
        if (!AppIdUtil.isSpecialApp()) {
            // 禁止截屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        super.onCreate(savedInstanceState);

        // A 60000 ms countdown with 1000 ms ticks; ticks reach updateCountdown through
        // timerListener, which is already set because field initializers run at construction.
        countDownTimer = new ResendCountDownTimer(60000L, 1000L);
        countDownTimer.setListener(timerListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks do not reach views after the activity is
        // destroyed.
        if (countDownTimer != null && countDownTimer.isRunning()) {
            countDownTimer.cancelCountDown();
        }
    }
    
    public abstract void submitModify();

    public abstract void onConfirm();

    protected void onVerifyCodeClick() {
        // 修改密码页不启动倒计时
        if (!(this instanceof ModifyPasswordActivity)) {
            countDownTimer.startCountDown();
        }

        submitModify();
    }

    protected void handleError(NetException e) {
        // Cancelling does not fire onFinish, so updateCountdown(0) is called directly to restore
        // the button.
        countDownTimer.cancelCountDown();//请求错误，取消倒计时
        updateCountdown(0);
        // Reads the error code without a null check, so callers must pass an exception that
        // carries one.
        String errMsg = e.getErrorCode().getInfo();
        ToastUtils.showToast(this, errMsg, false);
    }

    /**
     * Length check only: 4 or more characters.
     */
    protected boolean isVerifyCodeValid() {
        return !TextUtils.isEmpty(verifyCodeInput.getText()) && verifyCodeInput.getText().length()>=4;
    }

    void updateCountdown(long ms) {
        if (getVerifyCodeButton == null) {
            return;
        }
        // The countdown text is shown only while the timer runs and time remains; ms of 0 or less
        // restores the normal label.
        if (countDownTimer != null && countDownTimer.isRunning() && ms > 0) {
            getVerifyCodeButton.setEnabled(false);
            TextStyles.applyTextStyle(getVerifyCodeButton, 2);
            // Integer division truncates: 59500 ms shows as 59 seconds.
            getVerifyCodeButton.setText(getString(
                    StringIds.passport_verify_code_remaining_time,
                    ms / 1000));
        } else if (accountInput != null) {
            String phoneNum = accountInput.getText().toString().replaceAll(" ","");
            // With an invalid phone only the style changes; the button keeps whatever enabled
            // state it already had.
            if (InputValidator.isValidPhone(phoneNum)) {
                getVerifyCodeButton.setEnabled(true);
                TextStyles.applyTextStyle(getVerifyCodeButton, 0);
            } else {
                TextStyles.applyTextStyle(getVerifyCodeButton, 1);
            }
            getVerifyCodeButton.setText(getString(StringIds.passport_get_verify_code_again));
        }
    }

    /**
     * Routes each tick and the finish through updateCountdown; the finish passes 0 to restore the
     * button.
     */
    ResendCountDownTimer.CountDownListener timerListener =
            new ResendCountDownTimer.CountDownListener() {
        @Override
        public void onRemainingTick(long millisUntilFinished) {
            updateCountdown(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            updateCountdown(0);
        }
    };

}
