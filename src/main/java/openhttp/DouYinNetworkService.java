package openhttp;

import com.bytedance.sdk.open.aweme.core.OpenNetworkService;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The DouYin SDK's HTTP requests through OkHttp.
 */
public class DouYinNetworkService implements OpenNetworkService {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public String execute(String url, Map<String, String> headers, byte[] body) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        if (body != null) {
            builder.post(RequestBody.create(FORM, body));
        }
        Response response = client.newCall(builder.build()).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + url);
            }
            return response.body() == null ? "" : response.body().string();
        } finally {
            response.close();
        }
    }
}
