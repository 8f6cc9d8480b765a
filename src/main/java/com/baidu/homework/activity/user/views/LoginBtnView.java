/*
 * Renders a single primary login button in either the WeChat or the QQ style. changeLoginBtnState
 * swaps its title text, icon and background selector together. The two public constants are also
 * the type codes that the login-type rows dispatch. Callers pick the style through setWeChatView
 * or setQQView, and getLoginType reports the last choice.
 */
package com.baidu.homework.activity.user.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.login.resources.DrawableRes;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

public class LoginBtnView extends RelativeLayout {
    public static final int LOGIN_TYPE_WECHAT = 0;
    public static final int LOGIN_TYPE_QQ     = 1;
    private View            loginContainer;
    private TextView        loginTextView;
    private ImageView       loginImageView;
    private int             mLoginType        = LOGIN_TYPE_WECHAT;

    public LoginBtnView(Context context) {
        super(context);
        initView();
    }

    public LoginBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoginBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    /**
     * The type is recorded before the switch. Any other value is therefore still returned by
     * getLoginType, while the text, icon and background stay unchanged.
     */
    private void changeLoginBtnState(int type) {
        mLoginType = type;
        switch (type) {
            case LOGIN_TYPE_WECHAT:
                loginTextView.setText("微信登录");
                loginImageView.setImageResource(DrawableRes.login_mode_wechat_icon);
                loginContainer.setBackgroundResource(DrawableRes.passport_login_wechat_btn_bg_selector);
                break;
            case LOGIN_TYPE_QQ:
                loginTextView.setText("QQ登录");
                loginImageView.setImageResource(DrawableRes.login_mode_qq_icon);
                loginContainer.setBackgroundResource(DrawableRes.passport_login_qq_btn_bg_selector);
                break;
            default:
                break;
        }
    }

    private void initView() {
        // This only inflates the layout and looks up children, with no style applied. Until a
        // setter runs, the button shows the layout's own content while getLoginType already
        // returns LOGIN_TYPE_WECHAT.
        View.inflate(getContext(), LayoutIds.login_common_btn_view, this);
        loginContainer = findViewById(ViewIds.rl_login_container);
        loginTextView = findViewById(ViewIds.tv_login_btn_title);
        loginImageView = findViewById(ViewIds.iv_login_btn_icon);
    }

    public int getLoginType() {
        return mLoginType;
    }

    public void setQQView() {
        changeLoginBtnState(LOGIN_TYPE_QQ);
    }

    public void setWeChatView() {
        changeLoginBtnState(LOGIN_TYPE_WECHAT);
    }
}
