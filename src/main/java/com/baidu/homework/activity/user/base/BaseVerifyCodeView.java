/*
 * Abstract phone-number and SMS-code form. It inflates the layout named by getLayoutId and wires
 * the inputs, delete icons, agreement checkbox and buttons in initView. User actions go to
 * overridable hooks (onVerifyCodeBtnClick, onBindBtnClick, onQuickBtnClick, onCheckBoxClick),
 * which do nothing here. The code button is enabled only for a valid number, and the login button
 * only when a code is also typed. After requesting a code, a subclass calls startTimer, which runs
 * a 60-second cooldown on the code button. The cooldown end is kept as an elapsed-realtime
 * deadline, so the timer is cancelled on detach and resumes or finishes on reattach.
 */
package com.baidu.homework.activity.user.base;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.user.bind.BindDialogView;
import com.baidu.homework.activity.user.newpassport.PassportAgreementHelper;

import format.FormatTextWatcher;

import theme.ColorRes;

public abstract class BaseVerifyCodeView extends LinearLayout {
    private EditText userNumber;
    private View userNumberDelete;
    private EditText userVerifyCode;
    private View userVerifyCodeDelete;
    private Button userVerifyCodeBtn;//获取验证码按钮
    private View userLoginBtn;
    private View userOneClick;
    private TextView userHint;
    private CheckBox checkboxSelector;
    /**
     * Elapsed realtime of the last accepted login click, used to drop repeat taps that come within
     * one second.
     */
    private long clickTime = 0;
    private CountDownTimer timer;
    /**
     * Elapsed-realtime deadline of the running cooldown. Zero means none is pending, and
     * onAttachedToWindow uses that to skip restarting.
     */
    private long timerEndTime = 0;

    /**
     * Holds "phone:wallClockMillis", written by startTimer. Tapping the re-fetch button empties
     * it, so the next startTimer starts a full minute.
     */
    private String mPhoneCountDownTag;

    protected BindDialogView.BindChangeListener changeListener;

    public BaseVerifyCodeView(Context context) {
        this(context, null);
    }

