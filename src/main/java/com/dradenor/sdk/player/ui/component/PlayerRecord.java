/*
 * Records play statistics and resume positions as a player component without a view of its own.
 * Each render start increments a stored success count, while the position is saved per video id on
 * lifecycle pause and reset to 0 on completion. Saving happens only when recordType is 1, which
 * the constructor takes from the video bean's hasBuy value and setRecordType can change later.
 */
package com.dradenor.sdk.player.ui.component;

import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.preference.PlayerPreferenceUtil;
import com.dradenor.sdk.player.ui.util.PlayerTimeUtil;

public class PlayerRecord implements IControlComponent, DefaultLifecycleObserver {
    private ControlWrapper controlWrapper;
    private PlayerContext playerContext;
    /**
     * 1 enables position saving and any other value turns it off; stays 0 when no video bean is
     * available at construction.
     */
    private int recordType;

    public PlayerRecord(PlayerContext playerContext) {
        this.playerContext = playerContext;
        MultipleVideoBean multipleVideoBean = getVideoBean();
        if (multipleVideoBean != null) {
            // hasBuy of 0 or 1 is copied; any other value, e.g. 2, gives 0, which disables saving.
            int hasBuy = getVideoBean().getHasBuy();
            //只有已购买视频才会录制播放进度
            if (hasBuy == 0 || hasBuy == 1) {
                recordType = getVideoBean().getHasBuy();
            } else {
                recordType = 0;
            }
        }
    }

    private MultipleVideoBean getVideoBean() {
        if (playerContext == null) {
            return null;
        }
        return playerContext.getVideoBean();
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        if (playState == VideoViewState.STATE_RENDERING_START) {
            // Counted on every render start, including each restart of the same video.
            PlayerPreferenceUtil.incrementVideoPlaySuccessCount();
        } else if (playState == VideoViewState.STATE_PLAYBACK_COMPLETED) {
            // Completion stores 0 in place of the last paused position.
            saveProgress(0);
        }
    }

    @Override
    public void onPlayerStateChanged(VideoViewState playerState) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onLockStateChanged(boolean isLocked) {

    }

    private void saveProgress(long position) {
        if (recordType == 1 && getVideoBean() != null) {
            PlayerTimeUtil.savePlayPosition(getVideoBean().getVideoId(), position);
        }

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        // A position or duration of 0 or less is not saved, so a pause before playback has
        // progressed does not overwrite a stored position.
        if (controlWrapper != null && controlWrapper.getCurrentPosition() > 0 && controlWrapper.getDuration() > 0) {
            saveProgress(controlWrapper.getCurrentPosition());
        }
    }

    /**
     * Unlike the constructor this accepts any value, and it is written back to the bean's hasBuy
     * so later reads of the bean see it.
     */
    public void setRecordType(int recordType) {
        this.recordType = recordType;
        if (getVideoBean() != null) {
            getVideoBean().setHasBuy(recordType);
        }
    }

}
