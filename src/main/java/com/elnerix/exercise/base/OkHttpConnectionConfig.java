package com.elnerix.exercise.base;

import java.net.Proxy;

import javax.net.ssl.SSLSocketFactory;

import http.HttpResult;
import net.sydalor.ConnectionConfig;
import okhttp3.OkHttpClient;

/**
 * ConnectionConfig over an OkHttpClient: proxy and SSL settings build a new client from the
 * current one.
 */
public class OkHttpConnectionConfig implements ConnectionConfig {
    private volatile OkHttpClient client;
    private volatile HttpResult connectionListener;

    public OkHttpConnectionConfig(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public OkHttpClient getClient() {
        return client;
    }

    @Override
    public void setProxy(Proxy proxy) {
        client = client.newBuilder().proxy(proxy).build();
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
        if (sslSocketFactory != null) {
            client = client.newBuilder().sslSocketFactory(sslSocketFactory).build();
        }
    }

    @Override
    public void setConnectionListener(HttpResult httpResult) {
        this.connectionListener = httpResult;
    }
}
