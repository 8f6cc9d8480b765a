package loader;

import android.content.Context;
import android.webkit.WebSettings;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Map;

/**
 * Glide loader for http(s) images that sends the device's web User-Agent with each request (some
 * CDNs refuse requests without one). Loading itself is Glide's HttpUrlFetcher.
 */
public class ContextUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private static final int TIMEOUT_MS = 15000;

    private final String userAgent;

    ContextUrlLoader(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        GlideUrl url = model;
        if (userAgent != null && !model.getHeaders().containsKey("User-Agent")) {
            LazyHeaders.Builder headers = new LazyHeaders.Builder();
            for (Map.Entry<String, String> e : model.getHeaders().entrySet()) {
                headers.addHeader(e.getKey(), e.getValue());
            }
            headers.setHeader("User-Agent", userAgent);
            url = new GlideUrl(model.toStringUrl(), headers.build());
        }
        return new LoadData<>(model, new HttpUrlFetcher(url, TIMEOUT_MS));
    }

    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final String userAgent;

        public Factory(Context context) {
            String ua = null;
            try {
                ua = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                ua = System.getProperty("http.agent");
            }
            this.userAgent = ua;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ContextUrlLoader(userAgent);
        }

        @Override
        public void teardown() {
        }
    }
}
