/*
 * Compound view that inflates a row showing a phone number split into groups, with a bottom
 * divider whose visibility callers set. An empty number is not shown; instead the registered
 * AccountSwitchCallback is asked to switch account, as it is on any direct switchAccount call.
 */
package com.baidu.homework.unity.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.user.newpassport.AccountSwitchCallback;

public class UnityJiguangApproveLoginView extends RelativeLayout implements View.OnClickListener {
    private TextView mPhoneSecureNum;
    private View mDividerBottom;
    private AccountSwitchCallback mListener;

    public UnityJiguangApproveLoginView(Context context) {
        this(context, null);
    }

    public UnityJiguangApproveLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), LayoutIds.unity_login_common_jiguang_approve_view, this);
        mPhoneSecureNum = findViewById(ViewIds.passport_phone_number_input_text);
        mDividerBottom = findViewById(ViewIds.divider_bottom);
    }

    public void setLoginListener(AccountSwitchCallback listener) {
        this.mListener = listener;
    }

    /**
     * An empty or null number asks the listener, if one is set, to switch account. A non-empty
     * number shorter than 11 characters changes nothing.
     */
    public void setPhoneSecureNum(String number) {
        if (!TextUtils.isEmpty(number)) {
            phoneNumberFormat(number);
        } else {
            if (mListener != null) {
                mListener.switchAccount();
            }
        }
    }

    /**
     * Splits the number as 3 characters, 4 characters and the rest, so "12345678901" becomes "123
     * 4567 8901". Shorter input leaves the old text in place.
     */
    private void phoneNumberFormat(String number) {
        if (!TextUtils.isEmpty(number) && number.length() >= 11) {
            mPhoneSecureNum.setText(number.substring(0, 3).concat(" ").concat(number.substring(3, 7)).concat(" ")
                    .concat(number.substring(7)));
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void switchAccount() {
        if (mListener != null) {
            mListener.switchAccount();
        }
    }

    public TextView getSecureNumTextView() {
        return mPhoneSecureNum;
    }

    public void setDividerVisible(boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden divider takes up no space.
        mDividerBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
