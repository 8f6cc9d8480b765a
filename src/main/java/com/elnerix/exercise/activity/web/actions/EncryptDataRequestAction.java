/*
 * Relays an HTTP request described by the page and returns the response in a fixed envelope.
 * onAction reads url, params, headers and config from the bridge argument and copies params into
 * an ordered map. netRequest then sends it through UrlConfig.request. Its success path unwraps
 * data.content and decrypts it through AdManager when isEncrypted is true. Both failure paths go
 * through normalErrorCallBack, so the page always sees errNo, errStr and data in the same shape.
 */
package com.elnerix.exercise.activity.web.actions;

import ad.AdManager;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.NetException;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.StringUtils;
import com.dradenor.annotation.FeAction;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.config.UrlConfig;

@FeAction(name = "encryptDataRequest")
public class EncryptDataRequestAction extends WebAction {

    /**
     * Delivers results asynchronously, through UrlConfig's callback, rather than through a return
     * value.
     */
    private void netRequest(String url, Map<String, Object> paramMap, JSONObject headers, JSONObject config, HybridWebView.WebActionCallback returnCallback) {
        UrlConfig.request(new UrlConfig.RequestCallback() {
            @Override
            public void onFail(NetException error) {
                normalErrorCallBack(returnCallback, error);
            }

            @Override
            public void onSuccess(Object result) {
                // A null callback or a non-string response is dropped silently, and the page
                // receives nothing.
                if (returnCallback == null || !(result instanceof String)) {
                    return;
                }
                try {
                    JSONObject returnData = new JSONObject((String) result);
                    returnData = returnData.optJSONObject("data");
                    if (returnData != null) {
                        String content = returnData.optString("content");
                        boolean isEncrypted = returnData.optBoolean("isEncrypted", false);
                        // isEncrypted defaults to false, so content is used as sent unless the
                        // server marks it encrypted.
                        if (isEncrypted) {
                            content = AdManager.getInstance().decrypt(content);
                        }

                        JSONObject fullResult = new JSONObject();
                        // Empty content, whether sent empty or empty after decryption, takes the
                        // null-exception error path, errNo -99. For example,
                        // {"data":{"content":"abc"}} gives {"errNo":0,"errStr":"","data":"abc"}.
                        if (TextUtils.isEmpty(content)) {
                            normalErrorCallBack(returnCallback, null);
                        } else {
                            fullResult.put("errNo", 0);
                            fullResult.put("errStr", "");
                            fullResult.put("data", content);
                            returnCallback.call(fullResult);
                        }
                    } else {
                        // A response with no data object is forwarded as the raw string, not in
                        // the envelope.
                        returnCallback.call((String)result);
                    }
                } catch (JSONException e) {
                    if(returnCallback != null) {
                        try {
                            JSONObject fullResult = new JSONObject();
                            fullResult.put("errNo", -98);
                            fullResult.put("errStr", "未知错误");
                            fullResult.put("data", null);
                            returnCallback.call(fullResult);
                        } catch (JSONException ee) {
                            ee.printStackTrace();
                        }
                    }
                }

            }
        }, url, paramMap, null, 1, headers, config);

    }

    /**
     * Builds the error envelope. With a NetException it copies that error's code and info, and
     * with null it reports errNo -99. org.json drops a key put with a null value, so data is
     * absent from the output.
     */
    private void normalErrorCallBack(HybridWebView.WebActionCallback callback, NetException exception) {
        if (callback != null) {
            try {
                JSONObject fullResult = new JSONObject();
                if (exception != null) {
                    fullResult.put("errNo", exception.getErrorCode().getCode());
                    fullResult.put("errStr", exception.getErrorCode().getInfo());
                    fullResult.put("data", null);
                } else {
                    fullResult.put("errNo", -99);
                    fullResult.put("errStr", "解密失败");
                    fullResult.put("data", null);
                }
                callback.call(fullResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.WebActionCallback callback) throws JSONException {
        // A missing activity or param returns without calling the callback.
        if (activity == null || param == null) {
            return;
        }
        String url = param.optString("url");
        JSONObject config = param.optJSONObject("config");
        JSONObject paramJSON = param.optJSONObject("params");
        JSONObject headers = param.optJSONObject("headers");
        // An empty url also ends the call with no request and no callback.
        if (!StringUtils.isEmpty(url)) {
            // LinkedHashMap keeps the params in the order the JSON object iterates them.
            Map<String, Object> paramMap = new LinkedHashMap<>();
            if (paramJSON != null) {
                Iterator<String> keys = paramJSON.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // A key whose value cannot be read is skipped, and the rest still go into the
                    // request.
                    try {
                        paramMap.put(key, paramJSON.get(key));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            netRequest(url, paramMap, headers, config, callback);
        }
    }
}
