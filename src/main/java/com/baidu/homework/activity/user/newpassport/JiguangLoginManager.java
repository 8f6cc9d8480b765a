/*
 * Wraps a login helper fetched from ServiceLocator2 in static calls that share one cached helper
 * and an initialized flag. Each public entry except initHelper and initJiguang first runs
 * ensureInitialized, then forwards to the helper only if one was found, so with no registered
 * service every call does nothing or returns false. initJiguang sets the helper's pre-check URL
 * and channel from LoginManager. The callback form of preLogin turns the helper's result object
 * into a plain code and message pair, and login requests are throttled to one per second.
 */
package com.baidu.homework.activity.user.newpassport;

import android.content.Context;
import android.os.SystemClock;

import com.baidu.sapi2.social.config.Sex;
import com.dradenor.approve.JiguangBindCallback;
import com.dradenor.approve.JiguangCallback;
import com.dradenor.approve.JiguangLoginHelper;
import com.dradenor.approve.JiguangRequestCallback;

import app.callback.AppEnv;
import app.login.LoginManager;

import app.service.ServiceLocator2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All state is static, so every caller in the process shares the same helper, throttle time and
 * flag.
 */
public abstract class JiguangLoginManager {
    /** Result code of a successful one-click step (JiguangLoginResult.getCode()). */
    public static final int CODE_SUCCESS = 0;
    /**
     * Kept once found and never cleared; while it is null, each entry point tries the lookup
     * again.
     */
    private static JiguangLoginHelper helper = null;
    /**
     * Elapsed-realtime millis of the last accepted loginAuthThrottled call; the starting zero lets
     * the first call through.
     */
    private static long lastLoginTime = 0;
    public static int sceneCode = 0;
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    private static void ensureInitialized() {
        // Runs initHelper while the helper is missing, or when the flag was false; compareAndSet
        // flips the flag to true, so only one caller per reset re-runs init.
        if (helper == null || initialized.compareAndSet(false, true)) {
            initHelper(AppEnv.getApplication());
        }
    }

    public static void resetPreLogin() {
        ensureInitialized();
        JiguangLoginHelper jiguangLoginHelper = helper;
        if (jiguangLoginHelper != null) {
            jiguangLoginHelper.clearPreLoginCache();
            // Clearing the flag makes the next ensureInitialized call run initHelper again; with
            // no helper the flag is left alone.
            initialized.set(false);
        }
    }

    public static boolean isJiguangLoginEnabled(Context context) {
        ensureInitialized();
        JiguangLoginHelper jiguangLoginHelper = helper;
        if (jiguangLoginHelper != null) {
            return jiguangLoginHelper.isUseJiguangLogin(context);
        }
        return false;
    }

    public static void registerOauth(Context context, String code, String avatar, String name, Sex sex, JiguangBindCallback jiguangBindRequestCallback) {
        ensureInitialized();
        JiguangLoginHelper jiguangLoginHelper = helper;
        if (jiguangLoginHelper != null) {
            jiguangLoginHelper.jGuangOauthReg(context, code, avatar, name, sex, jiguangBindRequestCallback);
        }
    }

    public static void initHelper(Context context) {
        if (helper == null) {
            helper = ServiceLocator2.getService(JiguangLoginHelper.class);
        }
        // Set even when the lookup returned null, which is why ensureInitialized also tests helper
        // for null.
        initialized.set(true);
    }

    public static void initJiguang(Context context, JiguangRequestCallback requestCallback) {
        if (helper == null) {
            helper = ServiceLocator2.getService(JiguangLoginHelper.class);
        }
        JiguangLoginHelper jiguangLoginHelper = helper;
        if (jiguangLoginHelper != null) {
            // The pre-check URL comes from the login source and is set before the helper is
            // initialized with the channel; unlike initHelper, this path does not touch the
            // initialized flag.
            jiguangLoginHelper.setPreCheckUrl(LoginManager.getInstance().getSource());
            helper.jiGuangInit(context, LoginManager.getInstance().getChannel(), requestCallback);
        }
    }

    /**
     * Same as the three-argument form, without a client id.
     */
    public static void loginAuthThrottled(Context context, JiguangCallback loginAuthEntity) {
        loginAuthThrottled(context, loginAuthEntity, "");
    }

    public static void loginAuthThrottled(Context context, JiguangCallback loginAuthEntity, String clientId) {
        // A call within 1000 ms of the last accepted one is dropped without calling back; e.g.
        // accepted at 5000, a call at 5600 is ignored and one at 6000 goes through.
        if (SystemClock.elapsedRealtime() - lastLoginTime >= 1000) {
            // The window is taken before the helper check, so even a call that finds no helper
            // blocks the next second.
            lastLoginTime = SystemClock.elapsedRealtime();
            ensureInitialized();
            JiguangLoginHelper jiguangLoginHelper = helper;
            if (jiguangLoginHelper != null) {
                jiguangLoginHelper.loginAuth(context, loginAuthEntity, clientId);
            }
        }
    }

    public static void preLogin(Context context, JiguangCallback loginAuthEntity) {
        ensureInitialized();
        JiguangLoginHelper jiguangLoginHelper = helper;
        if (jiguangLoginHelper != null) {
            jiguangLoginHelper.preLogin(context, loginAuthEntity);
        }
    }

    /**
     * Pre-login reported as (code, message): CODE_SUCCESS with the masked number as message, or
     * the error code and text; a failed request gives -1.
     */
    public static void preLogin(Context context, final JiguangRequestCallback callback) {
        preLogin(context, new JiguangCallback() {
            @Override
            public void loginResult(alrobex.JiguangLoginResult result) {
                // The pre-login request is still made when callback is null; only the report is
                // skipped.
                if (callback == null) {
                    return;
                }
                if (result == null) {
                    callback.onResult(-1, "");
                } else if (result.getCode() == CODE_SUCCESS) {
                    callback.onResult(CODE_SUCCESS, result.getSecureNum());
                } else {
                    callback.onResult(result.getCode(), result.getMessage());
                }
            }
        });
    }

    public static void bindUserJiguang(Context context, JiguangBindCallback jiguangBindRequestCallback) {
        ensureInitialized();
        JiguangLoginHelper jiguangLoginHelper = helper;
        if (jiguangLoginHelper != null) {
            jiguangLoginHelper.userJGuangBind(context, jiguangBindRequestCallback);
        }
    }
}
