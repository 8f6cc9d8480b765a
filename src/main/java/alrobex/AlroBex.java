/*
 * Sends three account requests through Net.post and turns each asynchronous reply into a callback
 * result. Registration and binding fill a BindResult with either success and response fields or
 * the error code and info, then pass it to bindResult. One-pass login times the request and, when
 * an IUBAService is registered, reports elapsed milliseconds and an outcome code to it. It then
 * hands the login callback a JiguangLoginResult or null. Calls share no state, and a null callback
 * drops the result.
 */
package alrobex;

import android.content.Context;
import android.util.Log;

import app.service.ServiceLocator2;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.Net.NetResponseListener;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.Onepassbind;
import com.baidu.homework.common.net.model.v1.Onepasslogin;
import com.baidu.homework.common.net.model.v1.Onepassoauthregister;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.uba.api.IUBAService;
import com.baidu.sapi2.social.config.Sex;
import com.dradenor.api.config.YongsterStatusPreference;
import com.dradenor.approve.JiguangBindCallback;
import com.dradenor.approve.JiguangCallback;
import app.passport.PassportApi;

public abstract class AlroBex {
    /**
     * Argument order for buildInput differs from this method's own: smsCode goes last after sex,
     * so reordering either list must keep them matched.
     */
    public static void oauthRegister(Context context, String phone, String pwd, String smsCode, String zyBuss, String stoken, Sex sex, final JiguangBindCallback callback) {
        Net.post(context, Onepassoauthregister.Input.buildInput(phone, pwd, zyBuss, stoken, sex, smsCode), new NetResponseListener<Onepassoauthregister>() {
            @Override
            public void onResponse(Onepassoauthregister response) {
                if (callback != null) {
                    BindResult result = new BindResult();
                    result.success = true;
                    // Only these three response fields are copied; errorCode, errorInfo and phone
                    // keep the BindResult defaults of 0 and empty strings.
                    result.zybuss = response.zybuss;
                    result.passwordExist = response.passwordExist;
                    result.isRegistered = response.isRegistered;
                    callback.bindResult(result);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException e) {
                if (callback != null) {
                    BindResult result = new BindResult();
                    result.success = false;
                    // With no error code attached, the result still reports failure, but errorCode
                    // stays 0 and errorInfo stays empty.
                    if (e.getErrorCode() != null) {
                        result.errorCode = e.getErrorCode().getCode();
                        result.errorInfo = e.getErrorCode().getInfo();
                    }
                    callback.bindResult(result);
                }
            }
        });
    }

    public static void onepassLogin(Context context, String stoken, String phoneNum, String zyBuss, final JiguangCallback loginCallback, String openType) {
        // The last argument is the int stored under KEY_YONGSTER_STATUS, read when the request is
        // built rather than when the reply arrives.
        Onepasslogin.Input input = Onepasslogin.Input.buildInput("", stoken, phoneNum, openType, "yidun", zyBuss, PreferenceUtils.getInt(YongsterStatusPreference.KEY_YONGSTER_STATUS));
        // Taken before posting so the elapsed time covers the whole round trip; both listeners
        // subtract it from their own end time.
        final long startTime = System.currentTimeMillis();
        Net.post(context, input, new NetResponseListener<Onepasslogin>() {
            @Override
            public void onResponse(Onepasslogin response) {
                long endTime = System.currentTimeMillis();
                IUBAService uBaService = ServiceLocator2.getService(IUBAService.class);
                // The session token itself is not written to the log
                Log.d("Onepasslogin:", "response.zybuss:" + (response.zybuss == null ? "null" : "<hidden>") + "------isNewUser:" + response.isNewUser + "-------uid:" + response.uid);
                // The service lookup can yield null, in which case the timing and outcome events
                // are skipped but the callback still runs.
                if (uBaService != null) {
                    // Event 6 carries elapsed milliseconds as text, e.g. start 1000 and end 1350
                    // give "350"; event 7 carries "1" on this path.
                    uBaService.logEvent("onekey_login_apm", 6, String.valueOf(endTime - startTime));
                    uBaService.logEvent("onekey_login_apm", 7, String.valueOf(1));
                }
                if (loginCallback != null) {
                    // Only isNewUser equal to 1 counts as a new user; 0 or any other value gives
                    // false.
                    loginCallback.loginResult(new JiguangLoginResult(response.zybuss, response.isNewUser == 1));
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException e) {
                long endTime = System.currentTimeMillis();
                IUBAService uBaService = ServiceLocator2.getService(IUBAService.class);
                Log.d("Onepasslogin:", "NetError:" + e.toString());
                e.printStackTrace();
                if (uBaService != null) {
                    uBaService.logEvent("onekey_login_apm", 6, String.valueOf(endTime - startTime));
                    // On failure event 7 gets the error code's text, or "0" when none is attached,
                    // so a missing code is logged as 0 against 1 on success.
                    if (e.getErrorCode() != null) {
                        uBaService.logEvent("onekey_login_apm", 7, e.getErrorCode().toString());
                    } else {
                        uBaService.logEvent("onekey_login_apm", 7, String.valueOf(0));
                    }
                }
                if (loginCallback != null) {
                    // Failure reaches the caller only as a null result, so callbacks must check
                    // for null before reading it.
                    loginCallback.loginResult(null);
                }
            }
        });
    }

    public static void onepassBind(Context context, String zyBuss, String mobileToken, final JiguangBindCallback callback) {
        Net.post(context, Onepassbind.Input.buildInput(zyBuss, mobileToken), new NetResponseListener<Onepassbind>() {
            @Override
            public void onResponse(Onepassbind response) {
                if (callback != null) {
                    BindResult result = new BindResult();
                    result.success = true;
                    // The response phone goes through convertPhone before being stored; the other
                    // success fields keep their defaults.
                    result.phone = PassportApi.getInstance().convertPhone(response.phone);
                    callback.bindResult(result);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException e) {
                if (callback != null) {
                    BindResult result = new BindResult();
                    result.success = false;
                    if (e.getErrorCode() != null) {
                        result.errorCode = e.getErrorCode().getCode();
                        result.errorInfo = e.getErrorCode().getInfo();
                    }
                    callback.bindResult(result);
                }
            }
        });
    }
}
