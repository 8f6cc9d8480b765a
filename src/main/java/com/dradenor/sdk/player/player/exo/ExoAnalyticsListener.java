package com.dradenor.sdk.player.player.exo;

import com.dradenor.sdk.player.util.PlayerLog;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;

import androidx.annotation.Nullable;

/**
 * Logs the player's errors, dropped frames and chosen video format.
 */
public class ExoAnalyticsListener implements AnalyticsListener {

    @Override
    public void onPlayerError(EventTime eventTime, PlaybackException error) {
        PlayerLog.logError("exo error " + error.getErrorCodeName() + ": " + error.getMessage());
    }

    @Override
    public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
        PlayerLog.logDebug("exo dropped " + droppedFrames + " frames in " + elapsedMs + "ms");
    }

    @Override
    public void onVideoInputFormatChanged(EventTime eventTime, Format format, @Nullable DecoderReuseEvaluation decoderReuseEvaluation) {
        PlayerLog.logDebug("exo video format " + Format.toLogString(format));
    }
}
