/*
 * Declares one no-argument callback, switchAccount, that returns nothing.
 */
package com.baidu.homework.activity.user.newpassport;

public interface AccountSwitchCallback {
    void switchAccount();
}
