package com.syronix.common.web;

import android.webkit.WebResourceResponse;

import java.io.InputStream;
import java.util.Map;

/**
 * A response the app gives a web page's request in place of the network: mime type, encoding,
 * body, and optionally a status and headers.
 */
public class WebResponse {
    private String mimeType;
    private String encoding;
    private InputStream data;
    private int statusCode = 200;
    private String reasonPhrase = "OK";
    private Map<String, String> responseHeaders;

    public WebResponse() {
    }

    public WebResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public void setStatusCodeAndReasonPhrase(int statusCode, String reasonPhrase) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }

    public void setResponseHeaders(Map<String, String> headers) {
        this.responseHeaders = headers;
    }

    /** The platform's form of this response. */
    public WebResourceResponse toWebResourceResponse() {
        return new WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }
}
