/*
 * Draws the gesture feedback layer over the video. Volume and brightness slides show a centred
 * icon, percent text and progress bar that fade out when the slide ends. Taps and long presses go
 * to the ControlWrapper given in attach: a single tap toggles the controller, a double tap toggles
 * play, and a confirmed long press switches playback to 2x with a looping Lottie badge until
 * release restores the stored speed. The layer hides itself in idle, aborted, preparing, prepared,
 * error and completed states and shows otherwise. isLongClickConfirmed and mLastSpeed carry
 * long-press state between calls, and a PlayerContext set through setPlayerContext enables
 * analytics reports.
 */
package com.dradenor.sdk.player.ui.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieCompositionFactory;
import com.brivolix.framework.utlis.ScreenAdapter;
import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.IGestureComponent;
import com.dradenor.sdk.player.ui.PlayerContext;
import com.dradenor.sdk.player.ui.R;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;
import com.dradenor.sdk.player.ui.util.MediaNLogManager;
import com.dradenor.sdk.player.util.ViewUtil;

public class GestureView extends FrameLayout implements IGestureComponent {

    private ProgressBar mProgressPercent;
    private TextView mTextPercent;
    private ImageView mIcon;
    private LinearLayout mCenterContainer;
    private ControlWrapper mControlWrapper;
    private PlayerContext mPlayerContext;
    /**
     * Speed to restore when a long press ends; captured when the press is confirmed and replaced
     * by 1 on release if it is zero or negative.
     */
    private float mLastSpeed = 1f;
    /**
     * Last value passed to onLongPressed; onStartSlide reads it so a slide during a confirmed long
     * press leaves the controller hidden.
     */
    private boolean isLongClickConfirmed;
    private LinearLayout mSpeedCenterContainer;
    private LottieAnimationView mSpeedLottieView;
    /**
     * Asset paths for the 2x badge animation: the JSON composition and the folder its image assets
     * are read from.
     */
    private static final String VIDEO_SPEED_2X_DATA_PATH = "anim/video_speed_2x/data.json";
    private static final String VIDEO_SPEED_2X_IMAGE_FOLDER_PATH = "anim/video_speed_2x/images";

