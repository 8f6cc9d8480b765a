/*
 * Process-wide login controller that opens the login screens, clears the session on logout or
 * expiry, caches user info and syncs it with the server. An optional LoginHost, fixed by the first
 * setHost call, receives the URL, user-info and expiry hooks, and local fallbacks apply when none
 * is set. Navigation calls share a one-second debounce through lastNavigateTime. The login,
 * loginWithSource, loginWithIdentity and loginFromContext calls log out first, so the login screen
 * starts from an empty session. User info lives in encrypted preferences through ObjectStore and
 * UserPrefStore.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.android.volley.Request;
import com.baidu.homework.activity.user.UserGlobalConfigPreference;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.base.AppUserInfo;
import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity;
import com.baidu.homework.activity.user.newpassport.JiguangLoginManager;
import com.baidu.homework.activity.user.newpassport.ThirdLoginActivity;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.activity.user.utils.BindStateUtils;
import com.baidu.homework.activity.user.utils.LoginModeManager;
import com.baidu.homework.activity.user.utils.UserInfoConverter;
import com.baidu.homework.common.login.LoginModulePreference;
import com.baidu.homework.common.login.UserInfoPreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.net.model.v1.Qingsongxue_user_syncuserinfofast;
import com.baidu.homework.common.net.model.v1.Session_submit_cuiduidinfo;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.utils.EnumAnnotationScanner;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.unity.activity.UnityChoiceLoginModeActivity;
import com.baidu.homework.unity.activity.UnityJiguangApproveNewActivity;

import app.callback.AppEnv;
import app.dialog2.ToastUtils;
import app.passport.PassportApi;
import router.ArouterManager;

public class LoginManager extends LoginHost {
    /**
     * Elapsed real time of the last navigation that passed the debounce; calls within 1000 ms of
     * it are dropped without updating it.
     */
    private long lastNavigateTime = 0;
    private String channel = "";
    private String source = "";
    private static LoginManager instance;
    /**
     * Set only by the first setHost call; while it is null, the fallbacks in the overrides below
     * apply.
     */
    private LoginHost host;

    /**
     * Read by buildLoginPostcard to choose the third-party login route.
     */
    private boolean thirdLoginEnabled = false;
    private boolean guest = false;

    static {
        // Runs once when the class loads, before any instance exists.
        LoginModeManager.INSTANCE.refreshLoginMode();
    }

    private LoginManager() {
    }


    /**
     * Reads the cached AppUserInfo from encrypted storage on each call; nothing is kept in memory,
     * so getUserInfo reflects the last saveAppUserInfo.
     */
    private AppUserInfo loadUserInfo() {
        return (AppUserInfo) ObjectStore.readObject(UserInfoPreference.KEY_USER_INFO, AppUserInfo.class);
    }

    public static Postcard loginAccountPostcard() {
        return ArouterManager.getInstance()
                .build("/app/login/account")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * As a side effect, stores true under USER_GRADE_SHOW_OUT_ACTIVITY before it builds the route.
     */
    public static Postcard newIdentityPostcard(String source) {
        PreferenceUtils.putBoolean(UserPreference.USER_GRADE_SHOW_OUT_ACTIVITY, true);
        return ArouterManager.getInstance()
                .build("/app/login/newIdentity")
                .withString("source", source);
    }


    /**
     * The first match wins. It returns the third-party login route when a phone is bound,
     * third-party login is enabled and the pending source is not "mofang"; the approve route when
     * isJiguangApprove is true; and the choice-mode route otherwise. loginMode is passed through
     * unchanged: 1 by default, 3 from loginWithIdentity, and 4 from loginFromActivity and
     * loginForResult.
     */
    private Postcard buildLoginPostcard(Context context, int loginMode, String source) {
        boolean isMofang = "mofang".equals(ChoiceLoginModeNewActivity.sPendingFrom);
        if (BindStateUtils.isPhoneBound() && thirdLoginEnabled && !isMofang) {
            return ThirdLoginActivity.buildRoute(loginMode, source);
        }
        if (isJiguangApprove(context)) {
            return UnityJiguangApproveNewActivity.buildPostcard(loginMode, source);
        }
        return UnityChoiceLoginModeActivity.buildChoiceRoute(loginMode, source, true);
    }

    private Postcard buildDefaultLoginPostcard(Context context, String source) {
        return buildLoginPostcard(context, 1, source);
    }

    /**
     * Lazy singleton with double-checked locking on the class; because the constructor is private,
     * this is the only way to get an instance.
     */
    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }


    public void onInit() {
    }

    public boolean isThirdLoginEnabled() {
        return thirdLoginEnabled;
    }

    /**
     * Set after a login has completed: the next login offers the third-party screen first.
     */
    public void setThirdLoginEnabled(boolean enabled) {
        thirdLoginEnabled = enabled;
    }

    /**
     * True while the session comes from a guest login (no phone, no third-party account).
     */
    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean isGuest) {
        guest = isGuest;
    }

    public boolean isLoggedIn() {
        return ZybussSession.getInstance().needsPhoneBinding();
    }


    public boolean isSessionValid() {
        return ZybussSession.getInstance().isZybussLoggedIn();
    }

    public boolean isJiguangApprove(Context context) {
        return JiguangLoginManager.isJiguangLoginEnabled(context);
    }

    /**
     * completion resolves the postcard's destination class, which the explicit Intent needs; the
     * postcard's extras are then copied onto the intent.
     */
    public static Intent createFragmentIntent(Context context, Postcard postcard) {
        LogisticsCenter.completion(postcard);
        Intent intent = new Intent(context, postcard.getDestination());
        intent.putExtras(postcard.getExtras());
        return intent;
    }

    public void login(Activity activity, int requestCode) {
        loginWithSource(activity, requestCode, null);
    }

    /**
     * Debounce example: a call at 5000 ms passes and stores 5000. A call at 5600 returns early
     * without touching the stamp. A call at 6100 passes again, because 1100 ms have gone by since
     * 5000.
     */
    public void loginWithSource(Activity activity, int requestCode, String source) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastNavigateTime < 1000) {
            return;
        }
        lastNavigateTime = now;
        // The session and cached user data are cleared before the login route opens, so backing
        // out of that screen leaves the user logged out.
        logout(true);
        buildDefaultLoginPostcard(activity, source)
                .navigation(activity, requestCode);
    }

    /**
     * Same flow as loginWithSource, but with login mode 3.
     */
    public void loginWithIdentity(Activity activity, int requestCode, String identity, String source) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastNavigateTime < 1000) {
            return;
        }
        lastNavigateTime = now;
        logout(true);
        buildLoginPostcard(activity, 3, source)
                .navigation(activity, requestCode);
    }

    /**
     * For a context that is not an Activity: navigation starts without a request code, so no
     * result comes back.
     */
    public void loginFromContext(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastNavigateTime < 1000) {
            return;
        }
        lastNavigateTime = now;
        logout(true);
        buildDefaultLoginPostcard(context, null)
                .navigation(context);
    }

    /**
     * The session is cleared first, then the guest flag, the cached user info and the phone
     * number. Finally the expiry hook runs with false, which also triggers the
     * EnumAnnotationScanner refresh unless the host handles it.
     */
    public void logout(boolean isClearWrittenData) {
        if (ZybussSession.getInstance().isZybussLoggedIn()) {
            ZybussSession.getInstance().clearZybuss(isClearWrittenData);
        }
        guest = false;
        // Writing null stores an empty value, which loadUserInfo reads back as null.
        saveAppUserInfo(null);
        savePhoneNumber("");
        handleLoginExpire(false);
    }

    public void onLoginExpired(String trackParam, String msg, boolean showToast, boolean isClearWrittenData) {
        handleLoginExpired(trackParam, msg, showToast, isClearWrittenData, -1);
    }

    /**
     * Without a top activity, only the optional toast is shown and the session is left in place.
     * With one, the user is logged out and sent to login. When the top activity is already
     * ChoiceLoginModeNewActivity, it is finished after navigation and no toast is shown.
     */
    public void handleLoginExpired(String trackParam, String msg, boolean showToast, boolean isClearWrittenData, int requestCode) {
        LoginTrack.trackWithParam("LOGIN_EXPIRE", trackParam);
        Activity activity = AppEnv.getTopActivity();
        if (activity == null) {
            if (showToast) {
                ToastUtils.showToast(AppEnv.getApplication(), TextUtils.isEmpty(msg) ? "" : msg, false);
            }
            return;
        }
        LoginManager.getInstance().logout(isClearWrittenData);
        if (activity instanceof ChoiceLoginModeNewActivity) {
            // login logs out once more and is subject to the one-second debounce, so a recent
            // navigation makes this call a no-op.
            LoginManager.getInstance().login(activity, requestCode);
            activity.finish();
        } else {
            if (showToast) {
                ToastUtils.showToast(AppEnv.getApplication(), TextUtils.isEmpty(msg) ? "" : msg, false);
            }
            LoginManager.getInstance().login(activity, requestCode);
        }
    }


    /**
     * Later calls are ignored, so the first host stays in place; the method returns this for
     * chaining.
     */
    public LoginManager setHost(LoginHost baseHost) {
        if (host == null) {
            host = baseHost;
        }
        return this;
    }

    public void setChannel(String ch) {
        channel = ch;
    }

    public void savePhoneNumber(String phoneNumber) {
        UserPrefStore.writeString(LoginModulePreference.KEY_PHONE_NUMBER, phoneNumber);
    }


    public void setSource(String src) {
        source = src;
    }

    public void saveAppUserInfo(AppUserInfo userInfo) {
        ObjectStore.writeObject(UserInfoPreference.KEY_USER_INFO, userInfo);
    }

    @Override
    public String buildUrl(String relativeUrl) {
        if (host != null) {
            return host.buildUrl(relativeUrl);
        }
        // Fallback base URL used when no host is set; relativeUrl is appended as given, with no
        // slash added.
        return "https://h5.learning.example/" + relativeUrl;
    }

    @Override
    public boolean canAutoLogin() {
        if (host != null) {
            return host.canAutoLogin();
        }
        return true;
    }

    @Override
    public boolean handleUserInfo(UserInfo userInfo) {
        if (host != null) {
            return host.handleUserInfo(userInfo);
        }
        return false;
    }

    /**
     * A host that returns true ends the call here. Otherwise the scanner refresh runs when show is
     * false or no user info is cached, and false is returned in every case that reaches the end.
     */
    @Override
    public boolean handleLoginExpire(boolean show) {
        if (host != null) {
            if (host.handleLoginExpire(show)) {
                return true;
            }
        }
        if (!show || getUserInfo() == null) {
            EnumAnnotationScanner.refresh();
        }
        return false;
    }

    @Override
    public boolean saveUserInfo(UserInfo userInfo) {
        if (host != null) {
            return host.saveUserInfo(userInfo);
        }
        return false;
    }

    /**
     * Lookup order: cached user info first, then the host, then 0.
     */
    public long getGradeId() {
        AppUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            return userInfo.gradeId;
        }
        if (host != null) {
            return host.getGradeId();
        }
        return 0;
    }

    public String getChannel() {
        return channel;
    }

    public String getPhoneNumber() {
        return UserPrefStore.readString(LoginModulePreference.KEY_PHONE_NUMBER.name());
    }


    public String getSource() {
        return source;
    }

    /**
     * Returns 0 when the session is not valid or no user info is cached; otherwise it returns the
     * cached uid.
     */
    public Long getUid() {
        if (isSessionValid()) {
            AppUserInfo userInfo = getUserInfo();
            if (userInfo != null) {
                return userInfo.uid;
            }
        }
        return 0L;
    }

    public AppUserInfo getUserInfo() {
        return loadUserInfo();
    }

    /**
     * Posts with the application context. On a non-null response, the four device bind flags are
     * written to preferences; errors are ignored, and the stored flags stay as they were.
     */
    public void submitDeviceBind(Context context) {
        Session_submit_cuiduidinfo.Input input = Session_submit_cuiduidinfo.Input.buildInput();
        Net.post(context.getApplicationContext(), input, new Net.NetResponseListener<Session_submit_cuiduidinfo>() {
            @Override
            public void onResponse(Session_submit_cuiduidinfo response) {
                if (response != null) {
                    PreferenceUtils.putBoolean(UserGlobalConfigPreference.DEVICE_BIND_PHONE, response.bindPhone);
                    PreferenceUtils.putBoolean(UserGlobalConfigPreference.DEVICE_BIND_WX, response.bindWx);
                    PreferenceUtils.putBoolean(UserGlobalConfigPreference.DEVICE_BIND_QQ, response.bindQq);
                    PreferenceUtils.putBoolean(UserGlobalConfigPreference.DEVICE_BIND_UID, response.bindUid);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException e) {
            }
        });
    }

    /**
     * On success, the phone field is decrypted when it is non-empty. The result then goes to the
     * host's saveUserInfo, then to the caller's listener, and last to the host's handleUserInfo.
     * Errors only reach errorListener.
     */
    public Request syncUserInfo(Context context, final Net.NetResponseListener<UserInfo> listener, final Net.ErrorListener errorListener) {
        UserInfo.Input input = UserInfo.Input.buildInput();
        return Net.post(context, input, new Net.NetResponseListener<UserInfo>() {
            @Override
            public void onResponse(UserInfo userInfo) {
                UserInfo.User user = userInfo.user;
                // An empty phone is kept as it is; only a non-empty value goes through
                // PassportApi.decrypt.
                user.phone = StringUtils.isEmpty(user.phone) ?
                        userInfo.user.phone : PassportApi.getInstance().decrypt(userInfo.user.phone);
                saveUserInfo(userInfo);
                if (listener != null) {
                    listener.onResponse(userInfo);
                }
                handleUserInfo(userInfo);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException exception) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(exception);
                }
            }
        });
    }


    /**
     * Merges the fast-sync response into the cached AppUserInfo and saves it, but only when user
     * info is already cached; the listener is called either way.
     */
    public Request syncUserInfoFast(Context context, final Net.NetResponseListener<Qingsongxue_user_syncuserinfofast> listener, final Net.ErrorListener errorListener) {
        Qingsongxue_user_syncuserinfofast.Input input = Qingsongxue_user_syncuserinfofast.Input.buildInput();
        return Net.post(context, input, new Net.NetResponseListener<Qingsongxue_user_syncuserinfofast>() {
            @Override
            public void onResponse(Qingsongxue_user_syncuserinfofast response) {
                AppUserInfo appUserInfo = LoginManager.getInstance().getUserInfo();
                if (appUserInfo != null) {
                    UserInfoConverter.mergeSyncedUserInfo(appUserInfo, response);
                    LoginManager.getInstance().saveAppUserInfo(appUserInfo);
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetException exception) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(exception);
                }
            }
        });
    }


    /**
     * Example: the new store holds 0 and the old common file holds 2. So 2 is written to the new
     * store, the old key is removed and 2 is returned, and the next call reads 2 directly. A 0 in
     * both stores gives 0, and so does any exception.
     */
    public int getVipStatus() {
        try {
            LoginModulePreference preference = LoginModulePreference.KEY_USER_VIP_STATUS_VALUE;
            int vipValue = PreferenceUtils.getInt(preference);
            if (vipValue == 0) {
                // Migrate the value from the old common preference file
                int oldValue = CommonPrefs.getVipStatusValue();
                if (oldValue != 0) {
                    PreferenceUtils.putInt(preference, oldValue);
                    CommonPrefs.removeCommonKey(preference.name());
                    vipValue = oldValue;
                }
            }
            return vipValue;
        } catch (Exception exception) {
            return 0;
        }
    }

    /**
     * Unlike the login methods above, this does not log out first; it opens the login route with
     * mode 4 and request code 0, subject to the same debounce.
     */
    public void loginFromActivity(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastNavigateTime < 1000) {
            return;
        }
        lastNavigateTime = now;
        buildLoginPostcard(activity, 4, "").navigation(activity, 0);
    }


    /**
     * Same as loginFromActivity, but with the caller's request code.
     */
    public void loginForResult(Activity activity, int requestCode) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastNavigateTime < 1000) {
            return;
        }
        lastNavigateTime = now;
        buildLoginPostcard(activity, 4, "").navigation(activity, requestCode);
    }


    /**
     * Complete means cached info exists, needInit is 0, the grade and term ids are non-zero, and
     * the avatar URL and name are non-empty.
     */
    public boolean isUserInfoComplete() {
        AppUserInfo userInfo = loadUserInfo();
        return userInfo != null
                && userInfo.needInit == 0
                && userInfo.gradeId != 0
                && userInfo.termId != 0
                && !TextUtils.isEmpty(userInfo.avatarUrl)
                && !TextUtils.isEmpty(userInfo.uname);
    }


    public boolean hasUserInfo() {
        AppUserInfo userInfo = loadUserInfo();
        return userInfo != null;
    }
}
