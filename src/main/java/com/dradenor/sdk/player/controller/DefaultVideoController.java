/*
 * Drives a spinning loading image from playback state events and makes the controller fill its
 * parent in normal player mode. initView finds the image and turns on the base class's brightness,
 * volume and position gesture options. onPlayStateChanged then switches the image's visibility and
 * its spin animation together. mIsBuffering is the only state kept between events, and it stops
 * play, pause, prepared and error events from hiding the spinner while a buffering phase is open.
 * addDefaultControlComponent attaches the complete, error, prepare, title, bottom and gesture
 * components.
 */
package com.dradenor.sdk.player.controller;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.syronix.design.spin.SpinAnimHelper;
import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.base.component.BottomView;
import com.dradenor.sdk.player.base.component.CompleteView;
import com.dradenor.sdk.player.base.component.ErrorView;
import com.dradenor.sdk.player.base.component.GestureView;
import com.dradenor.sdk.player.base.component.PrepareView;
import com.dradenor.sdk.player.base.component.TitleView;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.gesture.GestureVideoController;

import app.resources3.CommonRes;

/**
 * 默认通用的VideoController.
 */
public class DefaultVideoController extends GestureVideoController {

    /**
     * Spinner image found in initView. The state switch calls setVisibility on it directly, so
     * initView must run before the first play-state event.
     */
    private ImageView mLoadingProgress;
    /**
     * Set by STATE_BUFFERING and cleared by STATE_BUFFERED, STATE_IDLE or STATE_PLAYBACK_COMPLETED.
     * STATE_ERROR does not clear it here.
     */
    private boolean mIsBuffering;

    public DefaultVideoController(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_vp_p_layout_default_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        mLoadingProgress = findViewById(R.id.lottie_loading);
        // Gesture adjustments for brightness, volume and seek position are switched on for this
        // controller.
        setCanChangeBrightness(true);
        setCanChangeVolume(true);
        setCanChangePosition(true);
    }

    /**
     * 视频播放状态改变，主要包括:
     * STATE_ERROR: 播放错误
     * STATE_IDLE: 播放未开始
     * STATE_PLAYING: 播放中
     * STATE_PAUSED: 暂停播放
     * STATE_PREPARED: 播放器准备好
     * STATE_PLAYBACK_COMPLETED: 播放结束
     * STATE_BUFFERING: 缓冲中
     * STATE_BUFFERED: 缓冲结束
     */
    @Override
    protected void onPlayStateChanged(VideoViewState playState) {
        super.onPlayStateChanged(playState);
        switch (playState) {
            case STATE_IDLE:
            case STATE_PLAYBACK_COMPLETED:
                // Idle and completion hide the spinner regardless of the buffering flag, and clear
                // it.
                mLoadingProgress.setVisibility(GONE);
                cancleLoadingAnim();
                mIsBuffering = false;
                break;
            case STATE_PLAYING:
            case STATE_PAUSED:
            case STATE_PREPARED:
            case STATE_ERROR:
            case STATE_BUFFERED:
                // BUFFERED clears the flag before the check below, so the same event also hides
                // the spinner.
                if(playState == VideoViewState.STATE_BUFFERED) {
                    mIsBuffering = false;
                }
                // For PLAYING, PAUSED, PREPARED and ERROR the spinner is hidden only when no
                // buffering phase is open. For example, BUFFERING then ERROR leaves it showing
                // until BUFFERED, IDLE or PLAYBACK_COMPLETED arrives.
                if(!mIsBuffering) {
                    mLoadingProgress.setVisibility(GONE);
                    cancleLoadingAnim();
                }
                break;
            case STATE_PREPARING:
            case STATE_BUFFERING:
                mLoadingProgress.setVisibility(VISIBLE);
                showLoadingAnim();
                // PREPARING shows the spinner without setting the flag, so the following PREPARED
                // hides it.
                if(playState == VideoViewState.STATE_BUFFERING) {
                    mIsBuffering = true;
                }
                break;

            default:
                break;
        }
    }

    /**
     * 播放器模式改变，主要包括:
     * PLAYER_NORMAL: 普通小屏模式
     */
    @Override
    protected void onPlayerStateChanged(VideoViewState playerState) {
        super.onPlayerStateChanged(playerState);
        switch (playerState) {
            case PLAYER_NORMAL:
                // Normal mode resizes the controller to match its parent in both directions; other
                // modes keep the current layout params.
                setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            default:

                break;
        }
    }

    private void showLoadingAnim() {
        // Guard for calls made before initView has assigned the image.
        if(mLoadingProgress != null) {
            SpinAnimHelper.start(mLoadingProgress, CommonRes.uxc_spin_loading_rect_animlist);
        }
    }

    private void cancleLoadingAnim() {
        if(mLoadingProgress != null) {
            SpinAnimHelper.cancel(mLoadingProgress);
        }
    }

    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    /**
     * 锁屏状态发生改变
     *
     * @param isLocked 是否锁定
     */
    @Override
    protected void onLockStateChanged(boolean isLocked) {
    }

    /**
     * 封装好的addDefaultControlComponent方法
     */
    public void addDefaultControlComponent() {
        addControlComponent(new CompleteView(getContext()), new ErrorView(getContext()), new PrepareView(getContext()), new TitleView(getContext()));
        // Bottom and gesture views are added in a second call, after the four state views.
        addControlComponent(new BottomView(getContext()), new GestureView(getContext()));
    }
}
