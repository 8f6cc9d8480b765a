/*
 * Connects the app's HTTP layer to login state, cookies and request signing. Request parameters
 * and headers get the ZYBUSS session token, common parameters and signatures. Known error codes
 * become prompts, dialogs or a server-time resync. saveToken writes session and flag cookies for
 * each host into the web cookie store. getRequestInterceptor builds an OkHttp client whose
 * interceptor sets the User-Agent and Dp-Ticket headers. HOST_MAP and DOMAIN_LIST are static
 * tables filled once in the static block, while lastCookies is per-instance state that lets
 * saveToken skip writes that would change nothing.
 */
package com.elnerix.exercise.base;

import android.app.Activity;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.user.newpassport.LoginBaseActivity;
import com.baidu.homework.activity.user.passport.ModifyPhoneActivity;
import com.baidu.homework.activity.user.passport.ZybussSession;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.model.v1.UserInfo;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.CookieDefaults;
import com.baidu.homework.common.utils.NumberParser;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.elnerix.exercise.activity.init.InitActivity;
import com.elnerix.exercise.common.CommonPreference;
import stats.StatReporter;
import com.elnerix.exercise.common.utils.UserAgentHelper;
import com.elnerix.exercise.dialog.BindPhoneDialog;
import com.syronix.baseutil.SignUtil;
import com.syronix.common.web.CookieHelper;
import com.dradenor.host.HostSwitchManager;

import trace.TraceSpan;
import trace.Tracer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import ad.AdManager;
import app.callback.AppEnv;
import app.callback.DefaultNetConfig;
import app.dialog2.ToastUtils;
import app.login.LoginManager;
import app.netmonitor.OkHttpClientProvider;
import app.resource.StringRes;
import logging.Logger2;
import res.StringResolver;
import netconfig.FeatureSwitch;
import netconfig.ResponseListener;
import net.sydalor.ConnectionConfig;
import http.HttpResult;
import report.ErrorReporter;
import ticket.DpTicketProvider;

public class NetworkEnvironment extends DefaultNetConfig {
    /**
     * handleError treats this code exactly like NetErrorCode.NOT_LOGGED_IN, comparing by identity.
     */
    public static final NetErrorCode NOT_LOGGED_IN_ERROR = NetErrorCode.create(2000, StringResolver.getString(StringRes.common_user_not_logged_in), true);
    /**
     * Maps a server name to a config host for rewriteUrl; for a key put more than once in the
     * static block, only the last value survives because HashMap.put overwrites.
     */
    private static final Map HOST_MAP = new HashMap();
    /**
     * getDomainSuffix scans these in insertion order and stops at the first match, so an earlier
     * entry wins over a later one.
     */
    private static final List DOMAIN_LIST = new ArrayList();
    /**
     * Holds, for each host, the string form of the last cookie list written, so saveToken can tell
     * when nothing changed.
     */
    private ArrayMap lastCookies = new ArrayMap();

    /**
     * toString joins target and value, so the list string compared in updateCookieCache changes
     * whenever either part of any cookie changes.
     */
    private static class CookieItem {
        String domain;
        String value;

        CookieItem(String domain, String value) {
            this.domain = domain;
            this.value = value;
        }

        @Override
        public String toString() {
            return this.domain + this.value;
        }
    }

    static {
        HOST_MAP.put("", "");
        HOST_MAP.put("cube", "");
        HOST_MAP.put("search", "search.corp.example");
        HOST_MAP.put("apiprac", "apiprac.corp.example");
        HOST_MAP.put("", "");
        HOST_MAP.put("apiuser", "apiuser.corp.example");
        HOST_MAP.put("", "");
        HOST_MAP.put("", "");
        HOST_MAP.put("", "www.product.example");
        HOST_MAP.put("mall", "c4-mall.corp.example");
        HOST_MAP.put("apiactvt", "apiactvt.corp.example");
        HOST_MAP.put("", "");
        HOST_MAP.put("sell", "");
        HOST_MAP.put("mercury_config", "");
        HOST_MAP.put("ai-search", "");
        HOST_MAP.put("aisearch", "");
        HOST_MAP.put("jxfront", "");
        HOST_MAP.put("go-tuiguang", "");
        HOST_MAP.put("aiessay", "");
        HOST_MAP.put("", "");
        HOST_MAP.put("studytool", "");
        HOST_MAP.put("", "");
        HOST_MAP.put("autotrack", "");
        HOST_MAP.put("resource", "");
        HOST_MAP.put("napi", "");
        HOST_MAP.put("antispam", "");
        HOST_MAP.put("userinfra", "");
        HOST_MAP.put("saas-passport", "");
        HOST_MAP.put("qingsongxue", "");
        HOST_MAP.put("", "");
        HOST_MAP.put("vip", "");
        HOST_MAP.put("toolcenter", "");
        HOST_MAP.put("saas-msg", "");
        DOMAIN_LIST.add("");
        DOMAIN_LIST.add("");
        DOMAIN_LIST.add("corp.example");
        DOMAIN_LIST.add("second.example");
        DOMAIN_LIST.add("second-cc.example");
        DOMAIN_LIST.add("");
        DOMAIN_LIST.add("third.example");
        DOMAIN_LIST.add("");
    }

