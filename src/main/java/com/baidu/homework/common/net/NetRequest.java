package com.baidu.homework.common.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.json.GsonFactory;
import netconfig.ResponseListener;

/**
 * One request of a request model, run by Volley. The reply is the app's JSON envelope
 * {"errNo": 0, "errstr": "", "data": {...}}: errNo 0 delivers data parsed into the model's class,
 * any other errNo is delivered as an error carrying NetErrorCode.obtain(errNo, errstr).
 */
public class NetRequest<T> extends Request<T> implements ResponseListener {

    /** A VolleyError that carries the app's error code. */
    public static class CodeError extends VolleyError {
        public final NetErrorCode code;

        public CodeError(NetErrorCode code, String message) {
            super(message);
            this.code = code;
        }

        public CodeError(NetErrorCode code, Throwable cause) {
            super(cause);
            this.code = code;
        }
    }

    /** One file or byte part of a multipart upload. */
    public static class Part {
        final String name;
        final String fileName;
        final Object data;

        public Part(String name, String fileName, Object data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    private final InputBase input;
    private final Map<String, String> params;
    private final Map<String, String> headers;
    private final List<Part> parts;
    private final String boundary = "----NetBoundary" + UUID.randomUUID().toString().replace("-", "");
    private Response.Listener<T> listener;

    public NetRequest(int method, String url, InputBase input, Map<String, String> params,
                      Map<String, String> headers, List<Part> parts,
                      Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.input = input;
        this.params = params == null ? new LinkedHashMap<String, String>() : params;
        this.headers = headers == null ? new HashMap<String, String>() : headers;
        this.parts = parts == null ? Collections.<Part>emptyList() : parts;
        this.listener = listener;
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
    }

    @Override
    public InputBase getInput() {
        return input;
    }

    public Map<String, String> getRequestParams() {
        return params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getBodyContentType() {
        if (input != null && input.__jsonBody != null) {
            return "application/json; charset=utf-8";
        }
        if (!parts.isEmpty()) {
            return "multipart/form-data; boundary=" + boundary;
        }
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        if (input != null && input.__jsonBody != null) {
            return input.__jsonBody.getBytes(StandardCharsets.UTF_8);
        }
        if (parts.isEmpty()) {
            return super.getBody();
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, String> e : params.entrySet()) {
                write(out, "--" + boundary + "\r\n");
                write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n");
                write(out, (e.getValue() == null ? "" : e.getValue()) + "\r\n");
            }
            for (Part part : parts) {
                write(out, "--" + boundary + "\r\n");
                write(out, "Content-Disposition: form-data; name=\"" + part.name + "\"; filename=\"" + part.fileName + "\"\r\n");
                write(out, "Content-Type: application/octet-stream\r\n\r\n");
                if (part.data instanceof File) {
                    InputStream in = new FileInputStream((File) part.data);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                } else if (part.data instanceof byte[]) {
                    out.write((byte[]) part.data);
                }
                write(out, "\r\n");
            }
            write(out, "--" + boundary + "--\r\n");
            return out.toByteArray();
        } catch (IOException e) {
            throw new AuthFailureError("cannot read upload part: " + e.getMessage());
        }
    }

    private static void write(ByteArrayOutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data, StandardCharsets.UTF_8);
        }
        try {
            Object result = parseBody(input, body);
            @SuppressWarnings("unchecked")
            T t = (T) result;
            return Response.success(t, null);
        } catch (CodeError e) {
            return Response.error(e);
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Parses a reply body for a model: a String model gets the whole text, any other class the
     * "data" member of the envelope. A non-zero errNo throws CodeError.
     */
    static Object parseBody(InputBase input, String body) throws CodeError {
        Class<?> cls = input == null ? String.class : input.__aClass;
        if (cls == null || cls == String.class) {
            return body;
        }
        JsonElement root;
        try {
            root = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            throw new CodeError(NetErrorCode.DATA_PARSER_ERROR_2, e);
        }
        if (!root.isJsonObject()) {
            throw new CodeError(NetErrorCode.DATA_PARSER_ERROR_2, "reply is not a JSON object");
        }
        JsonObject obj = root.getAsJsonObject();
        int errNo = 0;
        String errStr = "";
        JsonElement no = obj.has("errNo") ? obj.get("errNo") : obj.get("errno");
        if (no != null && !no.isJsonNull()) {
            try {
                errNo = no.getAsInt();
            } catch (RuntimeException e) {
                throw new CodeError(NetErrorCode.DATA_PARSER_ERROR_2, e);
            }
        }
        JsonElement str = obj.has("errstr") ? obj.get("errstr") : obj.get("errStr");
        if (str != null && !str.isJsonNull()) {
            errStr = str.getAsString();
        }
        if (errNo != 0) {
            throw new CodeError(NetErrorCode.obtain(errNo, errStr), errNo + ":" + errStr);
        }
        JsonElement data = obj.get("data");
        if (data == null || data.isJsonNull()) {
            data = new JsonObject();
        }
        try {
            return GsonFactory.getGson().fromJson(data, cls);
        } catch (RuntimeException e) {
            throw new CodeError(NetErrorCode.DATA_PARSER_ERROR_5, e);
        }
    }

    @Override
    protected void deliverResponse(T response) {
        Response.Listener<T> l;
        synchronized (this) {
            l = listener;
        }
        if (l != null) {
            l.onResponse(response);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (this) {
            listener = null;
        }
    }

    /** Form-encodes params in their order: a=1&b=x%20y. */
    static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return sb.toString();
    }

    static List<String> pairs(Map<String, String> params) {
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            list.add(e.getKey() + "=" + (TextUtils.isEmpty(e.getValue()) ? "" : e.getValue()));
        }
        return list;
    }
}
