/*
 * Wraps the Jiguang login manager calls so that, when the static bypassLogin flag is set, callers
 * get a success result instead of the real one. With the flag false, each callback just forwards
 * what the manager reported. The flag is private and is only read in this class.
 */
package com.baidu.homework.activity.user.bind;

import android.content.Context;

import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;
import com.dradenor.approve.JiguangCallback;
import com.dradenor.approve.JiguangRequestCallback;

import alrobex.JiguangLoginResult;

/**
 * 极光登录管理
 */

public abstract class JiguangLoginHelper2 {

    /**
     * Read by all three methods; it is not assigned anywhere in this class, so it keeps its
     * initial value.
     */
    private static boolean bypassLogin = false; // 为 true 时绕过极光登录

    /**
     * 是否正常登录，否则跳其它登录
     */
    public static boolean isLoggedIn(Context activity) {
        // The manager is asked first and is called even when bypass is on; either a true answer
        // from it or the flag makes the result true.
        return JiguangLoginManager.isJiguangLoginEnabled(activity) || bypassLogin;
    }

    /**
     * 预登录请求
     */
    public static void requestJiguangLogin(Context activity, JiguangRequestCallback callback) {
        // A null callback means the init result is dropped. With bypass on, the real code and
        // message are discarded and sceneCode with a success text is passed on instead.
        JiguangLoginManager.initJiguang(activity, (code, msg) -> {
            if (callback != null) {
                if (bypassLogin) {
                    // 调试时直接绕过登录
                    callback.onResult(JiguangLoginManager.sceneCode, "成功");
                } else {
                    // 正常流程
                    callback.onResult(code, msg);
                }
            }
        });
    }

    /**
     * 发起登录
     */
    public static void startJiguangLogin(Context activity, JiguangCallback callback) {
        JiguangLoginManager.preLogin(activity, (result) -> {
            if (callback != null) {
                if (bypassLogin) {
                    // 直接模拟登录成功
                    JiguangLoginResult fakeResult = new JiguangLoginResult(JiguangLoginManager.sceneCode, "成功", "100 **** 0000", 1);
                    callback.loginResult(fakeResult);
                } else {
                    // 正常的登录流程
                    callback.loginResult(result);
                }
            }
        });
    }
}
