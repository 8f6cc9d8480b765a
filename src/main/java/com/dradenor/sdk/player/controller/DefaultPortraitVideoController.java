/*
 * Shows a spinning loading image while the player prepares or buffers, and hides it on other
 * playback states. It also makes the controller fill its parent in normal player mode. initView
 * finds the image in the inflated layout, and onPlayStateChanged then calls showLoading or
 * hideLoading, which switch the image's visibility and its spin animation together. The
 * mIsBuffering flag is the only state kept between events, and it keeps the spinner up across
 * play, pause or prepared events. addDefaultControlComponent attaches the error, prepare, title,
 * bottom and gesture components.
 */
package com.dradenor.sdk.player.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syronix.design.spin.SpinAnimHelper;
import com.dradenor.sdk.player.R;
import com.dradenor.sdk.player.base.component.portrait.BottomView;
import com.dradenor.sdk.player.base.component.portrait.ErrorView;
import com.dradenor.sdk.player.base.component.portrait.GestureView;
import com.dradenor.sdk.player.base.component.portrait.PrepareView;
import com.dradenor.sdk.player.base.component.portrait.TitleView;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.gesture.GestureVideoController;

import app.resources3.CommonRes;

/**
 * 默认通用的VideoController.
 */
public class DefaultPortraitVideoController extends GestureVideoController {

    /**
     * Spinner image found in initView. showLoading and hideLoading call setVisibility on it
     * without a null check, so initView has to run before the first play-state event.
     */
    private ImageView mLoadingProgress;

    /**
     * Set by STATE_BUFFERING and cleared by STATE_BUFFERED, STATE_ERROR, STATE_IDLE or
     * STATE_PLAYBACK_COMPLETED. While it is set,
     * PLAYING, PAUSED and PREPARED leave the spinner showing.
     */
    private boolean mIsBuffering;

    public DefaultPortraitVideoController(@NonNull Context context) {
        // Delegates with no XML attributes.
        this(context, null);
    }

    public DefaultPortraitVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_vp_p_layout_default_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        mLoadingProgress = findViewById(R.id.lottie_loading);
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
        // Base handling runs first, and the switch below only manages the spinner.
        super.onPlayStateChanged(playState);
        switch (playState) {
            // Idle and completion always hide the spinner and clear the buffering flag.
            case STATE_IDLE:
            case STATE_PLAYBACK_COMPLETED:
                hideLoading();
                mIsBuffering = false;
                break;
            case STATE_PLAYING:
            case STATE_PAUSED:
            case STATE_PREPARED:
                // A play, pause or prepared event that arrives during buffering must not hide the
                // spinner. Only BUFFERED, ERROR, IDLE or COMPLETED end the buffering phase.
                if(!mIsBuffering){
                    hideLoading();
                }
                break;
            case STATE_ERROR:
                hideLoading();
                mIsBuffering = false;
                break;
            // PREPARING shows the spinner without setting the flag, so a later PREPARED hides it.
            // Trace: PREPARING shows and PREPARED hides; BUFFERING, then PLAYING, then BUFFERED
            // keeps the spinner visible through PLAYING and hides it only at BUFFERED.
            case STATE_PREPARING:
                showLoading();
                break;
            case STATE_BUFFERING:
                showLoading();
                mIsBuffering = true;
                break;
            case STATE_BUFFERED:
                hideLoading();
                mIsBuffering = false;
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
                // In normal mode the controller is resized to match its parent in both directions;
                // other modes leave the layout params as they are.
                setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            default:

                break;
        }
    }

    private void showLoading() {
        // Visibility and the spin animation are switched together, here and in hideLoading.
        mLoadingProgress.setVisibility(VISIBLE);
        showLoadingAnim();
    }

    private void hideLoading() {
        mLoadingProgress.setVisibility(GONE);
        cancleLoadingAnim();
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

    /**
     * The controller's own show/hide and lock callbacks need no handling here.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    protected void onLockStateChanged(boolean isLocked) {
    }

    /**
     * 封装好的addDefaultControlComponent方法
     */
    public void addDefaultControlComponent() {
        addControlComponent(new ErrorView(getContext()), new PrepareView(getContext()), new TitleView(getContext()));
        addControlComponent(new BottomView(getContext()));
        GestureView gestureView = new GestureView(getContext());
        // The gesture view is added together with the component returned by its
        // getGestureAdapterComponent.
        addControlComponent(gestureView, gestureView.getGestureAdapterComponent());
    }
}
