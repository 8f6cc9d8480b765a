/*
 * Overrides the duration the controller sees. With no video bean it reports the media player's
 * duration. With a bean it computes the duration once: it takes the larger of the bean's video
 * time (seconds turned into milliseconds) and the media duration, flattens the bean's category
 * marks against that value, and reports the start time of the first flattened entry when a list
 * comes back. The result is cached, so later changes to the bean or the media are not picked up.
 */
package com.dradenor.sdk.player.ui.controller;

import android.util.Pair;

import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IVideoController;
import com.dradenor.sdk.player.controller.MediaPlayerControl;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.CateDataUtil;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.FlatCateData;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

import java.util.List;

/**
 * ControlWrapper的包装类
 */
public class ZybControlWrapper extends ControlWrapper {
    /**
     * Acts as the cache flag: once it is non-null, getDuration skips recomputing. If flatten
     * returns null, every call computes again.
     */
    private Pair cateDataPair;
    private PlayerContext playerContext;
    private long finalDuration;
    private long mediaDuration;
    private long videoBeanDuration;

    public ZybControlWrapper(MediaPlayerControl mediaPlayer, IVideoController controller) {
        super(mediaPlayer, controller);
    }

    private MultipleVideoBean getVideoBean() {
        if (playerContext == null) {
            return null;
        }
        return playerContext.getVideoBean();
    }

    /**
     * Example: a bean time of 90 with a media duration of 85000 gives 90000. A bean time of 0 uses
     * the media duration alone.
     */
    private void computeDurations() {
        if (mPlayerControl != null) {
            mediaDuration = mPlayerControl.getDuration();
        } else {
            mediaDuration = 0;
        }
        if (getVideoBean() != null) {
            videoBeanDuration = getVideoBean().getVideoTime() * 1000L;
        } else {
            videoBeanDuration = 0;
        }
        if (videoBeanDuration == 0) {
            finalDuration = mediaDuration;
        } else {
            finalDuration = Math.max(videoBeanDuration, mediaDuration);
        }
    }

    @Override
    public long getDuration() {
        if (getVideoBean() == null) {
            return mPlayerControl.getDuration();
        }
        if (cateDataPair == null) {
            computeDurations();
            cateDataPair = CateDataUtil.flatten(getVideoBean().getCateMark(), finalDuration);
            if (cateDataPair != null && cateDataPair.first != null) {
                // The first flattened entry's start time replaces the computed duration.
                finalDuration = ((List<FlatCateData>) cateDataPair.first).get(0).getStartTime();
            }
        }
        return finalDuration;
    }

    public void setPlayerContext(PlayerContext context) {
        this.playerContext = context;
    }
}
