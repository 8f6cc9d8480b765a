package com.google.android.exoplayer2.ext.rtmp;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.BaseDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's RTMP extension (com.google.android.exoplayer:extension-rtmp, which
 * needs the native librtmp and is not served). Opening an rtmp:// URL fails with an IOException,
 * which the player reports as a source error.
 */
public final class RtmpDataSource extends BaseDataSource {
    @Nullable
    private Uri uri;

    public RtmpDataSource() {
        super(/* isNetwork= */ true);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        uri = dataSpec.uri;
        throw new IOException("RTMP is not available in this build: " + dataSpec.uri);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        throw new IOException("RTMP source is not open");
    }

    @Nullable
    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public void close() {
        uri = null;
    }

    public static final class Factory implements DataSource.Factory {
        @Nullable
        private TransferListener transferListener;

        public Factory() {
        }

        public Factory(@Nullable TransferListener transferListener) {
            this.transferListener = transferListener;
        }

        @Override
        public RtmpDataSource createDataSource() {
            RtmpDataSource dataSource = new RtmpDataSource();
            if (transferListener != null) {
                dataSource.addTransferListener(transferListener);
            }
            return dataSource;
        }
    }
}
