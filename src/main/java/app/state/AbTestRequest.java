package app.state;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.common.DeviceInfoProvider;

/**
 * One remote-config (AB test) request: GET host with the device parameters and the extra ones.
 * The answer is JSON {"errNo":0,"data":{...}} where data is either an object of key to value or a
 * list of {"key","value"} entries; it replaces RemoteConfig's stored values. The callback gets
 * exactly one result on the main thread: SUCCESS, ERROR (CACHE when older values are kept), or
 * OVERTIME when no answer came within the timeout.
 */
public class AbTestRequest {
    public static final String TEST_URL = "https://abtest-test.example";

    public interface Callback {
        void onResult(ResultCode resultCode);
    }

    private final boolean debug;
    private final String host;
    private final int timeoutMs;
    private final Map<String, String> params;
    private final DeviceInfoProvider deviceInfo;
    private Callback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    AbTestRequest(Builder b, DeviceInfoProvider deviceInfo) {
        this.debug = b.debug;
        this.host = b.host;
        this.timeoutMs = b.timeoutMs;
        this.params = b.params == null ? new HashMap<>() : new HashMap<>(b.params);
        this.deviceInfo = deviceInfo;
    }

    public AbTestRequest setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void load() {
        final AtomicBoolean done = new AtomicBoolean(false);
        main.postDelayed(() -> finish(done, ResultCode.OVERTIME), timeoutMs);
        Thread worker = new Thread(() -> {
            ResultCode code;
            try {
                Map<String, String> values = fetch();
                RemoteConfig.update(values);
                code = ResultCode.SUCCESS;
            } catch (Exception e) {
                AbTestLog.INSTANCE.log("AbTestRequest failed: " + e);
                code = RemoteConfig.hasStoredValues() ? ResultCode.CACHE : ResultCode.ERROR;
            }
            final ResultCode result = code;
            main.post(() -> finish(done, result));
        }, "abtest-request");
        worker.setDaemon(true);
        worker.start();
    }

    private void finish(AtomicBoolean done, ResultCode code) {
        if (!done.compareAndSet(false, true)) {
            return;
        }
        RemoteConfig.markRequested();
        AbTestLog.INSTANCE.log("AbTestRequest result " + code);
        Callback cb = callback;
        if (cb != null) {
            cb.onResult(code);
        }
    }

    String buildUrl() {
        Uri.Builder ub = Uri.parse(host).buildUpon();
        String serverHost = System.getProperty(com.elnerix.exercise.base.ApiHosts.HOST_PROPERTY);
        if (serverHost != null && !serverHost.isEmpty()) {
            // The environment setting that points the app at a debug/test server points this request there too.
            Uri server = Uri.parse(serverHost);
            ub.scheme(server.getScheme()).encodedAuthority(server.getEncodedAuthority()).path("/abtest/config");
        }
        Map<String, String> all = new LinkedHashMap<>();
        if (deviceInfo != null) {
            all.putAll(deviceInfo.getDeviceParams());
        }
        all.putAll(params);
        for (Map.Entry<String, String> e : all.entrySet()) {
            ub.appendQueryParameter(e.getKey(), e.getValue());
        }
        return ub.build().toString();
    }

    private Map<String, String> fetch() throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(buildUrl()).openConnection();
        conn.setConnectTimeout(timeoutMs);
        conn.setReadTimeout(timeoutMs);
        try {
            int status = conn.getResponseCode();
            if (status != 200) {
                throw new IllegalStateException("HTTP " + status);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            JSONObject root = new JSONObject(out.toString("UTF-8"));
            if (root.optInt("errNo", 0) != 0) {
                throw new IllegalStateException("errNo " + root.optInt("errNo"));
            }
            Map<String, String> values = new LinkedHashMap<>();
            Object data = root.opt("data");
            if (data instanceof JSONObject) {
                JSONObject obj = (JSONObject) data;
                java.util.Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    values.put(k, obj.optString(k));
                }
            } else if (data instanceof JSONArray) {
                JSONArray arr = (JSONArray) data;
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject it = arr.optJSONObject(i);
                    if (it != null && it.has("key")) {
                        values.put(it.optString("key"), it.optString("value"));
                    }
                }
            }
            return values;
        } finally {
            conn.disconnect();
        }
    }

    public static class Builder {
        private final Context context;
        private boolean debug;
        private String host = "";
        private int timeoutMs = 1500;
        private Map<String, String> params;

        Builder(Context context) {
            this.context = context;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder timeout(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public AbTestRequest build(DeviceInfoProvider deviceInfo) {
            return new AbTestRequest(this, deviceInfo);
        }
    }
}
