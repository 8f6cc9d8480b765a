package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.config.UrlConfig;

/**
 * {@code qsxl_httpRequest}: the page asks the app to call the app's server for it, through the
 * app's own request path (session, common parameters and sign, see {@link UrlConfig#request}).
 * Params: {@code url} (a path is resolved against the app's API host), {@code method} ("GET", else
 * POST), {@code params} (query or form fields), {@code headers}. The page gets the server's JSON
 * as it came, or {@code {"errNo":n,"errStr":"...","data":null}} when the call failed.
 */
@FeAction(name = "qsxl_httpRequest")
public class HttpRequestAction extends WebAction {

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) throws JSONException {
        if (activity == null || params == null) {
            answerError(callback, -1, "params must not be null");
            return;
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        JSONObject json = params.optJSONObject("params");
        if (json != null) {
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                fields.put(key, json.optString(key));
            }
        }
        int method = "GET".equalsIgnoreCase(params.optString("method", "POST")) ? UrlConfig.METHOD_GET : UrlConfig.METHOD_POST;
        UrlConfig.request(new UrlConfig.RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (callback != null) {
                    callback.call(String.valueOf(result));
                }
            }

            @Override
            public void onFail(NetException error) {
                answerError(callback, error.getErrorCode().getCode(), error.getErrorCode().getInfo());
            }
        }, params.optString("url"), fields, null, method, params.optJSONObject("headers"), null);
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
