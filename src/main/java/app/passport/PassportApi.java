package app.passport;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.dradenor.api.entity.CheckAppUpdateStatus;
import com.dradenor.api.entity.CheckPhoneStatus;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.api.entity.OauthregisterStatus;
import com.dradenor.api.entity.SetAccessTokenStatus;
import com.dradenor.api.entity.TokenCheckStatus;
import com.dradenor.api.entity.TokenLoginGetTokenStatus;
import com.dradenor.api.entity.TokenLoginStatus;
import com.dradenor.api.entity.UserAppealStatus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import app.callback.Callback2;
import app.callback.NetFacade;
import app.json.DecryptorHolder;

/**
 * The passport calls (phone check, SMS codes, logins, phone and password changes, third-party
 * tokens, appeal, logout) and the app-update check, sent through Net to the passport server. Each
 * call hands the parsed reply to its Callback2 and a failure to its Net.ErrorListener; both may
 * be null. Every call returns the request so it can be cancelled.
 *
 * Several screens name the same call differently; the aliases below all go to one call each.
 */
public class PassportApi {
    private static final String PID = "saas-passport";
    private static final PassportApi INSTANCE = new PassportApi();

    public static PassportApi getInstance() {
        return INSTANCE;
    }

    public static PassportApi getApi() {
        return INSTANCE;
    }

    /** A passport request: path, parameters and the class of the reply's data. */
    static final class PassportInput extends InputBase {
        private final Map<String, Object> params;

        PassportInput(String pid, String path, Class<?> replyClass, Map<String, Object> params) {
            this.__pid = pid;
            this.__url = path;
            this.__aClass = replyClass;
            this.__method = METHOD_POST;
            this.params = params;
        }

        @Override
        public Map<String, Object> getParams() {
            return params;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(String.valueOf(NetFacade.rewriteUrl(__pid)));
            sb.append(__url).append('?');
            for (Map.Entry<String, Object> e : params.entrySet()) {
                sb.append('&').append(e.getKey()).append('=');
                try {
                    sb.append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    throw new IllegalStateException(ex);
                }
            }
            return sb.toString();
        }
    }

    /** Reply of the login calls. */
    static final class LoginReply {
        String zybuss = "";
        int isNewUser = 0;
    }

    interface Convert<R, T> {
        T apply(R reply);
    }

    private static Map<String, Object> params(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }

    private static <T> Request send(Context context, String pid, String path, Class<T> cls, Map<String, Object> params,
                                    final Callback2<T> callback, Net.ErrorListener errorListener) {
        return send(context, pid, path, cls, params, new Convert<T, T>() {
            @Override
            public T apply(T reply) {
                return reply;
            }
        }, callback, errorListener);
    }

