/*
 * Shows a phone number for a one-step login approval and offers a switch-account action that is
 * passed to an AccountSwitchCallback. The layout is inflated and the views are looked up during
 * construction, so the setters work right after either constructor returns. setPhoneSecureNum
 * formats a non-empty number into the number text view. An empty number calls switchAccount on the
 * listener instead, so the listener should be set before the number. The switch-account text and
 * its visibility can also be changed by the host.
 */
package com.baidu.homework.activity.user.hdlogin.bindphone;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.user.newpassport.AccountSwitchCallback;

public class HDJiguangApproveLoginView extends RelativeLayout implements View.OnClickListener {
    private AccountSwitchCallback mListener;
    private TextView mPhoneSecureNum;
    private TextView mSwitchAccount;

    /**
     * Inflates into this layout itself, then binds the two text views and makes this view their
     * click handler for the switch-account view.
     */
    private void initView() {
        inflate(getContext(), LayoutIds.widget_dialog_hd_login_common_jiguang_approve_view, this);
        this.mPhoneSecureNum = findViewById(ViewIds.passport_phone_number_input_text);
        this.mSwitchAccount = findViewById(ViewIds.tv_switch_account);
        this.mSwitchAccount.setOnClickListener(this);
    }

    // Formats an 11-digit number as "XXX XXXX XXXX"
    private void phoneNumberFormat(String phoneNumber) {
        // Empty input or input shorter than 11 characters leaves the current text unchanged.
        // Longer input keeps every character from index 7 in the last group, so "13812345678"
        // becomes "138 1234 5678".
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 11) {
            this.mPhoneSecureNum.setText(phoneNumber.substring(0, 3).concat(" ").concat(phoneNumber.substring(3, 7)).concat(" ").concat(phoneNumber.substring(7)));
        }
    }

    public TextView getSecureNumTextView() {
        return this.mPhoneSecureNum;
    }

    @Override
    public void onClick(View view) {
        // Only clicks on the switch-account view count, and nothing happens if no listener has
        // been set.
        if (ViewIds.tv_switch_account == view.getId() && this.mListener != null) {
            this.mListener.switchAccount();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setLoginListener(AccountSwitchCallback accountSwitchCallback) {
        this.mListener = accountSwitchCallback;
    }

    /**
     * With an empty or null number there is nothing to show, so control goes to the switch-account
     * callback, if one is set.
     */
    public void setPhoneSecureNum(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneNumberFormat(phoneNumber);
        } else if (this.mListener != null) {
            this.mListener.switchAccount();
        }
    }

    public void setSwitchAccountText(String text) {
        // Empty text is ignored, so the layout's default label stays.
        if (!TextUtils.isEmpty(text)) {
            this.mSwitchAccount.setText(text);
        }
    }

    public void setSwitchAccountView(int visibility) {
        this.mSwitchAccount.setVisibility(visibility);
    }

    /**
     * Delegates with null attributes, so both constructors go through initView.
     */
    public HDJiguangApproveLoginView(Context context) {
        this(context, null);
    }

    public HDJiguangApproveLoginView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }
}