    public GestureView(@NonNull Context context) {
        this(context, null);
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Starts hidden; onPlayStateChanged makes the layer visible once playback reaches a state
        // outside its hidden list.
        setVisibility(GONE);
        ScreenAdapter.adaptToDesign(getContext());
        // Inflates with attachToRoot true, so the children are added to this view and the lookups
        // below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.lib_vp_layout_gesture_control_view, this, true);
        mIcon = findViewById(R.id.iv_icon);
        mProgressPercent = findViewById(R.id.pro_percent);
        mTextPercent = findViewById(R.id.tv_percent);
        mCenterContainer = findViewById(R.id.center_container);
        mSpeedCenterContainer = findViewById(R.id.center_container_speed);
        mSpeedLottieView = findViewById(R.id.iv_playback_speed_tips_icon);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {
        if (playState == VideoViewState.STATE_IDLE
                || playState == VideoViewState.STATE_START_ABORT
                || playState == VideoViewState.STATE_PREPARING
                || playState == VideoViewState.STATE_PREPARED
                || playState == VideoViewState.STATE_ERROR
                || playState == VideoViewState.STATE_PLAYBACK_COMPLETED) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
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

    @Override
    public void onStartSlide(boolean isHorizontal) {
        // End a fade left over from the previous slide so the handlers show the container afresh.
        mCenterContainer.animate().cancel();
        // A horizontal slide does not bring up the controller during a confirmed long press, so the
        // speed badge stays uncovered.
        if (isHorizontal && !isLongClickConfirmed) {
            mControlWrapper.show();
            mControlWrapper.stopFadeOut();
        }
    }


    @Override
    public void onStopSlide(boolean isHorizontal) {
        // Only fades a container that a volume or brightness change made visible; the fade runs
        // 300 ms and ends by setting GONE, which is why the change handlers reset alpha to 1 when
        // they reshow it.
        if (ViewUtil.isVisible(mCenterContainer)) {
            mCenterContainer.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mCenterContainer.setVisibility(GONE);
                        }
                    })
                    .start();
        }
        // Only a horizontal slide can have stopped the fade-out in onStartSlide, so only a
        // horizontal slide restarts it.
        if (isHorizontal) {
            mControlWrapper.startFadeOut();
        }

    }

    @Override
    public boolean onPositionChange(int position) {
        // Seeking hides only the progress bar; icon and text keep their last values, and true is
        // returned in every case.
        mProgressPercent.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onVolumeChange(int percentage) {
        // Reshows only when hidden, raising this view above its siblings and undoing the alpha 0
        // left by the last fade.
        if (!ViewUtil.isVisible(mCenterContainer)) {
            mCenterContainer.setVisibility(VISIBLE);
            bringToFront();
            mCenterContainer.setAlpha(1f);
        }
        mProgressPercent.setVisibility(View.VISIBLE);
        // Zero or below selects the muted icon, e.g. 0 gives volume-off with text 0%, while 35
        // gives volume-up with 35%.
        if (percentage <= 0) {
            mIcon.setImageResource(R.drawable.lib_vp_ic_action_volume_off);
        } else {
            mIcon.setImageResource(R.drawable.lib_vp_ic_action_volume_up);
        }
        // The same number feeds text and bar; ProgressBar clamps values outside 0..max, while the
        // text shows the raw number.
        mTextPercent.setText(percentage + "%");
        mProgressPercent.setProgress(percentage);
        // A report is sent on every change event, not once per slide, and only when a
        // PlayerContext with a video bean is set.
        if (getVideoBean() != null) {
            MediaNLogManager.reportVideoPlay("PlayerSDK_Function_SlideRight", getVideoBean());
        }
    }

    @Override
    public void onBrightnessChange(int percentage) {
        if (!ViewUtil.isVisible(mCenterContainer)) {
            mCenterContainer.setVisibility(VISIBLE);
            bringToFront();
            mCenterContainer.setAlpha(1f);
        }
        mProgressPercent.setVisibility(View.VISIBLE);
        mIcon.setImageResource(R.drawable.lib_vp_ic_action_brightness);
        mTextPercent.setText(percentage + "%");
        mProgressPercent.setProgress(percentage);
        if (getVideoBean() != null) {
            MediaNLogManager.reportVideoPlay("PlayerSDK_Function_SlideLeft", getVideoBean());
        }

    }

    @Override
    public void onScale(float scale) {

    }

    @Override
    public void onSingleTapConfirmed() {
        mControlWrapper.toggleShowState();
    }

    @Override
    public void onDoubleTap() {
        mControlWrapper.togglePlay();
    }

    @Override
    public void onLongPressed(boolean isLongClickConfirmed) {
        // Stored before any early return so onStartSlide sees the latest press state even when the
        // speed is left unchanged.
        this.isLongClickConfirmed = isLongClickConfirmed;

        // With no wrapper every call returns here. On a confirmed press while paused, only the
        // current speed is stored, so the later release sets that same speed back and no badge is
        // shown.
        if (mControlWrapper == null || (isLongClickConfirmed && !mControlWrapper.isPlaying())) {
            if (mControlWrapper != null) {
                mLastSpeed = mControlWrapper.getSpeed();
            }
            return;
        }

        if (isLongClickConfirmed) {
            if (mControlWrapper != null) {
                // Hides the controller before the badge appears.
                mControlWrapper.hide();
            }
            // E.g. at 1.5x the press stores 1.5 and sets 2, and release sets 1.5 again; at 2x
            // nothing is set and release restores 2.
            mLastSpeed = mControlWrapper.getSpeed();
            if (mLastSpeed != 2f) {
                mControlWrapper.setSpeed(2f);
            }

            if (mSpeedCenterContainer != null) {
                mSpeedCenterContainer.setVisibility(VISIBLE);
                mSpeedCenterContainer.setAlpha(1f);
                if(mSpeedLottieView != null){
                    showLottieAnim(getContext(), VIDEO_SPEED_2X_DATA_PATH, VIDEO_SPEED_2X_IMAGE_FOLDER_PATH, mSpeedLottieView);
                }
            }
            if (getVideoBean() != null) {
                MediaNLogManager.reportVideoPlay("PlayerSDK_Function_LongPress", getVideoBean());
            }
        } else {
            // Falls back to normal speed when the stored speed is zero or less.
            if (mLastSpeed <= 0) {
                mLastSpeed = 1f;
            }
            mControlWrapper.setSpeed(mLastSpeed);
            if (mSpeedCenterContainer != null) {
                // Fades the badge over 300 ms before setting it GONE; the confirmed branch resets
                // alpha to 1 because this fade leaves it at 0.
                mSpeedCenterContainer.animate()
                        .alpha(0f)
                        .setDuration(300)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mSpeedCenterContainer.setVisibility(GONE);
                            }
                        })
                        .start();
                if(mSpeedLottieView != null){
                    // Stops the looping animation only if it is running.
                    cancelLottieAnim(mSpeedLottieView);
                }
            }
        }
    }


    /**
     * Null when no PlayerContext is set, which suppresses every analytics report.
     */
    private MultipleVideoBean getVideoBean(){
        if (mPlayerContext == null) {
            return null;
        }
        return mPlayerContext.getVideoBean();
    }
    public void setPlayerContext(PlayerContext playerContext) {
        this.mPlayerContext = playerContext;
    }

    private void showLottieAnim(Context context, String animJsonPath, String animImagePath, final LottieAnimationView view) {
        if (view == null) {
            return;
        }
        // The composition loads asynchronously; the view is configured and started in the
        // listener, so the badge may animate a moment after the container appears.
        LottieCompositionFactory.fromAsset(context, animJsonPath).addListener(new LottieListener() {
            @Override
            public void onResult(Object o) {
                applyComposition((LottieComposition) o);
            }

            private void applyComposition(LottieComposition composition) {
                view.setComposition(composition);
                view.setImageAssetsFolder(animImagePath);
                // A repeat count of -1 is Lottie's infinite repeat, so the badge loops until
                // cancelLottieAnim stops it.
                view.setRepeatCount(-1);
                view.playAnimation();
            }
        });
    }

    private void cancelLottieAnim(LottieAnimationView view) {
        if (view != null && view.isAnimating()) {
            view.cancelAnimation();
        }
    }
}
