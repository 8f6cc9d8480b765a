package com.baidu.homework.activity.user.hdlogin;

/**
 * Contract a login page offers its host: inputs, dialog, agreement, interaction and login type.
 */
public interface HdLoginPage {

    void showProtocolLayout();

    void onLoginFailed();

    String getPendingFrom();

    boolean isHidden();

    boolean isProtocolAgreed();

    void startWeChatLogin();

    void startQqLogin();

    void setTypeTip(boolean isVerifyCode);

    void setProtocolAgreed(boolean agreed);

    void onLoginSuccess();

    void switchLoginType(LoginType loginType);
}
