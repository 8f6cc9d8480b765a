package com.baidu.homework.common.net;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.FileDownloader;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.RequestFuture;
import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import app.callback.AppEnv;
import app.callback.NetFacade;
import net.sydalor.ConnectionConfig;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * The app's network client. A request model (InputBase) names its path and parameters; Net adds
 * the common parameters and the session, signs the request, sends it through Volley over OkHttp,
 * parses the reply's data into the model's class and calls the listeners on the main thread.
 * Error codes in a reply go to NetFacade.handleError first (re-login notice, bind-phone dialog),
 * then to the ErrorListener.
 */
public class Net {

    /** Device token sent with every request as "token"; web pages read it too. */
    public static String TOKEN = "";

    /** Success callback of a request. */
    public static abstract class NetResponseListener<T> {
        public abstract void onResponse(T response);

        /** A cached reply, delivered before the network one when the model asks for __needCache. */
        public void onCacheResponse(T response) {
        }
    }

    /** A success callback for callers that only care about success. */
    public static abstract class SuccessListener<T> extends NetResponseListener<T> {
    }

    /** Error callback of a request. */
    public static abstract class ErrorListener {
        public abstract void onErrorResponse(NetException e);
    }

    private static final Object LOCK = new Object();
    private static volatile NetworkHolder holder;
    private static volatile OkHttpClient okHttpClient;
    private static volatile FileDownloader fileDownloader;
    private static volatile Context appContext;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Cached replies are stored as parsed (already decrypted), so they are read back plainly. */
    private static final com.google.gson.Gson CACHE_GSON = new com.google.gson.Gson();

    private static Context context() {
        if (appContext == null && AppEnv.getApplication() != null) {
            appContext = AppEnv.getApplication();
        }
        return appContext;
    }

