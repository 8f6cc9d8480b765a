package com.baidu.homework.activity.user.hdlogin;

/**
 * What the pad login dialog offers the pages it hosts: login results, protocol state, tip text,
 * protocol row, third-party logins and switching the login type.
 */
public interface HdLoginHost {

    void showProtocolLayout();

    void onLoginFailed();

    String getPendingFrom();

    boolean isHidden();

    boolean isProtocolAgreed();

    void startWeChatLogin();

    void startQqLogin();

    void setTypeTip(boolean verifyCodeTip);

    void setProtocolAgreed(boolean agreed);

    void onLoginSuccess();

    void switchLoginType(LoginType loginType);
}
