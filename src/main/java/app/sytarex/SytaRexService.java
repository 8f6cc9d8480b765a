/*
 * Adapts the QuickLogin SDK to the JiguangServiceBase contract for phone-number login, account
 * binding and token fetching. requestSmsCode configures and initialises the SDK and stores appId,
 * so it should run before the AlroBex paths. prepareAuth prefetches the number and sets the flag
 * that loginAuth checks. bindAccount, queryBindStatus and loginAuth get a token through onePass
 * and pass it to AlroBex as YDToken:accessCode, while getJToken and preGetToken return that joined
 * token straight to the caller. prepareAuth, getJToken, loginAuth and preGetToken time from the
 * call to the SDK callback and report through EventTracker and, when registered, IUBAService.
 */
package app.sytarex;

import android.content.Context;

import app.callback.AppEnv;
import logging.Logger;
import app.service.ServiceLocator2;
import app.stats.EventTracker;

import com.baidu.homework.uba.api.IUBAService;
import com.baidu.sapi2.social.config.Sex;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.dradenor.approve.JiguangBindCallback;
import com.dradenor.approve.JiguangCallback;
import com.dradenor.approve.JiguangRequestCallback;

import alrobex.BindResult;
import alrobex.JiguangLoginResult;
import alrobex.JiguangServiceBase;
import alrobex.AlroBex;

import org.json.JSONObject;

public class SytaRexService extends JiguangServiceBase {
    private static final Logger logger = Logger.getLogger("NetEaseYiDunLogin");
    /**
     * Set only by prepareAuth's callbacks. loginAuth answers -100 until a prefetch has succeeded,
     * and a failed prefetch clears this again.
     */
    private boolean mobilePrefetched;
    /**
     * Null until requestSmsCode runs; every AlroBex call sends it.
     */
    private String appId;
    /**
     * Passed to setPrefetchNumberTotalTimeout on every requestSmsCode call; setLogLevel overwrites
     * it and applies the new value at once.
     */
    private int prefetchTimeout = 4;
    /**
     * Default pre-check URL; setPreCheckUrl describes when a change takes effect.
     */
    private String preCheckUrl = "https://quickverify.example/v1/oneclick/preCheck";

    /**
     * Remaps the SDK's operator code: 2 gives 1, 3 gives 2, 1 gives 3, and any other value, such
     * as 0 or 5, gives 0. For example, an SDK value of 3 reaches the caller as 2.
     */
    private int mapOperatorType(int operatorType) {
        if (2 == operatorType) {
            return 1;
        }
        if (3 == operatorType) {
            return 2;
        }
        return 1 == operatorType ? 3 : 0;
    }

    /**
     * Returns checkNetWork's value unmapped; getAuthStatus passes the same value through
     * mapOperatorType.
     */
    @Override
    public int getSupportStatus(Context context) {
        return QuickLogin.getInstance().checkNetWork(context);
    }

