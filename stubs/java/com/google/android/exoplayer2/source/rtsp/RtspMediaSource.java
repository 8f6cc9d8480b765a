package com.google.android.exoplayer2.source.rtsp;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

/**
 * Stand-in for ExoPlayer's RTSP module (com.google.android.exoplayer:exoplayer-rtsp is served
 * only at 2.14.2, which does not match exoplayer-core 2.19.1). Preparing an rtsp:// source fails
 * with an IOException, which the player reports as a source error.
 */
public final class RtspMediaSource extends BaseMediaSource {
    private final MediaItem mediaItem;

    private RtspMediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    @Override
    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    protected void prepareSourceInternal(@Nullable TransferListener mediaTransferListener) {
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        throw new IOException("RTSP is not available in this build: "
                + (mediaItem.localConfiguration == null ? "" : mediaItem.localConfiguration.uri));
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
        throw new IllegalStateException("RTSP is not available in this build");
    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
    }

    @Override
    protected void releaseSourceInternal() {
    }

    public static final class Factory {
        public RtspMediaSource createMediaSource(MediaItem mediaItem) {
            return new RtspMediaSource(mediaItem);
        }
    }
}