    public BaseVerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initView so that findViewById finds the layout's views.
        // getLayoutId runs from the constructor, so a subclass override cannot rely on its own
        // fields being set yet.
        View.inflate(context, getLayoutId(), this);
        initView();

    }


    /**
     * 获取布局ID
     */
    protected int getLayoutId() {
        return LayoutIds.bind_verifycode_dialog_login_view;
    }

    /**
     * init View
     */
    private void initView() {
        userNumber = (EditText) findViewById(ViewIds.login_dialog_user_number);
        userNumberDelete = findViewById(ViewIds.login_dialog_user_number_delete);

        userVerifyCode = (EditText) findViewById(ViewIds.login_dialog_user_verify_code);
        userVerifyCodeDelete = findViewById(ViewIds.login_dialog_user_verify_code_delete);
        userVerifyCodeBtn = (Button) findViewById(ViewIds.login_dialog_user_verify_code_btn);

        userLoginBtn = findViewById(ViewIds.login_dialog_user_btn);
        userOneClick = findViewById(ViewIds.login_dialog_user_one_click);

        userHint = (TextView) findViewById(ViewIds.tv_bottom_hint_content);
        checkboxSelector = (CheckBox) findViewById(ViewIds.checkbox_selector);
        // Casts the context to Activity, so this view must be built with an Activity context or
        // construction throws ClassCastException.
        PassportAgreementHelper.setHintText(2, (Activity) getContext(), userHint, PassportAgreementHelper.textColor);

        checkboxSelector.setVisibility(VISIBLE);

        userNumberDelete.setVisibility(GONE);
        userVerifyCodeDelete.setVisibility(GONE);

        userNumberDelete.setOnClickListener(view -> {
            userNumber.setText("");
        });

        userVerifyCodeDelete.setOnClickListener(view -> {
            userVerifyCode.setText("");
        });

        checkboxSelector.setOnClickListener(view -> onCheckBoxClick());

        userNumber.setOnFocusChangeListener((view, b) -> {
            // The delete icon shows only while the field has focus and also holds text.
            boolean isVerify = b && !TextUtils.isEmpty(userNumber.getText());
            userNumberDelete.setVisibility(isVerify ? VISIBLE : GONE);
        });

        userVerifyCode.setOnFocusChangeListener((view, b) -> {

            boolean isVerify = b && !TextUtils.isEmpty(userVerifyCode.getText());
            userVerifyCodeDelete.setVisibility(isVerify ? VISIBLE : GONE);
        });

        userOneClick.setOnClickListener(view -> {
            clearViewFocus();
            onQuickBtnClick();
        });


        // Both buttons start disabled. The number watcher and the code watcher enable them as the
        // input becomes valid.
        userLoginBtn.setEnabled(false);
        userVerifyCodeBtn.setEnabled(false);
        userVerifyCodeBtn.setOnClickListener(view -> {
            onVerifyCodeBtnClick(userVerifyCodeBtn, userNumber.getText().toString());
        });

        userVerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // The number check here is a length of at least 13 characters. This differs from
                // the isRightPhone result used in setEditFormat, so the two watchers can disagree
                // on the login button.
                boolean isVerify = code.length() > 0 && userNumber.getText().toString().length() >= 13;
                userLoginBtn.setEnabled(isVerify);

                userVerifyCode.getPaint().setFakeBoldText(code.length() > 0);

                userVerifyCodeDelete.setVisibility(code.length() > 0 ? VISIBLE : GONE);
            }
        });

        userLoginBtn.setOnClickListener(view -> {
            // Ignores taps that come within 1000 ms of the last accepted one. Elapsed realtime is
            // used so changes to the wall clock have no effect.
            if (SystemClock.elapsedRealtime() - clickTime < 1000) {
                return;
            }
            clickTime = SystemClock.elapsedRealtime();
            onBindBtnClick(userNumber.getText().toString(), userVerifyCode.getText().toString());
        });

        PassportAgreementHelper.setHintSize(userNumber, "请输入手机号码", 16);
        PassportAgreementHelper.setHintSize(userVerifyCode, "请输入短信验证码", 16);

        setEditFormat(userNumber, userLoginBtn, userVerifyCodeBtn);

    }

    /**
     * On each change reported by FormatTextWatcher, a valid number enables the code button and
     * enables login only if a code is typed. An invalid number disables both.
     */
    private void setEditFormat(EditText editText, View loginBtn, View verifyCodeBtn) {
        editText.addTextChangedListener(new FormatTextWatcher(editText) {
            @Override
            public void onFormatChanged(boolean isRightPhone, CharSequence current) {
                userNumberDelete.setVisibility(current.length() > 0 ? View.VISIBLE : View.GONE);
                if (isRightPhone) {
                    verifyCodeBtn.setEnabled(true);
                    loginBtn.setEnabled(!TextUtils.isEmpty(userVerifyCode.getText().toString()));
                } else {
                    loginBtn.setEnabled(false);
                    verifyCodeBtn.setEnabled(false);
                }
            }
        });
    }

    /**
     * check count down
     */
    private void checkCountDown(long time) {
        // Cancels any running timer first so only one cooldown updates the button at a time.
        if (timer != null) {
            timer.cancel();
        }
        // The deadline is saved so onAttachedToWindow can work out how much time is left after a
        // detach.
        timerEndTime = SystemClock.elapsedRealtime() + time;
        timer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59 999 ms left shows 59s.
                long second = millisUntilFinished / 1000;
                userVerifyCodeBtn.setText(String.format("%ds后重试", second));
                userVerifyCodeBtn.setEnabled(false);
                userVerifyCodeBtn.setTextColor(getResources().getColor(ColorRes.c1_5));
            }

            @Override
            public void onFinish() {
                // Zero marks no cooldown pending, so a later reattach does not restart it.
                timerEndTime = 0;
                userVerifyCodeBtn.setEnabled(true);
                userVerifyCodeBtn.setText("重新获取");
                userVerifyCodeBtn.setTextColor(getResources().getColor(ColorRes.f_1));
                // 倒计时结束后，重新获取验证码
                userVerifyCodeBtn.setOnClickListener(view -> {
                    mPhoneCountDownTag = "";
                    userVerifyCodeBtn.setEnabled(false);
                    userVerifyCodeBtn.setTextColor(getResources().getColor(ColorRes.c1_5));
                    onVerifyCodeBtnClick(userVerifyCodeBtn, userNumber.getText().toString());
                });
            }
        }.start();
        // Removes the click listener for the duration of the cooldown. onFinish or resetTimer
        // installs a new one.
        userVerifyCodeBtn.setOnClickListener(null);
    }

    private void setViewFocusable(View view, boolean isFocused) {
        // Null-safe, and sets both focus flags together so touch mode behaves the same as key
        // focus.
        if (view != null) {
            view.setFocusable(isFocused);
            view.setFocusableInTouchMode(isFocused);
        }
    }

    /**
     * 清除焦点
     */
    protected void clearViewFocus() {

    }

    /**
     * reset focus
     */
    protected void resetViewFocus() {

    }

    /**
     * Hook for the host to call when it starts. It delegates to resetViewFocus, which is empty
     * here.
     */
    public void onStart() {
        resetViewFocus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only if a cooldown was running when the view was detached. For example, a
        // deadline 30 s ahead gives left = 30 000 and a new 30 s timer. A deadline that has passed
        // calls onFinish directly to restore the button.
        if (timer != null && timerEndTime > 0) {
            long left = timerEndTime - SystemClock.elapsedRealtime();
            if (left > 0) {
                checkCountDown(left);
            } else {
                timer.onFinish();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks while detached. timerEndTime is kept so the countdown can resume on
        // reattach.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }

    protected void setCheckoutVisibility(boolean visiable) {
        // INVISIBLE rather than GONE, so the hint area keeps its space in the layout.
        findViewById(ViewIds.sll_bottom_hint_content).setVisibility(visiable ? VISIBLE : INVISIBLE);
    }

    /**
     * set quick bind visibility
     */
    public void setQuickBindBtnVisibility(boolean isVisiable) {
        if (userOneClick != null) {
            userOneClick.setVisibility(isVisiable ? VISIBLE : INVISIBLE);
        }

    }

    protected void resetTimer() {
        // Requires that a cooldown has been started at least once; otherwise timer is null and
        // this throws NullPointerException.
        timer.cancel();
        timerEndTime = 0;
        userVerifyCodeBtn.setEnabled(true);
        userVerifyCodeBtn.setText("重新获取");
        userVerifyCodeBtn.setTextColor(getResources().getColor(ColorRes.f_1));
        userVerifyCodeBtn.setOnClickListener(view -> {
            mPhoneCountDownTag = "";
            userVerifyCodeBtn.setEnabled(false);
            userVerifyCodeBtn.setTextColor(getResources().getColor(ColorRes.c1_5));
            onVerifyCodeBtnClick(userVerifyCodeBtn, userNumber.getText().toString());
        });
    }

    /**
     * 验证码按钮点击事件
     */
    public void onVerifyCodeBtnClick(Button button, String number) {

    }

    /**
     * 绑定按钮点击事件
     *
     * @param number     手机号
     * @param verifyCode 验证码
     */
    public void onBindBtnClick(String number, String verifyCode) {

    }

    /**
     * 一键登录点击事件
     */
    public void onQuickBtnClick() {
    }

    /**
     * 阅读条件按钮的点击
     */
    public void onCheckBoxClick() {
    }

    /**
     * Stored in a protected field so subclasses can report binding changes through it.
     */
    public void setOnBindChangeListener(BindDialogView.BindChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    protected void startTimer() {
        String phone = userNumber.getText().toString();
        // An empty tag means no earlier request to resume from, so control goes straight to a full
        // cooldown.
        if (!TextUtils.isEmpty(mPhoneCountDownTag)) {
            String[] countArray = mPhoneCountDownTag.split(":");
            if (countArray.length >= 2) {
                String lastPhone = countArray[0];
                long lastTimestamp = 0l;
                try {
                    // An unparseable timestamp leaves it at 0, which makes the delta huge, so a
                    // full cooldown starts.
                    lastTimestamp = Long.parseLong(countArray[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (lastPhone != null && lastPhone.equalsIgnoreCase(phone)) {
                    // Example: the same number requested again 20 000 ms after the tag was written
                    // gives 40 000 ms of cooldown left. A negative delta, from a wall-clock
                    // change, falls through to the full minute.
                    long secondDetla = System.currentTimeMillis() - lastTimestamp;
                    if (secondDetla >= 0 && secondDetla < 60 * 1000) {
                        checkCountDown(60 * 1000 - secondDetla);
                        return;
                    }
                }
            }
        }
        // Starts the full 60 s and writes a fresh tag. The resume path above returns without
        // rewriting the tag, so the original start time is kept.
        checkCountDown(60 * 1000);
        mPhoneCountDownTag = phone + ":" + System.currentTimeMillis();
    }
}