    @Override
    public void prepareAuth(final Context context, final JiguangCallback loginCallback) {
        // Start time for the metrics: e minus s is the milliseconds from this call to the
        // callback, so a callback 350 ms later records "350".
        final long s = System.currentTimeMillis();
        QuickLogin.getInstance().prefetchMobileNumber(new QuickLoginPreMobileListener() {
            // On success the caller gets code 0, the prefetched number and the checkNetWork
            // operator after mapOperatorType. UBA entry 2 records the elapsed time and entry 3
            // records 1, while EventTracker reports errorNum "100".
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                long e = System.currentTimeMillis();
                // Set before loginCallback runs, so a loginAuth started from inside that callback
                // already sees the prefetch as done.
                mobilePrefetched = true;
                EventTracker.track("GHI_003", "errorNum", "100");
                EventTracker.track("GHI_004", "initTime", String.valueOf(e - s));
                IUBAService ubaService = ServiceLocator2.getService(IUBAService.class);
                if (ubaService != null) {
                    ubaService.logEvent("onekey_login_apm", 2, String.valueOf(e - s));
                    ubaService.logEvent("onekey_login_apm", 3, String.valueOf(1));
                }
                int operatorType = QuickLogin.getInstance().checkNetWork(context);
                if (loginCallback != null) {
                    loginCallback.loginResult(new JiguangLoginResult(0, "", mobileNumber, mapOperatorType(operatorType)));
                }
                logger.info("preGetPhone:0:" + mobileNumber);
            }

            // Only the mobile-number callbacks act in this listener; both token callbacks are
            // empty.
            @Override
            public void onGetTokenSuccess(String YDToken, String accessCode) {

            }

            @Override
            public void onGetTokenError(String YDToken, int code, String errorMsg) {

            }

            // On failure the flag is cleared and the result carries an empty number. UBA entry 3
            // records -100 in place of 1, and EventTracker adds the SDK's message.
            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                long e = System.currentTimeMillis();
                mobilePrefetched = false;
                EventTracker.track("GHI_002", "errorNum", "-100", "errorMsg:", msg);
                EventTracker.track("GHI_004", "initTime", String.valueOf(e - s));
                IUBAService ubaService = ServiceLocator2.getService(IUBAService.class);
                if (ubaService != null) {
                    ubaService.logEvent("onekey_login_apm", 2, String.valueOf(e - s));
                    ubaService.logEvent("onekey_login_apm", 3, String.valueOf(-100));
                }
                // The failure result carries getOperatorType's value, remapped like the success result.
                int operatorType = QuickLogin.getInstance().getOperatorType(context);
                if (loginCallback != null) {
                    loginCallback.loginResult(new JiguangLoginResult(-100, "", "", mapOperatorType(operatorType)));
                }
                logger.info("preGetPhone:-100:" + msg);
            }

            // Returns true for every extended message and does nothing else; the other listeners
            // below do the same.
            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return true;
            }
        });
    }

    @Override
    public void initialize(Context context) {
        // Clears the SDK's cached scrip for this context but leaves mobilePrefetched alone, so an
        // earlier successful prefetch still lets loginAuth proceed.
        QuickLogin.getInstance().clearScripCache(context);
    }

    @Override
    public void requestSmsCode(Context context, String appId, JiguangRequestCallback requestCallback) {
        enableDebugMode(AppEnv.isTestEnv());
        QuickLogin.getInstance().setPrefetchNumberTotalTimeout(prefetchTimeout);
        QuickLogin.getInstance().setPreCheckUrl(preCheckUrl);
        // Kept for the later AlroBex requests made after bind, query and login.
        this.appId = appId;
        // Times only the synchronous init call; the elapsed milliseconds go to GHI_001.
        long s = System.currentTimeMillis();
        QuickLogin.getInstance().init(context, appId);
        long e = System.currentTimeMillis();
        EventTracker.track("GHI_001", "initTime", String.valueOf(e - s));
        if (requestCallback != null) {
            requestCallback.onResult(0, "");
        }
    }

    /**
     * Reads the same checkNetWork value as getSupportStatus but remaps it, so 1 becomes 3.
     */
    @Override
    public int getAuthStatus(Context context) {
        int status = QuickLogin.getInstance().checkNetWork(context);
        return mapOperatorType(status);
    }

    /**
     * Gets a token through onePass and registers the account with AlroBex. On a token error,
     * bindCallback gets a BindResult with success false plus the SDK's code and message.
     */
    @Override
    public void bindAccount(final Context context, final String accountId, final String nickname, final String avatar, final Sex sex, final JiguangBindCallback bindCallback) {
        QuickLogin.getInstance().onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {

            }

            @Override
            public void onGetTokenSuccess(String YDToken, String accessCode) {
                // bindCallback is handed on to AlroBex, which reports the bind result; this
                // listener does not call it on success.
                AlroBex.oauthRegister(context, accountId, YDToken + ":" + accessCode, appId, nickname, avatar, sex, bindCallback);
                logger.info("thirdAccountRegister:100");
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {

            }

            @Override
            public void onGetTokenError(String YDToken, int code, String errorMsg) {
                // With a null bindCallback the error is only logged.
                if (bindCallback != null) {
                    BindResult bindResult = new BindResult();
                    bindResult.success = false;
                    bindResult.errorCode = code;
                    bindResult.errorInfo = errorMsg;
                    bindCallback.bindResult(bindResult);
                }
                logger.info("thirdAccountRegister:" + code + ":" + errorMsg);
            }

            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return true;
            }
        });
    }

    /**
     * Same flow as bindAccount, but the token goes to AlroBex.onepassBind, and neither callback
     * writes to the logger.
     */
    @Override
    public void queryBindStatus(final Context context, final JiguangBindCallback bindCallback) {
        QuickLogin.getInstance().onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
            }

            @Override
            public void onGetTokenSuccess(String YDToken, String accessCode) {
                // Same token format as bindAccount; the result comes back through AlroBex.
                AlroBex.onepassBind(context, YDToken + ":" + accessCode, appId, bindCallback);
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
            }

            @Override
            public void onGetTokenError(String YDToken, int code, String errorMsg) {
                if (bindCallback != null) {
                    BindResult bindResult = new BindResult();
                    bindResult.success = false;
                    bindResult.errorCode = code;
                    bindResult.errorInfo = errorMsg;
                    bindCallback.bindResult(bindResult);
                }
            }

            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return true;
            }
        });
    }

    /**
     * Gets a token through onePass and returns it directly: code 0 with YDToken:accessCode on
     * success, or the SDK code with YDToken on error, where loginAuth passes errorMsg instead. It
     * does not check mobilePrefetched and makes no AlroBex call.
     */
    @Override
    public void getJToken(final JiguangCallback loginCallback) {
        final long s = System.currentTimeMillis();
        QuickLogin.getInstance().onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {

            }

            @Override
            public void onGetTokenSuccess(String YDToken, String accessCode) {
                long e = System.currentTimeMillis();
                // EventTracker records "100" while loginCallback gets 0; UBA entries 4 and 5 hold
                // token timing and outcome, apart from prepareAuth's entries 2 and 3.
                EventTracker.track("GHI_005", "errorNum", "100");
                if (loginCallback != null) {
                    loginCallback.loginResult(new JiguangLoginResult(0, YDToken + ":" + accessCode));
                }
                IUBAService ubaService = ServiceLocator2.getService(IUBAService.class);
                if (ubaService != null) {
                    ubaService.logEvent("onekey_login_apm", 4, String.valueOf(e - s));
                    ubaService.logEvent("onekey_login_apm", 5, String.valueOf(1));
                }
                logger.info("preGetToken:0");
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
            }

            @Override
            public void onGetTokenError(String YDToken, int code, String errorMsg) {
                long e = System.currentTimeMillis();
                // The failure goes to GHI_006 with the SDK code, and UBA entry 5 gets that same
                // code in place of 1.
                EventTracker.track("GHI_006", "errorNum", "" + code);
                if (loginCallback != null) {
                    loginCallback.loginResult(new JiguangLoginResult(code, YDToken));
                }
                IUBAService ubaService = ServiceLocator2.getService(IUBAService.class);
                if (ubaService != null) {
                    ubaService.logEvent("onekey_login_apm", 4, String.valueOf(e - s));
                    ubaService.logEvent("onekey_login_apm", 5, String.valueOf(code));
                }
                logger.info("preGetToken:" + code);
            }

            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return true;
            }
        });
    }

    /**
     * The argument is used as the prefetch timeout: it is kept in prefetchTimeout for later
     * requestSmsCode calls and is also applied to the SDK at once.
     */
    @Override
    public void setLogLevel(int level) {
        prefetchTimeout = level;
        QuickLogin.getInstance().setPrefetchNumberTotalTimeout(level);
    }

    /**
     * Exchanges a onePass token for a login through AlroBex.onepassLogin, passing appId and extra.
     * A token error goes straight to loginCallback with the SDK code and errorMsg.
     */
    @Override
    public void loginAuth(final Context context, final JiguangCallback loginCallback, final String extra) {
        // Taken before the flag check but read only inside the callbacks.
        final long s = System.currentTimeMillis();
        // Without a successful prefetch, no request is made and loginCallback gets -100, the code
        // of a failed prefetch.
        if (this.mobilePrefetched) {
            QuickLogin.getInstance().onePass(new QuickLoginTokenListener() {
                @Override
                public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {

                }

                @Override
                public void onGetTokenSuccess(String YDToken, String accessCode) {
                    // e is read before AlroBex.onepassLogin runs, so entry 4 covers only the token
                    // fetch. An SDK operator of 2 is sent as "2", whereas mapOperatorType would
                    // give 1.
                    long e = System.currentTimeMillis();
                    EventTracker.track("GHI_005", "errorNum", "100");
                    // The operator goes out as getOperatorType's raw value in string form.
                    // loginCallback is reached through AlroBex, not from this listener.
                    AlroBex.onepassLogin(context, YDToken + ":" + accessCode, QuickLogin.getInstance().getOperatorType(context) + "", appId, loginCallback, extra);
                    IUBAService ubaService = ServiceLocator2.getService(IUBAService.class);
                    if (ubaService != null) {
                        ubaService.logEvent("onekey_login_apm", 4, String.valueOf(e - s));
                        ubaService.logEvent("onekey_login_apm", 5, String.valueOf(1));
                    }
                    logger.info("loginAuth:0");
                }

                @Override
                public void onGetMobileNumberError(String YDToken, String msg) {

                }

                @Override
                public void onGetTokenError(String YDToken, int code, String errorMsg) {
                    long e = System.currentTimeMillis();
                    EventTracker.track("GHI_006", "errorNum", "" + code);
                    if (loginCallback != null) {
                        loginCallback.loginResult(new JiguangLoginResult(code, errorMsg));
                    }
                    IUBAService ubaService = ServiceLocator2.getService(IUBAService.class);
                    if (ubaService != null) {
                        ubaService.logEvent("onekey_login_apm", 4, String.valueOf(e - s));
                        ubaService.logEvent("onekey_login_apm", 5, String.valueOf(code));
                    }
                    logger.info("loginAuth:" + code + ":" + errorMsg);
                }

                @Override
                public boolean onExtendMsg(JSONObject jsonObject) {
                    return true;
                }
            });
        } else if (loginCallback != null) {
            // No timing, tracking or log entry is written on this branch.
            loginCallback.loginResult(new JiguangLoginResult(-100, ""));
        }
    }

    /**
     * requestSmsCode calls this with AppEnv.isTestEnv on each run, replacing any value set here
     * before.
     */
    public void enableDebugMode(boolean enable) {
        QuickLogin.getInstance().setDebugMode(enable);
    }

    /**
     * Reports like getJToken, but the token comes from the SDK's getToken instead of onePass. It
     * does not check mobilePrefetched either.
     */
    @Override
    public void preGetToken(final JiguangCallback loginCallback) {

        final long s = System.currentTimeMillis();
        QuickLogin.getInstance().getToken(new QuickLoginTokenListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
            }

            @Override
            public void onGetTokenSuccess(String YDToken, String accessCode) {
                long e = System.currentTimeMillis();
                EventTracker.track("GHI_005", "errorNum", "100");
                if (loginCallback != null) {
                    loginCallback.loginResult(new JiguangLoginResult(0, YDToken + ":" + accessCode));
                }
                IUBAService ubaService = ServiceLocator2.getService(IUBAService.class);
                if (ubaService != null) {
                    ubaService.logEvent("onekey_login_apm", 4, String.valueOf(e - s));
                    ubaService.logEvent("onekey_login_apm", 5, String.valueOf(1));
                }
                logger.info("preGetToken:0");
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {

            }

            @Override
            public void onGetTokenError(String YDToken, int code, String errorMsg) {
                long e = System.currentTimeMillis();
                EventTracker.track("GHI_006", "errorNum", "" + code);
                if (loginCallback != null) {
                    // As in getJToken, the error result carries YDToken and not errorMsg.
                    loginCallback.loginResult(new JiguangLoginResult(code, YDToken));
                }
                IUBAService ubaService = ServiceLocator2.getService(IUBAService.class);
                if (ubaService != null) {
                    ubaService.logEvent("onekey_login_apm", 4, String.valueOf(e - s));
                    ubaService.logEvent("onekey_login_apm", 5, String.valueOf(code));
                }
                logger.info("preGetToken:" + code);
            }

            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                return true;
            }
        });
    }

    /**
     * Stores the URL only; it reaches the SDK the next time requestSmsCode runs.
     */
    @Override
    public void setPreCheckUrl(String url) {
        preCheckUrl = url;
    }
}
