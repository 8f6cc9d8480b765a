/*
 * Contract for the app's network policy, which NetFacade reaches statically and AppEnv's
 * EnvProvider supplies. Its members cover request building (prepareRequest, appendParams,
 * signParams, headers, cookies, URL overriding and rewriting) and session state (session ID, token
 * storage, login, account name and user ID). They also cover response handling (wrapData,
 * decodeData, handleError, registerTypes), string encryption, transport (SSL socket factory,
 * proxy, request interceptor, log config) and stat reporting.
 */
package app.callback;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetErrorCode;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.lang.reflect.Type;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import http.HttpResult;
import netconfig.ResponseListener;
import net.sydalor.ConnectionConfig;

public interface NetConfig {
    Object wrapData(Object data);

    void handleError(Request request, NetErrorCode error);

    String getApiVersion();

    String getCookies();

    String getSessionId();

    void registerTypes(Type type, List list);

    void prepareRequest(InputBase input, ResponseListener listener);

    Object decodeData(Object data, boolean flag);

    void saveToken(String token);

    void appendParams(InputBase input, ArrayList list, StringBuilder sb);

    Map getHeaders();

    String getAccountName();

    String getUserId();

    boolean isLoggedIn();

    String encryptString(String str);

    String getOverrideUrl(Request request, String url);

    ConnectionConfig getRequestInterceptor();

    String signParams(List list);

    HttpResult getLogConfig();

    void reportStat(String event, int code, long duration, long timestamp);

    String rewriteUrl(String url);

    SSLSocketFactory getSslSocketFactory();

    Proxy getProxy();
}
