package com.dradenor.sdk.player.player.exo;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.HttpUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * ExoPlayer HTTP data source on the app's OkHttp client, so video requests go through the same
 * client setup (interceptors, timeouts, DNS) as the rest of the app.
 */
public class OkHttpDataSource extends BaseDataSource implements HttpDataSource {

    public static final class Factory implements HttpDataSource.Factory {
        private final OkHttpClient client;
        private final Map<String, String> defaultRequestProperties = new HashMap<>();
        /** Set directly (also by reflection in ExoMediaSourceHelper.applyHeaders). */
        @Nullable
        private String userAgent;

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        public Factory setUserAgent(@Nullable String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        @Override
        public Factory setDefaultRequestProperties(Map<String, String> properties) {
            defaultRequestProperties.clear();
            defaultRequestProperties.putAll(properties);
            return this;
        }

        @Override
        public OkHttpDataSource createDataSource() {
            return new OkHttpDataSource(client, userAgent, defaultRequestProperties);
        }
    }

    private final Call.Factory callFactory;
    @Nullable
    private final String userAgent;
    private final Map<String, String> defaultRequestProperties;
    private final Map<String, String> requestProperties = new HashMap<>();

    @Nullable
    private DataSpec dataSpec;
    @Nullable
    private Response response;
    @Nullable
    private InputStream responseByteStream;
    private boolean opened;
    private long bytesToRead;
    private long bytesRead;

    private OkHttpDataSource(Call.Factory callFactory, @Nullable String userAgent, Map<String, String> defaultRequestProperties) {
        super(/* isNetwork= */ true);
        this.callFactory = callFactory;
        this.userAgent = userAgent;
        this.defaultRequestProperties = new HashMap<>(defaultRequestProperties);
    }

    @Nullable
    @Override
    public Uri getUri() {
        return response == null ? null : Uri.parse(response.request().url().toString());
    }

    @Override
    public int getResponseCode() {
        return response == null ? -1 : response.code();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return response == null ? Collections.<String, List<String>>emptyMap() : response.headers().toMultimap();
    }

    @Override
    public void setRequestProperty(String name, String value) {
        requestProperties.put(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        requestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        requestProperties.clear();
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        this.dataSpec = dataSpec;
        bytesRead = 0;
        bytesToRead = 0;
        transferInitializing(dataSpec);

        Request request = makeRequest(dataSpec);
        Response response;
        ResponseBody body;
        try {
            this.response = callFactory.newCall(request).execute();
            response = this.response;
            body = response.body();
            if (body == null) {
                throw new IOException("empty response body");
            }
            responseByteStream = body.byteStream();
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_OPEN);
        }

        int responseCode = response.code();
        if (!response.isSuccessful()) {
            if (responseCode == 416) {
                long documentSize = HttpUtil.getDocumentSize(response.headers().get("Content-Range"));
                if (dataSpec.position == documentSize) {
                    opened = true;
                    transferStarted(dataSpec);
                    return dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : 0;
                }
            }
            byte[] errorBody;
            try {
                errorBody = body.bytes();
            } catch (IOException e) {
                errorBody = new byte[0];
            }
            Map<String, List<String>> headers = response.headers().toMultimap();
            closeConnectionQuietly();
            throw new InvalidResponseCodeException(responseCode, response.message(),
                    responseCode == 416 ? new IOException("range not satisfiable") : null,
                    headers, dataSpec, errorBody);
        }

        // A server that ignores the range sends the whole file: skip to the position ourselves.
        long bytesToSkip = responseCode == 200 && dataSpec.position != 0 ? dataSpec.position : 0;
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesToRead = dataSpec.length;
        } else {
            long contentLength = body.contentLength();
            bytesToRead = contentLength != -1 ? (contentLength - bytesToSkip) : C.LENGTH_UNSET;
        }

        opened = true;
        transferStarted(dataSpec);
        try {
            skipFully(bytesToSkip, dataSpec);
        } catch (HttpDataSourceException e) {
            closeConnectionQuietly();
            throw e;
        }
        return bytesToRead;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
        if (length == 0) {
            return 0;
        }
        if (bytesToRead != C.LENGTH_UNSET) {
            long bytesRemaining = bytesToRead - bytesRead;
            if (bytesRemaining == 0) {
                return C.RESULT_END_OF_INPUT;
            }
            length = (int) Math.min(length, bytesRemaining);
        }
        int read;
        try {
            read = responseByteStream == null ? -1 : responseByteStream.read(buffer, offset, length);
        } catch (IOException e) {
            throw HttpDataSourceException.createForIOException(e, dataSpec, HttpDataSourceException.TYPE_READ);
        }
        if (read == -1) {
            return C.RESULT_END_OF_INPUT;
        }
        bytesRead += read;
        bytesTransferred(read);
        return read;
    }

    @Override
    public void close() {
        if (opened) {
            opened = false;
            transferEnded();
            closeConnectionQuietly();
        }
        response = null;
        dataSpec = null;
    }

    private Request makeRequest(DataSpec dataSpec) throws HttpDataSourceException {
        HttpUrl url = HttpUrl.parse(dataSpec.uri.toString());
        if (url == null) {
            throw new HttpDataSourceException("Malformed URL", dataSpec,
                    PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK, HttpDataSourceException.TYPE_OPEN);
        }
        Request.Builder builder = new Request.Builder().url(url);
        Map<String, String> headers = new HashMap<>(defaultRequestProperties);
        headers.putAll(requestProperties);
        headers.putAll(dataSpec.httpRequestHeaders);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        String range = HttpUtil.buildRangeRequestHeader(dataSpec.position, dataSpec.length);
        if (range != null) {
            builder.addHeader("Range", range);
        }
        if (userAgent != null) {
            builder.header("User-Agent", userAgent);
        }
        if (!dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP)) {
            builder.addHeader("Accept-Encoding", "identity");
        }
        RequestBody requestBody = null;
        if (dataSpec.httpBody != null) {
            requestBody = RequestBody.create((MediaType) null, dataSpec.httpBody);
        } else if (dataSpec.httpMethod == DataSpec.HTTP_METHOD_POST) {
            requestBody = RequestBody.create((MediaType) null, new byte[0]);
        }
        builder.method(dataSpec.getHttpMethodString(), requestBody);
        return builder.build();
    }

    private void skipFully(long bytesToSkip, DataSpec dataSpec) throws HttpDataSourceException {
        if (bytesToSkip == 0) {
            return;
        }
        byte[] skipBuffer = new byte[4096];
        try {
            while (bytesToSkip > 0) {
                int readLength = (int) Math.min(bytesToSkip, skipBuffer.length);
                int read = responseByteStream == null ? -1 : responseByteStream.read(skipBuffer, 0, readLength);
                if (read == -1) {
                    throw new HttpDataSourceException(dataSpec,
                            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE, HttpDataSourceException.TYPE_OPEN);
                }
                bytesToSkip -= read;
                bytesTransferred(read);
            }
        } catch (IOException e) {
            if (e instanceof HttpDataSourceException) {
                throw (HttpDataSourceException) e;
            }
            throw new HttpDataSourceException(dataSpec,
                    PlaybackException.ERROR_CODE_IO_UNSPECIFIED, HttpDataSourceException.TYPE_OPEN);
        }
    }

    private void closeConnectionQuietly() {
        if (response != null) {
            ResponseBody body = response.body();
            if (body != null) {
                body.close();
            }
        }
        responseByteStream = null;
    }
}
