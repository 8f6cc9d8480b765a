/*
 * Partial NetConfig with fixed answers: API version "10", no URL override (null), empty cookies,
 * and a null SSL socket factory and proxy; subclasses implement the remaining members.
 */
package app.callback;

import com.android.volley.Request;

import java.net.Proxy;

import javax.net.ssl.SSLSocketFactory;

public abstract class DefaultNetConfig implements NetConfig {
    @Override
    public String getApiVersion() {
        return "10";
    }

    @Override
    public String getOverrideUrl(Request request, String url) {
        return null;
    }

    @Override
    public String getCookies() {
        return "";
    }

    @Override
    public SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    @Override
    public Proxy getProxy() {
        return null;
    }
}
