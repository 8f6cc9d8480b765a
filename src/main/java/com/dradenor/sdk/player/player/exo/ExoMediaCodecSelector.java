package com.dradenor.sdk.player.player.exo;

import com.dradenor.sdk.player.util.PlayerLog;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.Collections;
import java.util.List;

/**
 * The default decoder choice; a failing decoder query yields no decoders (the renderer then
 * reports the format as unsupported) instead of an exception.
 */
public class ExoMediaCodecSelector implements MediaCodecSelector {

    @Override
    public List<MediaCodecInfo> getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) {
        try {
            return MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        } catch (MediaCodecUtil.DecoderQueryException e) {
            PlayerLog.logError("decoder query failed for " + mimeType + ": " + e.getMessage());
            return Collections.emptyList();
        }
    }
}