    private static void remember(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private static NetworkHolder holder() {
        if (holder == null) {
            synchronized (LOCK) {
                if (holder == null) {
                    holder = new NetworkHolder();
                }
            }
        }
        return holder;
    }

    private static RequestQueue queue() {
        return holder().getRequestQueue();
    }

    /** The OkHttpClient all requests go through: the NetConfig's client when it gives one. */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (LOCK) {
                if (okHttpClient == null) {
                    OkHttpClient client = null;
                    if (NetFacade.isReady()) {
                        ConnectionConfig config = NetFacade.getStore();
                        if (config != null) {
                            client = config.getClient();
                        }
                    }
                    if (client == null) {
                        network.NetworkBase.Config config = network.NetworkBase.getConfig();
                        client = new OkHttpClient.Builder()
                                .connectTimeout(config.connectTimeoutMs, TimeUnit.MILLISECONDS)
                                .readTimeout(config.readTimeoutMs, TimeUnit.MILLISECONDS)
                                .writeTimeout(config.readTimeoutMs, TimeUnit.MILLISECONDS)
                                .build();
                    }
                    okHttpClient = client;
                }
            }
        }
        return okHttpClient;
    }

    /** Volley's network over OkHttp. */
    public static Network createHWNetwork() {
        return new OkHttpNetwork();
    }

    public static RequestQueue createRequestQueue(Network network) {
        Context c = context();
        Cache cache = c != null
                ? new DiskBasedCache(new File(c.getCacheDir(), "net"), 8 * 1024 * 1024)
                : new com.android.volley.toolbox.NoCache();
        RequestQueue q = new RequestQueue(cache, network, 4);
        q.start();
        return q;
    }

    /** Sends a request model; listeners may be null. */
    public static Request post(Context context, InputBase input, NetResponseListener listener, ErrorListener errorListener) {
        return send(context, input, Collections.<NetRequest.Part>emptyList(), listener, errorListener);
    }

    /** Sends a request model with one file as a multipart part named fileKey. */
    public static Request post(Context context, InputBase input, String fileKey, File file,
                               NetResponseListener listener, ErrorListener errorListener) {
        List<NetRequest.Part> parts = new ArrayList<NetRequest.Part>();
        if (file != null) {
            parts.add(new NetRequest.Part(fileKey, file.getName(), file));
        }
        return send(context, input, parts, listener, errorListener);
    }

    /** Sends a request model with files; fileParams holds the part name of each file. */
    public static Request postFileList(Context context, InputBase input, List fileObjs, List fileParams,
                                       NetResponseListener listener, ErrorListener errorListener) {
        return send(context, input, parts(fileObjs, fileParams), listener, errorListener);
    }

    /** Sends a request model with byte arrays; names holds the part name of each array. */
    public static Request postByteList(Context context, InputBase input, List names, List byteObjs,
                                       NetResponseListener listener, ErrorListener errorListener) {
        return send(context, input, parts(names, byteObjs), listener, errorListener);
    }

    /** Pairs a list of part names with a list of files or byte arrays, in either order. */
    private static List<NetRequest.Part> parts(List a, List b) {
        List<NetRequest.Part> parts = new ArrayList<NetRequest.Part>();
        if (a == null || b == null) {
            return parts;
        }
        for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
            Object x = a.get(i);
            Object y = b.get(i);
            Object data = (x instanceof File || x instanceof byte[]) ? x : y;
            String name = String.valueOf(data == x ? y : x);
            String fileName = data instanceof File ? ((File) data).getName() : name;
            parts.add(new NetRequest.Part(name, fileName, data));
        }
        return parts;
    }

    /** Sends a request model and waits for its parsed reply (not on the main thread). */
    public static <T> T postSync(InputBase input, Class<T> cls) throws InterruptedException, ExecutionException {
        if (cls != null) {
            input.__aClass = cls;
        }
        RequestFuture<T> future = RequestFuture.newFuture();
        NetRequest<T> request = build(input, Collections.<NetRequest.Part>emptyList(), future, future);
        future.setRequest(request);
        queue().add(request);
        return future.get();
    }

    private static Request send(Context context, InputBase input, List<NetRequest.Part> parts,
                                final NetResponseListener listener, final ErrorListener errorListener) {
        remember(context);
        final NetRequest[] holderRef = new NetRequest[1];
        Response.Listener<Object> ok = new Response.Listener<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Object response) {
                NetRequest request = holderRef[0];
                if (request != null && input.__needCache && request.getRequestParams() != null) {
                    putCache(input, response);
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        };
        Response.ErrorListener err = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetException e = toNetException(error);
                if (NetFacade.isReady()) {
                    try {
                        NetFacade.handleError(holderRef[0], e.getErrorCode());
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    }
                }
                if (errorListener != null) {
                    errorListener.onErrorResponse(e);
                }
            }
        };
        NetRequest<Object> request = build(input, parts, ok, err);
        holderRef[0] = request;
        request.setTag(context);
        if (input.__needCache && listener != null) {
            deliverCache(input, request, listener);
        }
        queue().add(request);
        return request;
    }

    /** Builds the Volley request: URL, method, parameters with the common ones, session and sign. */
    static <T> NetRequest<T> build(InputBase input, List<NetRequest.Part> parts,
                                   Response.Listener<T> ok, Response.ErrorListener err) {
        String full = input.toString();
        String url = full;
        int q = full.indexOf('?');
        if (q >= 0) {
            url = full.substring(0, q);
        }
        boolean ready = NetFacade.isReady();
        if (ready) {
            String override = null;
            try {
                override = NetFacade.getOverrideUrl(null, url);
            } catch (RuntimeException ignored) {
            }
            if (!TextUtils.isEmpty(override)) {
                url = override;
            }
        }

        Map<String, String> params = new TreeMap<String, String>();
        // Parameters the URL already carries (a model with a query in __url).
        if (q >= 0 && input.getParams().isEmpty()) {
            for (String pair : full.substring(q + 1).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    params.put(java.net.URLDecoder.decode(k, "UTF-8"), java.net.URLDecoder.decode(v, "UTF-8"));
                } catch (Exception e) {
                    params.put(k, v);
                }
            }
        }
        for (Map.Entry<String, Object> e : input.getParams().entrySet()) {
            if (e.getKey() != null && e.getValue() != null) {
                params.put(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        params.put("token", TOKEN == null ? "" : TOKEN);
        params.put("os", "android");
        params.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        params.put("vc", String.valueOf(AppEnv.getVersionCode()));
        params.put("vcname", AppEnv.getVersionName());
        params.put("channel", AppEnv.getChannel());
        params.put("appid", AppEnv.getAppId());
        params.put("_t_", String.valueOf(System.currentTimeMillis() / 1000));

        java.util.HashMap<String, String> headers = new java.util.HashMap<String, String>();
        if (ready) {
            Map common = null;
            try {
                common = NetFacade.getHeaders();
            } catch (RuntimeException e) {
                // A common parameter that can't be had is left out; the request still goes.
                android.util.Log.w("Net", "common parameters unavailable", e);
            }
            if (common != null) {
                for (Object k : common.keySet()) {
                    Object v = common.get(k);
                    if (k != null && !params.containsKey(String.valueOf(k))) {
                        params.put(String.valueOf(k), v == null ? "" : String.valueOf(v));
                    }
                }
            }
            ArrayList<String> pairs = new ArrayList<String>();
            NetFacade.appendParams(input, pairs, new StringBuilder());
            for (String pair : pairs) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
            List<String> cookies = new ArrayList<String>();
            NetFacade.registerTypes(input.__aClass, cookies);
            String extra = NetFacade.getCookies();
            if (!TextUtils.isEmpty(extra)) {
                cookies.add(extra);
            }
            if (!cookies.isEmpty()) {
                headers.put("Cookie", TextUtils.join("; ", cookies));
            }
            String sign = null;
            try {
                sign = NetFacade.signParams(NetRequest.pairs(params));
            } catch (RuntimeException e) {
                android.util.Log.w("Net", "request not signed", e);
            }
            if (!TextUtils.isEmpty(sign)) {
                params.put("sign", sign);
            }
        }

        // Volley refuses null parameter values.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() == null) {
                e.setValue("");
            }
        }
        boolean post = input.isPost() || (!parts.isEmpty() && !input.__forceMethod);
        int method = post ? Request.Method.POST : Request.Method.GET;
        if (!post && !params.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + NetRequest.encode(params);
        }
        return new NetRequest<T>(method, url, input, params, headers, parts, ok, err);
    }

    /** Turns a Volley error into the app's NetException. */
    static NetException toNetException(VolleyError error) {
        if (error instanceof NetRequest.CodeError) {
            return new NetException(((NetRequest.CodeError) error).code, error.getMessage());
        }
        NetErrorCode code;
        if (error instanceof TimeoutError) {
            code = NetErrorCode.TIMEOUT;
        } else if (error instanceof NoConnectionError) {
            code = NetErrorCode.NO_CONNECTION;
        } else if (error instanceof AuthFailureError) {
            code = NetErrorCode.AUTHENTICATION_ERROR;
        } else if (error instanceof ServerError) {
            code = NetErrorCode.SERVER_ERROR;
        } else if (error instanceof ParseError) {
            code = NetErrorCode.DATA_PARSER_ERROR_2;
        } else {
            code = NetErrorCode.NET_ERROR_2;
        }
        return new NetException(code, error);
    }

    private static String cacheKey(InputBase input) {
        return "model:" + input.getClass().getName() + ":" + input.toString();
    }

    private static void putCache(InputBase input, Object response) {
        try {
            Cache.Entry entry = new Cache.Entry();
            entry.data = CACHE_GSON.toJson(response).getBytes(StandardCharsets.UTF_8);
            entry.ttl = Long.MAX_VALUE;
            entry.softTtl = Long.MAX_VALUE;
            entry.responseHeaders = new java.util.HashMap<String, String>();
            queue().getCache().put(cacheKey(input), entry);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private static void deliverCache(final InputBase input, final Request request, final NetResponseListener listener) {
        final Cache.Entry entry;
        try {
            entry = queue().getCache().get(cacheKey(input));
        } catch (RuntimeException e) {
            return;
        }
        if (entry == null || entry.data == null || input.__aClass == null) {
            return;
        }
        final Object cached;
        try {
            cached = CACHE_GSON.fromJson(new String(entry.data, StandardCharsets.UTF_8), input.__aClass);
        } catch (RuntimeException e) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    listener.onCacheResponse(cached);
                }
            }
        });
    }

    /** Cancels every request that was sent with this context. */
    public static void cancelByContextRef(final Object context) {
        if (holder == null || context == null) {
            return;
        }
        queue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return request.getTag() == context;
            }
        });
    }

    /** Clears the cached replies of request models. */
    public static void clearEntity() {
        if (holder != null) {
            queue().getCache().clear();
        }
    }

    public static FileDownloader getFileDownloader() {
        if (fileDownloader == null) {
            synchronized (LOCK) {
                if (fileDownloader == null) {
                    fileDownloader = new FileDownloader(getOkHttpClient());
                }
            }
        }
        return fileDownloader;
    }

    /** Downloads url into the image cache and hands over the file. */
    public static void download(Context context, String url, final SuccessListener<File> listener, final ErrorListener errorListener) {
        remember(context);
        final WeakReference<Context> ref = new WeakReference<Context>(context);
        File file = getImageCacheFile(url, null);
        if (file == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new NetException(NetErrorCode.ILLEGAL_URL, "no cache directory"));
            }
            return;
        }
        getFileDownloader().download(file.getAbsolutePath(), url, new FileDownloader.Listener() {
            @Override
            public void onError(VolleyError error) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(toNetException(error));
                }
            }

            @Override
            public void onResponse(File response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        });
    }

    /** The file an image URL is kept in: name when given, else one made from the URL. */
    public static File getImageCacheFile(String url, String name) {
        Context c = context();
        if (c == null) {
            return null;
        }
        File dir = new File(c.getCacheDir(), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = !TextUtils.isEmpty(name) ? name : Integer.toHexString(String.valueOf(url).hashCode()) + ".img";
        return new File(dir, fileName);
    }

    /** Drops the in-memory images (low memory). */
    public static void emptyImageCache() {
        Context c = context();
        if (c != null) {
            try {
                com.bumptech.glide.Glide.get(c).clearMemory();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Volley's network over the shared OkHttpClient. (Volley's BasicNetwork is not used: it loads
     * org.apache.http classes, which newer Android versions no longer carry.)
     */
    static class OkHttpNetwork implements Network {
        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            long start = android.os.SystemClock.elapsedRealtime();
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
            byte[] body;
            try {
                for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
                    builder.header(h.getKey(), h.getValue());
                }
                body = request.getBody();
            } catch (AuthFailureError e) {
                throw e;
            }
            switch (request.getMethod()) {
                case Request.Method.POST:
                    builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body));
                    break;
                case Request.Method.PUT:
                    builder.put(RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body));
                    break;
                case Request.Method.DELETE:
                    builder.delete();
                    break;
                default:
                    builder.get();
                    break;
            }
            int timeout = request.getTimeoutMs();
            OkHttpClient client = getOkHttpClient().newBuilder()
                    .readTimeout(timeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                    .build();
            okhttp3.Response response;
            byte[] data;
            List<com.android.volley.Header> headers = new ArrayList<com.android.volley.Header>();
            try {
                response = client.newCall(builder.build()).execute();
                try {
                    Headers h = response.headers();
                    for (int i = 0; i < h.size(); i++) {
                        headers.add(new com.android.volley.Header(h.name(i), h.value(i)));
                    }
                    ResponseBody rb = response.body();
                    data = rb == null ? new byte[0] : rb.bytes();
                } finally {
                    response.close();
                }
            } catch (java.net.SocketTimeoutException e) {
                record(request, false, -1, start, e);
                throw new TimeoutError();
            } catch (IOException e) {
                record(request, false, -1, start, e);
                throw new NoConnectionError(e);
            }
            int code = response.code();
            record(request, response.isSuccessful(), code, start, null);
            if (NetFacade.isReady() && response.headers("Set-Cookie").toString().contains("ZYBUSS=")) {
                NetFacade.saveToken(response.request().url().host());
            }
            NetworkResponse networkResponse = new NetworkResponse(code, data, false,
                    android.os.SystemClock.elapsedRealtime() - start, headers);
            if (code == 401 || code == 403) {
                throw new AuthFailureError(networkResponse);
            }
            if (code >= 500) {
                throw new ServerError(networkResponse);
            }
            if (code < 200 || code > 299) {
                throw new com.android.volley.ClientError(networkResponse);
            }
            return networkResponse;
        }

        private static void record(Request<?> request, boolean success, int code, long start, Exception e) {
            httpperf.RequestDetail detail = new httpperf.RequestDetail()
                    .put("url", request.getUrl()).put("code", code)
                    .put("duration", android.os.SystemClock.elapsedRealtime() - start);
            if (e != null) {
                detail.put("error", e.toString());
            }
            httpperf.HttpPerfManager.getInstance().record(success, detail);
        }
    }
}
