package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;
import com.elnerix.exercise.base.ApiHosts;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * {@code qsxl_httpRequest}: the page asks the app to call the app's server for it.
 * Params: {@code url} (a path is resolved against the app's API host), {@code method} ("GET", else
 * POST), {@code params} (query or form fields), {@code headers}. The page gets the server's JSON
 * as it came, or {@code {"errNo":n,"errStr":"...","data":null}} when the call failed.
 */
@FeAction(name = "qsxl_httpRequest")
public class HttpRequestAction extends WebAction {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) throws JSONException {
        if (activity == null || params == null) {
            answerError(callback, -1, "params must not be null");
            return;
        }
        String url = params.optString("url");
        if (TextUtils.isEmpty(url)) {
            answerError(callback, -1, "url is empty");
            return;
        }
        if (Uri.parse(url).getHost() == null) {
            url = ApiHosts.resolveUrl(url);
        }
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            answerError(callback, -1, "bad url");
            return;
        }
        JSONObject fields = params.optJSONObject("params");
        boolean get = "GET".equalsIgnoreCase(params.optString("method", "POST"));
        Request.Builder builder = new Request.Builder();
        if (get) {
            HttpUrl.Builder ub = httpUrl.newBuilder();
            if (fields != null) {
                for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
                    String key = it.next();
                    ub.addQueryParameter(key, fields.optString(key));
                }
            }
            builder.url(ub.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (fields != null) {
                for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
                    String key = it.next();
                    form.add(key, fields.optString(key));
                }
            }
            builder.url(httpUrl).post(form.build());
        }
        JSONObject headers = params.optJSONObject("headers");
        if (headers != null) {
            for (Iterator<String> it = headers.keys(); it.hasNext(); ) {
                String key = it.next();
                builder.header(key, headers.optString(key));
            }
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answerError(callback, -2, e.getMessage() == null ? "network error" : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        answerError(callback, response.code(), response.message());
                    } else if (callback != null) {
                        callback.call(body);
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void answerError(HybridWebView.WebActionCallback callback, int errNo, String errStr) {
        if (callback == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject();
            result.put("errNo", errNo);
            result.put("errStr", errStr);
            result.put("data", JSONObject.NULL);
            callback.call(result);
        } catch (JSONException ignored) {
            // put with a string key never fails
        }
    }
}
