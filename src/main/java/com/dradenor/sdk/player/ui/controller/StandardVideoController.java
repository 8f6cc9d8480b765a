/*
 * Adds to the gesture controller a standard layout, a loading spinner driven by play states, and a
 * default set of control components. initView turns on gestures for position, brightness and
 * volume. For the player it supplies a ZybControlWrapper, and passes the player context to it only
 * when that context has a video bean. setPlayerContext must therefore be called before
 * getControlWrapper for the wrapper to see the context. Lock and visibility changes are ignored.
 */
package com.dradenor.sdk.player.ui.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.BaseVideoController;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.MediaPlayerControl;
import com.dradenor.sdk.player.controller.gesture.GestureVideoController;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.component.CompleteView;
import com.dradenor.sdk.player.ui.component.ErrorView;
import com.dradenor.sdk.player.ui.component.GestureView;
import com.dradenor.sdk.player.ui.component.PrepareView;
import com.dradenor.sdk.player.ui.component.TitleView;
import com.dradenor.sdk.player.ui.component.bottom.BottomControlView;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

/**
 * 标准版播放器，在 {@link GestureVideoController} 基础上添加了默认的控制组件和加载进度
 */

public class StandardVideoController extends GestureVideoController {

    /**
     * Found in initView. The play-state handler uses it without a null check, so states must not
     * arrive before initView.
     */
    protected ProgressBar mLoadingProgress;
    /**
     * True from BUFFERING until the next BUFFERED. While it is set, the preparing, playing, paused
     * and error states leave the spinner showing.
     */
    private boolean isBuffering;
    /**
     * Source of the video bean; it may stay null, and then the wrapper gets no context.
     */
    private PlayerContext mPlayerContext;

    public StandardVideoController(@NonNull Context context) {
        this(context, null);
    }

    public StandardVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_vp_layout_standard_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        mLoadingProgress = findViewById(R.id.loading);
        setCanChangePosition(true);
        setCanChangeBrightness(true);
        setCanChangeVolume(true);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Returns null when no player context was set.
     */
    private MultipleVideoBean getVideoBean() {
        if (mPlayerContext == null) {
            return null;
        }
        return mPlayerContext.getVideoBean();
    }

    @Override
    protected void onPlayStateChanged(VideoViewState playState) {
        super.onPlayStateChanged(playState);
        // Example: BUFFERING shows the spinner and sets the flag. A PAUSED that comes next leaves
        // the spinner visible, and only BUFFERED clears the flag and hides it. IDLE and
        // PLAYBACK_COMPLETED hide the spinner whatever the flag is, but they do not reset it.
        switch (playState) {
            case STATE_IDLE:
                mLoadingProgress.setVisibility(GONE);
                break;
            case STATE_PREPARING:
            case STATE_PLAYING:
            case STATE_PAUSED:
            case STATE_ERROR:
            case STATE_BUFFERED:
                // 缓冲中时不隐藏加载进度，直到缓冲结束
                if (playState == VideoViewState.STATE_BUFFERED) {
                    isBuffering = false;
                }
                if (!isBuffering) {
                    mLoadingProgress.setVisibility(GONE);
                }
                break;
            case STATE_BUFFERING:
                mLoadingProgress.setVisibility(VISIBLE);
                if (playState == VideoViewState.STATE_BUFFERING) {
                    isBuffering = true;
                }
                break;
            case STATE_PLAYBACK_COMPLETED:
                mLoadingProgress.setVisibility(GONE);
                break;
        }
    }

    @Override
    protected void onPlayerStateChanged(VideoViewState playerState) {
        super.onPlayerStateChanged(playerState);
        switch (playerState) {
            // Going back to normal mode makes the controller fill its parent again; other player
            // states change nothing here.
            case PLAYER_NORMAL:
                setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
        }
    }

    @Override
    protected void onLockStateChanged(boolean isLocked) {

    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    /**
     * 提供 ZybControlWrapper，有视频信息时交给它计算时长
     */
    @Override
    public ControlWrapper getControlWrapper(MediaPlayerControl media, BaseVideoController controller) {
        // Without a bean the wrapper gets no context, so it reports the media player's own
        // duration.
        ZybControlWrapper wrapper = new ZybControlWrapper(media, controller);
        if (getVideoBean() != null) {
            wrapper.setPlayerContext(mPlayerContext);
        }
        return wrapper;
    }

    /**
     * Adds completion, error, preparing and title views in one call, then the bottom controls,
     * then the gesture view.
     */
    public void addDefaultControlComponent() {
        addControlComponent(new CompleteView(getContext()), new ErrorView(getContext()),
                new PrepareView(getContext()), new TitleView(getContext()));

        addControlComponent(new BottomControlView(getContext()));
        addControlComponent(new GestureView(getContext()));
    }

    public void setPlayerContext(PlayerContext playerContext) {
        mPlayerContext = playerContext;
    }
}