    public NetworkEnvironment() {
        if (AppEnv.isTestEnv()) {
            String baseurl = ApiHosts.getBaseUrl();
            if (baseurl.contains("docker")) {
                HostSwitchManager.setConfigHost(baseurl.substring(baseurl.indexOf("//") + 2));
            }
        }
    }

    private String appendTipsParam(String url) {
        if (FeatureSwitch.isEnabled() && !url.contains("")) {
            // Uses "&" when the URL already has a query and "?" otherwise, e.g. "a?x=1" becomes
            // "a?x=1&__tips__=1".
            return (url.contains("?") ? url + "&" : url + "?") + "__tips__=1";
        }
        return url;
    }

    private void ignoreUrl(String data) {
    }

    private void openUrl(String url) {
        // With no top activity the URL is dropped silently.
        Activity top = BaseApplication.getTopActivity();
        if (top != null) {
            new ToastUtils().showDialog(top, "", "", "", null, url);
        }
    }

    /**
     * Without a top activity, a toast is shown only when svipSchoolChange is true. Nothing happens
     * on ModifyPhoneActivity or on an activity that is finishing.
     */
    public void showBindPhone(String msg, boolean svipSchoolChange) {
        final Activity topActivity = AppEnv.getTopActivity();
        if (topActivity == null) {
            if (svipSchoolChange) {
                ToastUtils.showToast(AppEnv.getApplication(), TextUtils.isEmpty(msg) ? "" : msg, false);
            }
        } else if (!(topActivity instanceof ModifyPhoneActivity) && !topActivity.isFinishing()) {
            topActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because the activity can start finishing
                    // between posting and running.
                    if (!topActivity.isFinishing()) {
                        new BindPhoneDialog(topActivity).show();
                    }
                }
            });
        }
    }

    /**
     * Returns ";path=/;domain=<dm>;" for the first listed domain that the host equals or is a
     * subdomain of, and null when there is no match. The "." prefix keeps "xcorp.example" from
     * matching "corp.example".
     */
    private String getDomainSuffix(String host) {
        if (host == null) {
            return null;
        }
        String tempSuffix = null;
        Iterator iterator = DOMAIN_LIST.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            String dm = (String) iterator.next();
            if (host.equals(dm) || host.endsWith("." + dm)) {
                tempSuffix = ";path=/;domain=" + dm + ";";
                break;
            }
        }
        return tempSuffix;
    }

    /**
     * Returns false when the list's string equals the cached one for this host; otherwise it
     * stores the new string first and returns true.
     */
    private boolean updateCookieCache(String host, List cookies) {
        String value = (String) this.lastCookies.get(host);
        String current = cookies.toString();
        if (value != null && TextUtils.equals(value, current)) {
            return false;
        }
        this.lastCookies.put(host, current);
        return true;
    }

    // Expires the ZYBUSS cookie on the https form of the host
    private CookieItem makeCookie(String host, String suffix) {
        // A null result makes saveToken leave this cookie out of the list.
        try {
            if (!host.startsWith("http://") && !host.startsWith("https://")) {
                host = "https://" + host;
            }
            return new CookieItem(host, "ZYBUSS=; Secure; expires=Thu, 01-Jan-1970 00:00:10 GMT" + suffix);
        } catch (Throwable th) {
            return null;
        }
    }

    @Override
    public void appendParams(InputBase cmd, ArrayList pairs, StringBuilder http_param) {
        if ((cmd instanceof UserInfo.Input) || LoginManager.getInstance().isSessionValid()) {
            String ss = ZybussSession.getInstance().getZybussTokenOrEmpty();
            if (!TextUtils.isEmpty(ss)) {
                pairs.add("ZYBUSS=" + ss);
                http_param.append("&ZYBUSS=");
                http_param.append(StringUtils.encode(ss));
            }
        }
    }

    @Override
    public String encryptString(String data) {
        return AdManager.getInstance().encryptString(data);
    }

    @Override
    public String getAccountName() {
        return "";
    }

    @Override
    public void prepareRequest(InputBase input, ResponseListener listener) {
    }

    @Override
    public Map getHeaders() {
        return ApiHosts.getCommonParams();
    }

    @Override
    public HttpResult getLogConfig() {
        // The returned function rewrites each logged URL through appendTipsParam.
        return url -> appendTipsParam(url);
    }

    @Override
    public String getOverrideUrl(com.android.volley.Request request, String url) {
        return super.getOverrideUrl(request, url);
    }

    @Override
    public String getSessionId() {
        // rewriteUrl uses this base URL as the starting point for every host rewrite.
        return ApiHosts.getBaseUrl();
    }

    @Override
    public String getUserId() {
        return SignUtil.getUserId();
    }

    @Override
    public void handleError(com.android.volley.Request request, final NetErrorCode error) {
        // Errors are matched by identity against fixed constants, so an equal but distinct
        // NetErrorCode object falls through every branch.
        if (error == NetErrorCode.OPERATION_FAILED_6) {
            // Runs off the calling thread; any failure is passed to ErrorReporter rather than
            // thrown back into the network layer.
            TaskExecutor.execute(new PriorityWork() {
                @Override
                public void work() {
                    try {
                        // Server time comes from the header when present, else the local clock
                        long serverTime = System.currentTimeMillis();
                        Map headers = request.getHeaders();
                        if (headers.containsKey("kakorrhaphiophobia")) {
                            serverTime = NumberParser.parseLong((String) headers.get("kakorrhaphiophobia"));
                        }
                        SignUtil.setServerTime(serverTime);
                        AdManager.getInstance().refresh();
                    } catch (Throwable e) {
                        ErrorReporter.report(e);
                    }
                }
            });
        } else if (error == NetErrorCode.NOT_LOGGED_IN || error == NOT_LOGGED_IN_ERROR) {
            // A failing UserInfo request returns here, so that lookup never raises the
            // login-expired tip itself.
            if ((request instanceof ResponseListener) && (((ResponseListener) request).getInput() instanceof UserInfo.Input)) {
                return;
            }
            final Activity activity = AppEnv.getTopActivity();
            // The tip is skipped on login and init screens and shown only on a FragmentActivity.
            // Tapping it calls onLoginExpired only if the session is still valid at that moment.
            if (activity != null && !(activity instanceof LoginBaseActivity) && !(activity instanceof InitActivity)) {
                if (activity instanceof FragmentActivity) {
                    LoginOutTipManager.show((FragmentActivity) activity, view -> {
                        LoginOutTipManager.dismiss();
                        if (LoginManager.getInstance().isSessionValid()) {
                            LoginManager.getInstance().onLoginExpired(request.getUrl(), error.getInfo(), false, true);
                        }
                        return null;
                    });
                }
            }
        } else if (error == NetErrorCode.ACCOUNT_LOGGED_ELSEWHERE) {
            ignoreUrl(error.getInfo());
        } else if (error == NetworkMonitor.OPEN_URL_ERROR) {
            openUrl(error.getInfo());
        } else if (error == NetworkMonitor.BIND_PHONE_ERROR) {
            showBindPhone(error.getInfo(), true);
        }
    }

    @Override
    public boolean isLoggedIn() {
        return SignUtil.isLoggedIn();
    }

    @Override
    public void registerTypes(Type type, List whiteList) {
        // ZYBUSS is added URL-encoded, __tips__=2 when KEY_TIPS2 is set, and __tipsno__ only for a
        // positive stored number.
        if (type == UserInfo.class || LoginManager.getInstance().isSessionValid()) {
            String zyBussToken = ZybussSession.getInstance().getZybussTokenOrEmpty();
            if (!TextUtils.isEmpty(zyBussToken)) {
                whiteList.add("ZYBUSS=" + StringUtils.encode(zyBussToken));
            }
        }
        if (PreferenceUtils.getBoolean(CommonPreference.KEY_TIPS2)) {
            whiteList.add("__tips__=2");
        }
        int tiNo = PreferenceUtils.getInt(CommonPreference.KEY_TIPSNO);
        if (tiNo > 0) {
            whiteList.add("__tipsno__=" + tiNo);
        }
    }

    @Override
    public void reportStat(String type, int code, long startTime, long endTime) {
        StatReporter.reportEvent(type, "code", String.valueOf(code), "startTime", String.valueOf(startTime), "endTime", String.valueOf(endTime));
    }

    @Override
    public void saveToken(String host) {
        // A host outside DOMAIN_LIST returns here before any trace span starts, so begin and end
        // always pair up.
        String domain = getDomainSuffix(host);
        if (domain == null) {
            return;
        }
        String zyStr;
        TraceSpan traceLogger = Tracer.begin("processLoginCookie", true);
        ArrayList<CookieItem> list = new ArrayList<>();
        // When logged out, ZYBUSS is written already expired so the web view drops any old
        // session.
        if (!LoginManager.getInstance().isSessionValid()) {
            zyStr = "ZYBUSS=;expires=Thu, 01-Jan-1970 00:00:10 GMT";
        } else {
            CookieItem tempCookie = makeCookie(host, domain);
            if (tempCookie != null) {
                list.add(tempCookie);
            }
            zyStr = "ZYBUSS=" + ZybussSession.getInstance().getZybussTokenOrEmpty();
        }
        try {
            // This entry targets the host exactly as given, while makeCookie's entry targets the
            // https form.
            list.add(new CookieItem(host, zyStr + domain));
        } catch (Throwable th) {
        }
        int index = 0;
        while (true) {
            String[] defaults = CookieDefaults.COOKIES;
            if (index >= defaults.length) {
                break;
            }
            list.add(new CookieItem(host, defaults[index]));
            index++;
        }
        list.add(new CookieItem(host, "feSkinName=skin-gray"));
        // Switch on gives __tips__=1. Switch off with KEY_TIPS2 gives __tips__=2. Both off gives
        // __tips__=1 already expired, which clears it.
        boolean isDebuggable = FeatureSwitch.isEnabled();
        boolean enableNewRenderer = PreferenceUtils.getBoolean(CommonPreference.KEY_TIPS2);
        String tips = "__tips__=1";
        if (isDebuggable || enableNewRenderer) {
            if (!isDebuggable && enableNewRenderer) {
                tips = "__tips__=2";
            }
        } else {
            tips = "__tips__=1;expires=Thu, 01-Jan-1970 00:00:10 GMT";
        }
        list.add(new CookieItem(host, tips));
        // A stored value of 0 or less yields "__tipsno__=0;expires=..." (for 0), clearing the
        // cookie instead of setting it.
        int mTipsNo = PreferenceUtils.getInt(CommonPreference.KEY_TIPSNO);
        String tipsno = "__tipsno__=" + mTipsNo;
        if (mTipsNo <= 0) {
            tipsno = tipsno + ";expires=Thu, 01-Jan-1970 00:00:10 GMT";
        }
        list.add(new CookieItem(host, tipsno));
        try {
            // Only push cookies to the web view when they changed for this host
            if (updateCookieCache(host, list)) {
                for (CookieItem item : list) {
                    // The domain suffix is added to every value, so each cookie is scoped to the
                    // matched domain.
                    String finalMsg = item.value + domain;
                    Logger2.e("setCookie", "host: %s", item.domain);
                    CookieHelper.getInstance().setCookie(item.domain, finalMsg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        traceLogger.end();
    }

    @Override
    public String rewriteUrl(String serverName) {
        String baseUrl = getSessionId();
        Map map = HOST_MAP;
        // configHost is null for a name missing from HOST_MAP; the containsKey test runs before
        // equals, which avoids a null dereference.
        String configHost = (String) map.get(serverName);
        if (map.containsKey(serverName) && !configHost.equals("")) {
            baseUrl = baseUrl.replace("", configHost);
        }
        return ApiHosts.rewriteHostWithSubdomain(baseUrl, configHost);
    }

    @Override
    public Object wrapData(Object data) {
        return AdManager.getInstance().wrapData(data);
    }

    @Override
    public Object decodeData(Object data, boolean flag) {
        return AdManager.getInstance().decodeData(data, flag);
    }

    @Override
    public ConnectionConfig getRequestInterceptor() {
        Interceptor interceptor = chain -> {
            // The opt-out header stays on the outgoing request; only the User-Agent replacement is
            // skipped.
            boolean userAgentForbidReplace = "true".equalsIgnoreCase(chain.request().header("User-Agent-Forbid-Replace"));
            Request.Builder requestBuilder = chain.request().newBuilder();
            if (!userAgentForbidReplace) {
                requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", UserAgentHelper.INSTANCE.getEscapedUserAgent());
            }
            // Dp-Ticket is added on every request, whether or not the User-Agent is replaced.
            requestBuilder.addHeader("Dp-Ticket", DpTicketProvider.getTicket());
            return chain.proceed(requestBuilder.build());
        };
        // Each call builds a new client from the shared provider's builder, with this interceptor
        // added.
        OkHttpClient.Builder builder = OkHttpClientProvider.getInstance().createBuilder();
        builder.addInterceptor(interceptor);
        return new OkHttpConnectionConfig(builder.build());
    }

    @Override
    public String signParams(List args) {
        return SignUtil.sign(args);
    }
}