    private static <R, T> Request send(Context context, String pid, String path, Class<R> cls, Map<String, Object> params,
                                       final Convert<R, T> convert, final Callback2<T> callback,
                                       final Net.ErrorListener errorListener) {
        return Net.post(context, new PassportInput(pid, path, cls, params), new Net.NetResponseListener<R>() {
            @Override
            public void onResponse(R response) {
                if (callback != null) {
                    callback.callback(response == null ? null : convert.apply(response));
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException e) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(e);
                }
            }
        });
    }

    private static final Convert<LoginReply, CommonStatus> LOGIN_TO_STATUS = new Convert<LoginReply, CommonStatus>() {
        @Override
        public CommonStatus apply(LoginReply reply) {
            return new CommonStatus(reply.zybuss);
        }
    };

    // ------------------------------------------------------------ phone numbers

    /** The plain phone number of a reply: encrypted values go through the app's decryptor. */
    public String decrypt(String phone) {
        if (TextUtils.isEmpty(phone) || phone.matches("\\+?[0-9 *-]+")) {
            return phone == null ? "" : phone;
        }
        try {
            return DecryptorHolder.decrypt(phone);
        } catch (RuntimeException e) {
            return phone;
        }
    }

    public String convertPhone(String phone) {
        return decrypt(phone);
    }

    // ------------------------------------------------------------ phone check

    /** Whether the phone has an account, its login type and whether a captcha is needed. */
    public Request checkPhone(Context context, String phone, Callback2<CheckPhoneStatus> callback, Net.ErrorListener errorListener) {
        return send(context, PID, "/session/submit/checkphone", CheckPhoneStatus.class, params("phone", phone), callback, errorListener);
    }

    public Request checkPhoneStatus(Context context, String phone, Callback2<CheckPhoneStatus> callback, Net.ErrorListener errorListener) {
        return checkPhone(context, phone, callback, errorListener);
    }

    public Request queryPhoneStatus(Context context, String phone, Callback2<CheckPhoneStatus> callback, Net.ErrorListener errorListener) {
        return checkPhone(context, phone, callback, errorListener);
    }

    // ------------------------------------------------------------ SMS codes

    /** Sends the login SMS code (/session/submit/tokenlogintoken). */
    public Request getLoginToken(Context context, String phone, int division, String type, int channelType, String ticket,
                                 String randstr, Callback2<TokenLoginGetTokenStatus> callback, Net.ErrorListener errorListener) {
        return send(context, PID, "/session/submit/tokenlogintoken", TokenLoginGetTokenStatus.class,
                params("phone", phone, "division", division, "type", type, "channelType", channelType, "ticket", ticket, "randstr", randstr),
                callback, errorListener);
    }

    public Request getLoginToken(Context context, String phone, int division, String type, String ticket, String randstr,
                                 Callback2<TokenLoginGetTokenStatus> callback, Net.ErrorListener errorListener) {
        return getLoginToken(context, phone, division, type, 0, ticket, randstr, callback, errorListener);
    }

    public Request requestLoginToken(Context context, String phone, int division, String type, int channelType, String ticket,
                                     String randstr, Callback2<TokenLoginGetTokenStatus> callback, Net.ErrorListener errorListener) {
        return getLoginToken(context, phone, division, type, channelType, ticket, randstr, callback, errorListener);
    }

    public Request getToken(Context context, String phone, int division, String type, int channelType, String ticket,
                            String randstr, Callback2<TokenLoginGetTokenStatus> callback, Net.ErrorListener errorListener) {
        return getLoginToken(context, phone, division, type, channelType, ticket, randstr, callback, errorListener);
    }

    public Request sendVerifyCode(Context context, String phone, int division, String type, int channelType, String ticket,
                                  String randstr, Callback2<TokenLoginGetTokenStatus> callback, Net.ErrorListener errorListener) {
        return getLoginToken(context, phone, division, type, channelType, ticket, randstr, callback, errorListener);
    }

    /** Sends an SMS code of a kind (1 identity check, 2 new phone) to a phone (/session/user/sendphonetoken). */
    public Request sendVerifyCode(Context context, String phone, int tokenType, Callback2<CommonStatus> callback,
                                  Net.ErrorListener errorListener) {
        return send(context, PID, "/session/user/sendphonetoken", CommonStatus.class,
                params("phone", phone, "tokenType", tokenType), callback, errorListener);
    }

    public Request sendCaptchaVerifyCode(Context context, String phone, int tokenType, String ticket, String randstr,
                                         Callback2<CommonStatus> callback, Net.ErrorListener errorListener) {
        return send(context, PID, "/session/user/sendphonetoken", CommonStatus.class,
                params("phone", phone, "tokenType", tokenType, "ticket", ticket, "randstr", randstr), callback, errorListener);
    }

    public Request sendSmsCode(Context context, String phone, String captchaKey, String captchaText, String type,
                               int channelType, int tokenType, String ticket, String randstr,
                               Callback2<CommonStatus> callback, Net.ErrorListener errorListener) {
        // PassportPresenter's last forgot-password step: captchaKey is the encrypted new password,
        // captchaText the SMS code (/session/submit/passwordset).
        return send(context, PID, "/session/submit/passwordset", CommonStatus.class,
                params("phone", phone, "password", captchaKey, "randtoken", captchaText, "register", 0,
                        "division", tokenType, "ticket", ticket, "randstr", randstr),
                callback, errorListener);
    }

    /** Whether an SMS code can be sent again now (/session/submit/tokencheck). */
    public Request checkToken(Context context, String phone, Callback2<TokenCheckStatus> callback, Net.ErrorListener errorListener) {
        return send(context, PID, "/session/submit/tokencheck", TokenCheckStatus.class, params("phone", phone), callback, errorListener);
    }

    public Request checkVerifyStatus(Context context, String phone, Callback2<TokenCheckStatus> callback, Net.ErrorListener errorListener) {
        return checkToken(context, phone, callback, errorListener);
    }

    public Request queryTokenCheck(Context context, String phone, Callback2<TokenCheckStatus> callback, Net.ErrorListener errorListener) {
        return checkToken(context, phone, callback, errorListener);
    }

    // ------------------------------------------------------------ logins

    /** Logs in with a phone number and its SMS code (/session/submit/tokenlogin). */
    public Request tokenLogin(Context context, String phone, String code, int division, String fr, String extra,
                              String ticket, String randstr, Callback2<TokenLoginStatus> callback, Net.ErrorListener errorListener) {
        return send(context, PID, "/session/submit/tokenlogin", TokenLoginStatus.class,
                params("phone", phone, "randtoken", code, "division", division, "fr", fr, "inviteCode", extra,
                        "ticket", ticket, "randstr", randstr, "yongsterStatus", 0),
                callback, errorListener);
    }

    public Request loginByToken(Context context, String phone, String code, int division, String fr, String extra,
                                String ticket, String randstr, Callback2<TokenLoginStatus> callback, Net.ErrorListener errorListener) {
        return tokenLogin(context, phone, code, division, fr, extra, ticket, randstr, callback, errorListener);
    }

    public Request loginByPhone(Context context, String phone, String code, int division, String fr, String extra,
                                String ticket, String randstr, Callback2<TokenLoginStatus> callback, Net.ErrorListener errorListener) {
        return tokenLogin(context, phone, code, division, fr, extra, ticket, randstr, callback, errorListener);
    }

    public Request loginByVerifyCode(Context context, String phone, String code, int division, String fr, String extra,
                                     String ticket, String randstr, Callback2<TokenLoginStatus> callback, Net.ErrorListener errorListener) {
        return tokenLogin(context, phone, code, division, fr, extra, ticket, randstr, callback, errorListener);
    }

    /** Logs in with a phone number and the SMS code; the status's result is the new session. */
    /** Sends the forgot-password SMS code (/session/submit/passwordtoken); PassportPresenter's step after the phone check. */
    public Request login(Context context, String phone, int division, String code, String fr,
                         Callback2<CommonStatus> callback, Net.ErrorListener errorListener) {
        return send(context, PID, "/session/submit/passwordtoken", CommonStatus.class,
                params("phone", phone, "division", division, "randtoken", code, "fr", fr), callback, errorListener);
    }

    /** Logs in with a phone number and password (/session/submit/login); the status's result is the new session. */
    public Request login(Context context, String phone, String password, String ticket, String randstr,
                         Callback2<CommonStatus> callback, Net.ErrorListener errorListener) {
        return send(context, PID, "/session/submit/login", LoginReply.class,
                params("phone", phone, "password", password, "ticket", ticket, "randstr", randstr, "yongsterStatus", 0),
                LOGIN_TO_STATUS, callback, errorListener);
    }

    public Request loginByPassword(Context context, String phone, String password, String ticket, String randstr,
                                   Callback2<CommonStatus> callback, Net.ErrorListener errorListener) {
        return login(context, phone, password, ticket, randstr, callback, errorListener);
    }

    /** Ends the session on the server (/session/submit/logout). */
    public Request invalidateSession(Context context, Callback2<CommonStatus> callback, Net.ErrorListener errorListener) {
        return send(context, PID, "/session/submit/logout", CommonStatus.class, params(), callback, errorListener);
    }

    // ------------------------------------------------------------ account changes

    /** Checks the SMS code sent to the account's phone (/session/user/phonecheck). */
    public Request verifyIdentity(Context context, String code, Callback2<CommonStatus> callback, Net.ErrorListener errorListener) {
        return send(context, PID, "/session/user/phonecheck", CommonStatus.class, params("randToken", code), callback, errorListener);
    }

    /** Sets the account's phone number after its SMS code (/session/user/phoneset). */
    public Request modifyPhone(Context context, String phone, String code, String appealId,
                               Callback2<CommonStatus> callback, Net.ErrorListener errorListener) {
        return send(context, PID, "/session/user/phoneset", CommonStatus.class,
                params("phone", phone, "randToken", code, "appealId", appealId), callback, errorListener);
    }

    public Request bindPhone(Context context, String phone, String code, String appealId,
                             Callback2<CommonStatus> callback, Net.ErrorListener errorListener) {
        return modifyPhone(context, phone, code, appealId, callback, errorListener);
    }

    /** Sets a new password (/session/submit/passwordset). */
    public Request modifyPassword(Context context, String phone, String password, String code, String oldPassword,
                                  int register, int division, String ticket, String randstr,
                                  Callback2<CommonStatus> callback, Net.ErrorListener errorListener) {
        return send(context, PID, "/session/submit/passwordset", CommonStatus.class,
                params("phone", phone, "password", password, "randtoken", code, "oldpassword", oldPassword,
                        "register", register, "division", division, "ticket", ticket, "randstr", randstr),
                callback, errorListener);
    }

    public Request getAppealStatus(Context context, Callback2<UserAppealStatus> callback, Net.ErrorListener errorListener) {
        return send(context, PID, "/session/user/appealstatus", UserAppealStatus.class, params(), callback, errorListener);
    }

    public Request cancelAppeal(Context context, Callback2<CommonStatus> callback, Net.ErrorListener errorListener) {
        return send(context, PID, "/session/user/appealabort", CommonStatus.class, params(), callback, errorListener);
    }

    // ------------------------------------------------------------ third-party accounts

    /** Exchanges a WeChat/QQ login for a session (/session/oauth/bind). */
    public Request setAccessToken(Context context, String code, String accessToken, String openId, String state,
                                  Object expiresIn, String type, Callback2<SetAccessTokenStatus> callback,
                                  Net.ErrorListener errorListener) {
        return send(context, PID, "/session/oauth/bind", SetAccessTokenStatus.class,
                params("type", type, "code", code, "ouid", openId, "accessToken", accessToken, "state", state,
                        "expireTime", String.valueOf(expiresIn)),
                callback, errorListener);
    }

    public Request uploadThirdPartyToken(Context context, String code, String accessToken, String openId, String state,
                                         Object expiresIn, String type, Callback2<SetAccessTokenStatus> callback,
                                         Net.ErrorListener errorListener) {
        return setAccessToken(context, code, accessToken, openId, state, expiresIn, type, callback, errorListener);
    }

    /** Registers a third-party account with a phone number (/session/oauth/oauthregister). */
    public Request oauthRegister(Context context, String code, String randToken, String type, String phone, String avatar,
                                 String uname, int division, Object sex, Callback2<OauthregisterStatus> callback,
                                 Net.ErrorListener errorListener) {
        int sexValue = sex instanceof Enum ? ((Enum<?>) sex).ordinal() : (sex instanceof Number ? ((Number) sex).intValue() : 0);
        return send(context, PID, "/session/oauth/oauthregister", OauthregisterStatus.class,
                params("code", code, "randToken", randToken, "type", type, "phone", phone, "avatar", avatar,
                        "uname", uname, "division", division, "sex", sexValue, "yongsterStatus", 0),
                callback, errorListener);
    }

    // ------------------------------------------------------------ app update

    /** Asks whether a newer app version is out (/napi/app/checkupdate). */
    public Request checkAppUpdate(Context context, String model, int grade, Callback2<CheckAppUpdateStatus> callback,
                                  Net.ErrorListener errorListener) {
        return send(context, "napi", "/napi/app/checkupdate", CheckAppUpdateStatus.class,
                params("model", model, "grade", grade), callback, errorListener);
    }

    /** Reports how an upgrade task went (/napi/app/upgradestatus). */
    public Request reportUpgradeStatus(Context context, long taskId, int autoCheck, Callback2<CommonStatus> callback,
                                       Net.ErrorListener errorListener) {
        return send(context, "napi", "/napi/app/upgradestatus", CommonStatus.class,
                params("taskId", taskId, "autoCheck", autoCheck), callback, errorListener);
    }
}
