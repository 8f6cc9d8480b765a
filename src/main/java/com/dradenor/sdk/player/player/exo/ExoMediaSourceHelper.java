/*
 * Builds ExoPlayer MediaSource objects for a URL from one process-wide instance. RTMP and RTSP
 * schemes get their own sources. Other URLs are sorted by substring into DASH, HLS or progressive
 * and read through a shared OkHttp-backed HTTP factory, optionally wrapped by a disk cache. The
 * HTTP factory and the cache are created lazily on first use and then reused. Per-call headers and
 * User-Agent are written onto that shared factory just before a source is built, so they affect
 * every source made from it afterwards.
 */
package com.dradenor.sdk.player.player.exo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;

import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import com.google.android.exoplayer2.util.Util;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import app.netmonitor.OkHttpClientProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import com.baidu.homework.common.utils.FeatureSwitch;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class ExoMediaSourceHelper {
    /**
     * 512 MiB is 536,870,912 bytes, which still fits in an int; the least-recently-used evictor
     * removes content beyond this size.
     */
    private static final int MAX_CACHE_SIZE = 512 * 1024 * 1024;
    private static volatile ExoMediaSourceHelper INSTANCE = null;

    private Context appContext;
    private final String userAgent;

    private com.google.android.exoplayer2.upstream.cache.Cache cache;
    private HttpDataSource.Factory httpDataSourceFactory;

    private ExoMediaSourceHelper(Context context) {
        appContext = context.getApplicationContext();
        userAgent = Util.getUserAgent(appContext, appContext.getApplicationInfo().name);
    }

    /**
     * Double-checked locking over the volatile field; only the context from the first call is
     * kept, and contexts passed later are ignored.
     */
    public static ExoMediaSourceHelper getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (ExoMediaSourceHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ExoMediaSourceHelper(context);
                }
            }
        }
        return INSTANCE;
    }

    private DataSource.Factory buildDefaultDataSourceFactory() {
        return new DefaultDataSource.Factory(appContext, buildHttpDataSourceFactory());
    }

    /**
     * Built once and kept in httpDataSourceFactory; the feature switch is read only at that
     * moment, so toggling it later does not change the interceptors on the existing client.
     */
    private DataSource.Factory buildHttpDataSourceFactory() {
        if (httpDataSourceFactory == null) {
            OkHttpClient.Builder builder = OkHttpClientProvider.getInstance().createBuilder();
            // 开关打开时，每个请求都附带 __tips__ Cookie
            if (FeatureSwitch.isEnabled()) {
                // header() replaces any Cookie header already on the outgoing request rather than
                // adding a second one.
                builder.addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
                        return chain.proceed(chain.request().newBuilder()
                                .header("Cookie", "__tips__=1")
                                .build());
                    }
                });
            }
            OkHttpClient build = builder.build();
            httpDataSourceFactory = new OkHttpDataSource.Factory(build)
                    .setUserAgent(userAgent);
        }
        return httpDataSourceFactory;
    }

    private com.google.android.exoplayer2.upstream.cache.Cache buildCache() {
        return new SimpleCache(new File(appContext.getExternalCacheDir(), "exo-video-cache"), new LeastRecentlyUsedCacheEvictor(MAX_CACHE_SIZE), new com.google.android.exoplayer2.database.StandaloneDatabaseProvider(appContext));
    }

    /**
     * The cache is built once and shared, while each call returns a new CacheDataSource.Factory;
     * with FLAG_IGNORE_CACHE_ON_ERROR, a cache failure makes reads go upstream instead of failing.
     */
    private DataSource.Factory buildCacheDataSourceFactory() {
        if (cache == null) {
            cache = buildCache();
        }
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(buildDefaultDataSourceFactory())
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    /**
     * @return 根据链接推断出该资源可能的类型（0：DASH，2：HLS，4：其他）， todo 提供更加准确的类型匹配
     */
    private int inferContentType(String url) {
        url = url.toLowerCase();
        if (url.contains(".mpd")) {
            return 0;
        } else if (url.contains(".m3u8")) {
            return 2;
        } else {
            return 4;
        }
    }

    /**
     * 设置资源的请求头，User-Agent 通过反射写入。
     * @param headers 资源的请求头。
     */
    private void applyHeaders(Map headers) {
        // The instance User-Agent is the fallback. A non-empty "User-Agent" entry in headers
        // overrides it, and that entry is removed from the caller's map so it is not also sent as
        // a request property.
        String userAgent = this.userAgent;
        if (headers != null && headers.containsKey("User-Agent")) {
            String customUserAgent = (String) headers.remove("User-Agent");
            if (!TextUtils.isEmpty(customUserAgent)) {
                userAgent = customUserAgent;
            }
        }
        try {
            // Set by reflection on a declared field named "userAgent"; any exception is swallowed,
            // which leaves the previous value in place.
            Field userAgentField = httpDataSourceFactory.getClass().getDeclaredField("userAgent");
            userAgentField.setAccessible(true);
            userAgentField.set(httpDataSourceFactory, userAgent);
        } catch (Exception ignored) {
        }
        // Replaces the shared factory's default request properties, so headers from an earlier
        // call do not carry over; null headers become an empty map.
        httpDataSourceFactory.setDefaultRequestProperties(headers != null ? headers : new HashMap());
    }

    public MediaSource createMediaSource(String url, Map headers) {
        return createMediaSourceWithCache(url, headers, false);
    }

    /**
     * rtmp and rtsp URLs return before the cache flag or the headers are looked at; the scheme
     * match is exact, so only lowercase schemes take those branches.
     */
    public MediaSource createMediaSourceWithCache(String url, Map headers, boolean is_cache) {
        Uri contentUri = Uri.parse(url);
        if ("rtmp".equals(contentUri.getScheme())) {
            return new ProgressiveMediaSource.Factory(new com.google.android.exoplayer2.ext.rtmp.RtmpDataSource.Factory()).createMediaSource(MediaItem.fromUri(contentUri));
        } else if ("rtsp".equals(contentUri.getScheme())) {
            return new RtspMediaSource.Factory().createMediaSource(MediaItem.fromUri(contentUri));
        }
        int contentType = inferContentType(url);
        DataSource.Factory dataSourceFactory;

        if (is_cache) {
            dataSourceFactory = buildCacheDataSourceFactory();
        } else {
            dataSourceFactory = buildDefaultDataSourceFactory();
        }

        // Both factory builders above go through buildHttpDataSourceFactory, so the shared factory
        // exists by this point, and the headers land on it before the media source is created.
        if (httpDataSourceFactory != null) {
            applyHeaders(headers);
        }
        switch (contentType) {
            case 0:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(contentUri));
            case 2:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(contentUri));
            // Any value other than 0 or 2 falls through to the progressive source.
            default:
            case 4:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(contentUri));
        }
    }
}
