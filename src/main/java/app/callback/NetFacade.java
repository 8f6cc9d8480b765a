/*
 * Static entry point to the network policy: nearly every method resolves the current NetConfig and
 * forwards to it, sometimes under a different name (submitRequest to prepareRequest, processResult
 * to decodeData, getStore to getRequestInterceptor). The NetConfig is either injected with setImpl
 * or fetched lazily from AppEnv on first use and then cached. isSafeMode, getDeviceId and
 * signParams go to the BaseUtilService singleton instead and need no NetConfig.
 */
package app.callback;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.dradenor.service.BaseUtilService;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import http.HttpResult;
import netconfig.ResponseListener;
import net.sydalor.ConnectionConfig;

public abstract class NetFacade {
    /**
     * Cached NetConfig; it stays null, and is looked up again on each call, for as long as AppEnv
     * has none to give.
     */
    private static NetConfig impl;

    /**
     * A null result here makes each forwarding method below throw NullPointerException, so callers
     * that may run before AppEnv is constructed should check isReady first.
     */
    private static NetConfig getImpl() {
        if (NetFacade.impl == null) {
            NetFacade.impl = AppEnv.getNetConfig();
        }
        return impl;
    }

    /**
     * True once a NetConfig is set or can be had from AppEnv.
     */
    public static boolean isReady() {
        return getImpl() != null;
    }

    /**
     * Replaces any cached or lazily fetched config; passing null makes the next call fetch from
     * AppEnv again.
     */
    public static void setImpl(NetConfig config) {
        NetFacade.impl = config;
    }

    public static boolean isSafeMode() {
        return BaseUtilService.getInstance().isSafeMode();
    }

    public static String getDeviceId() {
        return BaseUtilService.getInstance().getDeviceId();
    }

    public static Object wrapData(Object obj) {
        return getImpl().wrapData(obj);
    }

    public static void handleError(Request request, NetErrorCode code) {
        getImpl().handleError(request, code);
    }

    public static String getAccountName() {
        return getImpl().getAccountName();
    }

    public static boolean isLoggedIn() {
        return getImpl().isLoggedIn();
    }

    public static Map getHeaders() {
        return getImpl().getHeaders();
    }

    public static HttpResult getLogConfig() {
        return getImpl().getLogConfig();
    }

    /**
     * Signing goes to BaseUtilService, not to NetConfig.signParams.
     */
    public static String signParams(List list) {
        return BaseUtilService.getInstance().signParams(list);
    }

    public static String encryptString(String str) {
        return getImpl().encryptString(str);
    }

    public static void submitRequest(InputBase input, ResponseListener listener) {
        getImpl().prepareRequest(input, listener);
    }

    public static void appendParams(InputBase input, ArrayList params, StringBuilder sb) {
        getImpl().appendParams(input, params, sb);
    }

    /**
     * The status flag is passed through unchanged as the second argument of decodeData.
     */
    public static Object processResult(Object result, boolean status) {
        return getImpl().decodeData(result, status);
    }

    public static String getCookies() {
        return getImpl().getCookies();
    }

    public static SSLSocketFactory getSslSocketFactory() {
        return getImpl().getSslSocketFactory();
    }

    public static Proxy getProxy() {
        return getImpl().getProxy();
    }

    public static String getSessionId() {
        return getImpl().getSessionId();
    }

    public static void saveToken(String token) {
        getImpl().saveToken(token);
    }

    public static void registerTypes(Type type, List list) {
        getImpl().registerTypes(type, list);
    }

    public static String getOverrideUrl(Request request, String url) {
        return getImpl().getOverrideUrl(request, url);
    }

    public static ConnectionConfig getStore() {
        return getImpl().getRequestInterceptor();
    }

    public static String rewriteUrl(String url) {
        return getImpl().rewriteUrl(url);
    }

    public static void reportStat(String event, int code, long duration, long timestamp) {
        getImpl().reportStat(event, code, duration, timestamp);
    }

    public static String getApiVersion() {
        return getImpl().getApiVersion();
    }
}
