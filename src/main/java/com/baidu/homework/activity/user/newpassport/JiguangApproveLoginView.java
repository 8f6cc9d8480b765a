/*
 * A compound RelativeLayout that inflates a row showing a masked phone number, a switch-account
 * link, a divider and a binding text. Callers adjust texts and visibility through setters. Taps on
 * the switch link go to an AccountSwitchCallback, and an empty phone number also triggers that
 * callback.
 */
package com.baidu.homework.activity.user.newpassport;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

public class JiguangApproveLoginView extends RelativeLayout implements View.OnClickListener {

    private TextView mPhoneSecureNum;

    private TextView mSwitchAccount;

    private View mDividerBottom;

    private TextView mBindingTxt;

    private AccountSwitchCallback mListener;

    public JiguangApproveLoginView(Context context) {
        this(context, null);
    }

    public JiguangApproveLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors inflate here, so the view fields are set before any setter can run.
        initView();
    }

    private void initView() {
        // With this as root, the layout's children are attached directly to this view.
        inflate(getContext(), LayoutIds.login_common_jiguang_approve_view, this);
        mPhoneSecureNum = (TextView) findViewById(ViewIds.passport_phone_number_input_text);
        mSwitchAccount = (TextView) findViewById(ViewIds.tv_switch_account);
        mDividerBottom = findViewById(ViewIds.divider_bottom);
        mBindingTxt = (TextView) findViewById(ViewIds.tv_binding_txt);
        mSwitchAccount.setOnClickListener(this);
    }

    private void phoneNumberFormat(String secureNum) {
        // Example: "12345678901" becomes "123 4567 8901", and any characters after index 7 stay in
        // the last group. Strings shorter than 11 leave the text view unchanged.
        if (!TextUtils.isEmpty(secureNum) && secureNum.length() >= 11) {
            secureNum = secureNum.substring(0, 3).concat(" ").concat(secureNum.substring(3, 7)).concat(" ").concat(secureNum.substring(7));
            mPhoneSecureNum.setText(secureNum);
        }
    }

    public TextView getSecureNumTextView() {
        return mPhoneSecureNum;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the switch-account view registers this listener, and the callback is skipped while
        // no listener is set.
        if (ViewIds.tv_switch_account == id) {
            if (null != mListener) {
                mListener.switchAccount();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBindTxtVisible(boolean visible) {
        mBindingTxt.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDividerVisible(boolean visible) {
        mDividerBottom.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLoginListener(AccountSwitchCallback listener) {
        mListener = listener;
    }

    public void setPhoneSecureNum(String secureNum) {
        if (!TextUtils.isEmpty(secureNum)) {
            phoneNumberFormat(secureNum);
        } else if (null != mListener) {
            mListener.switchAccount();
        }
    }

    public void setSwitchAccountText(String text) {
        // An empty or null text keeps the current label.
        if (!TextUtils.isEmpty(text)) {
            mSwitchAccount.setText(text);
        }
    }

    /**
     * This takes a View visibility constant directly, such as VISIBLE, INVISIBLE or GONE.
     */
    public void setSwitchAccountView(int visibility) {
        mSwitchAccount.setVisibility(visibility);
    }

    /**
     * The divider and the binding text are toggled together.
     */
    public void setViewVisible(boolean visible) {
        mDividerBottom.setVisibility(visible ? VISIBLE : GONE);
        mBindingTxt.setVisibility(visible ? VISIBLE : GONE);
    }
}
