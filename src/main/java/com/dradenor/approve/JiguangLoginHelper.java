package com.dradenor.approve;

import android.content.Context;

import com.baidu.sapi2.social.config.Sex;

import alrobex.JiguangLoginResult;
import alrobex.JiguangService;
import app.sytarex.SytaRexService;

/**
 * The app's front to the one-click (carrier) login: JiguangLoginManager gets it from the service
 * registry. It hands every step to the carrier backend (alrobex.JiguangService, implemented by
 * SytaRexService over the QuickLogin SDK) and keeps the last successful pre-login so the login
 * page does not ask the carrier for the masked number twice.
 */
public class JiguangLoginHelper {
    private final JiguangService service;
    private JiguangLoginResult preLoginCache;
    private boolean initialized;

    public JiguangLoginHelper() {
        this(new SytaRexService());
    }

    public JiguangLoginHelper(JiguangService service) {
        this.service = service;
    }

    private void ensureInit(Context context) {
        if (!initialized && context != null) {
            initialized = true;
            service.initialize(context.getApplicationContext());
        }
    }

    /**
     * One-click login is offered only when the SIM belongs to a known carrier (operator 1..3).
     */
    public boolean isUseJiguangLogin(Context context) {
        if (context == null) {
            return false;
        }
        ensureInit(context);
        return service.getAuthStatus(context) > 0;
    }

    public void setPreCheckUrl(String url) {
        if (url != null && url.startsWith("http")) {
            service.setPreCheckUrl(url);
        }
    }

    public void jiGuangInit(Context context, String appId, JiguangRequestCallback callback) {
        ensureInit(context);
        service.requestSmsCode(context, appId, callback);
    }

    /**
     * Fetches the masked number; a successful answer is kept until clearPreLoginCache.
     */
    public void preLogin(Context context, final JiguangCallback callback) {
        ensureInit(context);
        final JiguangLoginResult cached = preLoginCache;
        if (cached != null) {
            if (callback != null) {
                callback.loginResult(cached);
            }
            return;
        }
        service.prepareAuth(context, new JiguangCallback() {
            @Override
            public void loginResult(JiguangLoginResult result) {
                if (result != null && result.getCode() == 0) {
                    preLoginCache = result;
                }
                if (callback != null) {
                    callback.loginResult(result);
                }
            }
        });
    }

    public void clearPreLoginCache() {
        preLoginCache = null;
    }

    /**
     * Asks the carrier for a token and logs in with it; the callback gets the app session.
     */
    public void loginAuth(Context context, JiguangCallback callback, String extra) {
        ensureInit(context);
        if (preLoginCache == null) {
            // The backend logs in only after a successful pre-login.
            final Context ctx = context;
            final String ext = extra;
            final JiguangCallback cb = callback;
            preLogin(context, new JiguangCallback() {
                @Override
                public void loginResult(JiguangLoginResult result) {
                    if (result != null && result.getCode() == 0) {
                        service.loginAuth(ctx, cb, ext);
                    } else if (cb != null) {
                        cb.loginResult(result == null ? null : new JiguangLoginResult(result.getCode(), result.getMessage()));
                    }
                }
            });
            return;
        }
        service.loginAuth(context, callback, extra);
    }

    /**
     * Registers a third-party account (code from WeChat/QQ) with the carrier-verified number.
     */
    public void jGuangOauthReg(Context context, String code, String avatar, String name, Sex sex, JiguangBindCallback callback) {
        ensureInit(context);
        service.bindAccount(context, code, avatar, name, sex, callback);
    }

    /**
     * Binds the carrier-verified number to the logged-in account.
     */
    public void userJGuangBind(Context context, JiguangBindCallback callback) {
        ensureInit(context);
        service.queryBindStatus(context, callback);
    }
}
