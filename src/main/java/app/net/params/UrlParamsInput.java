/*
 * Builds a request from a URL, a parameter map, an HTTP method and a response class, and renders
 * it as a full URL string. The constructor fills the inherited request fields, getParams hands the
 * map to the base networking layer, and toString puts the configured base URL before relative
 * paths and then appends each parameter as key=encoded value.
 */
package app.net.params;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.config.UrlConfig;

public class UrlParamsInput extends InputBase {

    /**
     * May be null; getParams and toString both treat null as having no parameters.
     */
    private Map params;

    /**
     * The response class falls back to String.class when clazz is null.
     */
    public UrlParamsInput(String url, Map params, int method, Class clazz) {
        this.__aClass = String.class;
        this.params = params;
        this.__url = url;
        this.__method = method;
        this.__forceMethod = true;
        if (clazz != null) {
            this.__aClass = clazz;
        }
    }

    @Override
    public Map getParams() {
        if (params != null) {
            return params;
        }
        // A new empty map is returned on each call when none was given, so callers never get null.
        return new HashMap();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        // Empty or relative URLs get UrlConfig's base URL in front; absolute URLs are used as
        // given.
        if (TextUtils.isEmpty(this.__url) || !StringUtils.isAbsoluteUrl(this.__url)) {
            b.append(UrlConfig.getBaseUrl());
        }

        // true only when this method itself appended the "?"
        boolean isStart = false;
        if (!StringUtils.isEmpty(this.__url)) {
            b.append(this.__url);
            // If the URL already has a query, the first pair is joined with "&": for example,
            // "/a?x=1" with {y=2} gives base + "/a?x=1&y=2".
            if (!this.__url.contains("?")) {
                b.append("?");
                isStart = true;
            } else {
                isStart = false;
            }
        } else if (params != null && !params.isEmpty()) {
            b.append("?");
            isStart = true;
        }
        if (params != null && !params.isEmpty()) {
            Map.Entry e = null;
            Iterator localIterator = this.params.entrySet().iterator();
            while (localIterator.hasNext()) {
                e = (Map.Entry) localIterator.next();
                if (isStart) {
                    isStart = false;
                } else {
                    b.append("&");
                }
                b.append((String) e.getKey());
                b.append("=");
                // Keys are appended unencoded, but values are passed through toString and
                // urlEncode, so a null value throws a NullPointerException here.
                b.append(StringUtils.urlEncode(e.getValue().toString()));
            }
        }
        return b.toString();
    }
}
