package com.dradenor.sdk.player.player.exo;

import androidx.annotation.Nullable;

import com.dradenor.sdk.player.util.PlayerLog;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

/**
 * Logs load errors of the media source of one ExoMediaPlayer (the player itself reports the
 * fatal ones through onPlayerError).
 */
public class ExoMediaSourceEventListener implements MediaSourceEventListener {
    private final ExoMediaPlayer player;

    public ExoMediaSourceEventListener(ExoMediaPlayer player) {
        this.player = player;
    }

    @Override
    public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo,
                            MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        PlayerLog.logError("load error " + loadEventInfo.uri + " (preparing=" + player.isPreparing() + "): " + error);
    }
}
