package com.baidu.homework.activity.user.newpassport;

/**
 * Callback for the proxy login page's two outcomes, logged in or not.
 */
public interface PassportActionListener {

    void onLoginSuccess();

    void onLoginFailed();

}
