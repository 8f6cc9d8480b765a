package app.callback;

import com.android.volley.u_2;

import java.net.Proxy;

import javax.net.ssl.SSLSocketFactory;

public abstract class DefaultNetConfig implements NetConfig {
    @Override
    public String getApiVersion() {
        return "10";
    }

    @Override
    public String getOverrideUrl(u_2 request, String url) {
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
