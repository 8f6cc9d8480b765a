package net.sydalor;

import java.net.Proxy;

import javax.net.ssl.SSLSocketFactory;

import http.HttpResult;
import http.RequestConfig2;

/**
 * Adds a proxy, an SSL socket factory and a connection listener to the RequestConfig2 settings.
 */
public interface ConnectionConfig extends RequestConfig2 {

    /**
     * Sets the proxy that should be used by client
     *
     * @param proxy Proxy
     */
    void setProxy(Proxy proxy);

    /**
     * Sets the SSL socket factory that should be used by client
     */
    void setSSLSocketFactory(SSLSocketFactory sslSocketFactory);

    /**
     * 注册监听
     *
     * @param httpResult 回调
     */
    void setConnectionListener(HttpResult httpResult);
}
