/*
 * Receives touch callbacks from a TouchListener that it installs on itself, and passes them on to
 * every registered control component that implements IGestureComponent. setMediaPlayer builds the
 * GestureLayer, forwards its pinch-scale events to those components and attaches the listener, so
 * no gesture reaches a component before that call. Each callback first passes a gate: a
 * playing-type state from setPlayState, the gesture switch and the lock. Slide callbacks also need
 * the mCanSlide flag, which setPlayerState derives from the player mode. setMaskShowState makes
 * the listener drop touches while a mask is shown.
 */
package com.dradenor.sdk.player.controller.gesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.controller.BaseVideoController;
import com.dradenor.sdk.player.controller.IControlComponent;
import com.dradenor.sdk.player.controller.IGestureComponent;
import com.dradenor.sdk.player.controller.MediaPlayerControl;
import com.dradenor.sdk.player.controller.gesture.touch.TouchListener;
import com.dradenor.sdk.player.controller.gesture.touch.adapter.GestureVideoTouchAdapterImpl;
import com.dradenor.sdk.player.util.PlayerScreenUtil;
import com.dradenor.sdk.player.util.PlayerUtils;

import java.util.Map;

public abstract class GestureVideoController extends BaseVideoController
        implements TouchListener.TouchCallBack {

    /**
     * Starts true, so gestures work until setGestureEnabled(false) is called; taps, slides,
     * position changes and long-press starts all check it.
     */
    private boolean mIsGestureEnabled = true;
    /**
     * Starts false, so onChangePosition forwards nothing to components until
     * setCanChangePosition(true) is called.
     */
    private boolean mCanChangePosition;
    private boolean mCanChangeBrightness;
    private boolean mCanChangeVolume;
    /**
     * Whether slides are allowed in the current player mode. It is recomputed only in
     * setPlayerState, so it stays false until the first mode is reported.
     */
    private boolean mCanSlide;
    private AudioManager mAudioManager;
    private float mLastBrightness;
    private int mLastStreamVolume;

    public GestureVideoController(@NonNull Context context) {
        this(context, null);
    }

    public GestureVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        // Kept so setMediaPlayer can hand it to the TouchListener; the listener gets whatever this
        // field holds when setMediaPlayer runs.
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 是否处于可响应手势的播放状态（非error, idle, preparing, prepared, start abort, completed状态）
     */
    public boolean isInPlaybackState() {
        // Gate for gesture handling. mCurPlayState is null until the first setPlayState call, and
        // null differs from each excluded state, so until then the result depends only on
        // mControlWrapper being non-null.
        return mControlWrapper != null
                && mCurPlayState != VideoViewState.STATE_ERROR
                && mCurPlayState != VideoViewState.STATE_IDLE
                && mCurPlayState != VideoViewState.STATE_PREPARING
                && mCurPlayState != VideoViewState.STATE_PREPARED
                && mCurPlayState != VideoViewState.STATE_START_ABORT
                && mCurPlayState != VideoViewState.STATE_PLAYBACK_COMPLETED;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        super.setMediaPlayer(mediaPlayer);
        // Each call replaces both the GestureLayer and the TouchListener, so the view keeps only
        // the latest pair. The adapter's isFullScreen reads the outer controller's mControlWrapper
        // at call time rather than at construction.
        mGestureDetector = new GestureLayer(
                getContext(), new GestureVideoTouchAdapterImpl(mControlWrapper){

            @Override
            public boolean isFullScreen() {
                return GestureVideoController.this.mControlWrapper.isFullScreen();
            }
        });

        // Pinch scaling goes to every gesture component without the play-state, enable or lock
        // checks that the touch callbacks use.
        mGestureDetector.setScaleListener(new GestureLayer.OnScaleListener() {


            @Override
            public void onScale(float scaleFactor) {
                for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
                    IControlComponent component = next.getKey();
                    if (component instanceof IGestureComponent){
                        ((IGestureComponent) component).onScale(scaleFactor);
                    }
                }
            }
        });
        // The listener calls back into this controller through TouchCallBack, so the gates in the
        // methods below decide what reaches components.
        mTouchListener = new TouchListener(getContext(), mGestureDetector, mAudioManager, this);
        this.setOnTouchListener(mTouchListener);
    }

    private TouchListener mTouchListener;
    private GestureLayer mGestureDetector;

    @Override
    public void onChangeBrightness(MotionEvent event,float deltaY) {
        if (!isInPlaybackState())
            return;
        if (!mIsGestureEnabled)
            return;

        if (!mCanSlide || !mCanChangeBrightness || isLocked())
            return;
    }

    @Override
    public boolean onChangePosition(MotionEvent event,int position) {

        // Starts true so that an event the gate blocks still lets the slide go on, instead of
        // making TouchListener end it.
        boolean isContinue = true;
        if (!isInPlaybackState())
            return isContinue;
        if (!mIsGestureEnabled)
            return isContinue;

        if (!mCanSlide || !mCanChangePosition || isLocked())
            return isContinue;

        // Components are asked in the map's iteration order. The first false stops the loop and is
        // returned, which makes TouchListener close the slide and ignore further touches.
        for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
            IControlComponent component = next.getKey();
            if (component instanceof IGestureComponent){
                isContinue = ((IGestureComponent) component).onPositionChange(position);
                if (!isContinue){
                    break;
                }
            }
        }
        return isContinue;
    }

    @Override
    public void onChangeVolume(MotionEvent event,float deltaY) {
        if (!isInPlaybackState())
            return;
        if (!mIsGestureEnabled)
            return;

        if (!mCanSlide || !mCanChangeVolume || isLocked())
            return;
    }

    /**
     * Taps need a playing state, enabled gestures and no lock, but not mCanSlide, so they work in
     * every player mode.
     */
    @Override
    public void onDoubleTap() {
        if (!isInPlaybackState())
            return;
        if (!mIsGestureEnabled)
            return;

        if (isLocked())
            return;

        for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
            IControlComponent component = next.getKey();
            if (component instanceof IGestureComponent){
                ((IGestureComponent) component).onDoubleTap();
            }
        }
    }

    @Override
    public void onLongPress(boolean longPressDown) {
        // 长按结束总是通知，长按开始需满足手势条件
        if (longPressDown && (!isInPlaybackState() || !mIsGestureEnabled || isLocked()))
            return;

        // For a release this loop runs without any check, so a component that showed a long-press
        // effect still gets the matching end after a lock or a state change.
        for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
            IControlComponent component = next.getKey();
            if (component instanceof IGestureComponent){
                ((IGestureComponent) component).onLongPressed(longPressDown);
            }
        }
    }

    @Override
    public void onSingleTapConfirmed() {
        if (!isInPlaybackState())
            return;

        if (!mIsGestureEnabled)
            return;

        if (isLocked())
            return;
        for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
            IControlComponent component = next.getKey();
            if (component instanceof IGestureComponent){
                ((IGestureComponent) component).onSingleTapConfirmed();
            }
        }
    }

    @Override
    public void setPlayState(VideoViewState playState) {
        super.setPlayState(playState);
        // Stores the state that isInPlaybackState checks on every gesture.
        mCurPlayState = playState;
    }

    @Override
    public void setPlayerState(VideoViewState playerState) {
        super.setPlayerState(playerState);
        // Example: after setEnableInNormal(true), entering PLAYER_NORMAL sets mCanSlide true; any
        // mode other than normal or full screen disables slides. The flag is copied here, so a
        // later setEnableInNormal only takes effect at the next mode change.
        if (playerState == VideoViewState.PLAYER_NORMAL) {
            mCanSlide = mEnableInNormal;
        } else if (playerState == VideoViewState.PLAYER_FULL_SCREEN) {
            mCanSlide = true;
        } else {
            mCanSlide = false;
        }
    }

    /**
     * 滑动时是否改变播放位置
     */
    public void setCanChangePosition(boolean canChangePosition) {
        // Read by onChangePosition on each horizontal move, so a change applies to the very next
        // move.
        mCanChangePosition = canChangePosition;
    }

    /**
     * 滑动时是否改变亮度
     */
    public void setCanChangeBrightness(boolean canChangeBrightness) {
        mCanChangeBrightness = canChangeBrightness;
    }

    /**
     * 滑动时是否改变声音大小
     */
    public void setCanChangeVolume(boolean canChangeVolume) {
        mCanChangeVolume = canChangeVolume;
    }

    /**
     * Read only by setPlayerState when the player mode is normal.
     */
    private boolean mEnableInNormal;

    /**
     * 在普通播放器状态下是否开启手势操作
     */
    public void setEnableInNormal(boolean enableInNormal) {
        mEnableInNormal = enableInNormal;
    }

    @Override
    public void setMaskShowState(boolean show) {
        super.setMaskShowState(show);
        // Null until setMediaPlayer has created the listener. While the mask is shown, the
        // listener also ends any slide or long press in progress on its next event.
        if (mTouchListener != null) {
            mTouchListener.setIgnoreTouch(show);
        }
    }

    private void brightnessChange(MotionEvent e, float touchSize) {
        Activity activity = PlayerUtils.getActivity(getContext());
        if (activity == null)
            return;
        mLastBrightness = activity.getWindow().getAttributes().screenBrightness;
        Window window = activity.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        int height = PlayerScreenUtil.getScreenHeight(getContext());

        if (mLastBrightness == -1.0f) {
            mLastBrightness = 0.5f;
        }
        float newBrightness = mLastBrightness + (-touchSize * 2 / height);
        if (newBrightness < 0) {
            newBrightness = 0;
        }
        if (newBrightness > 1) {
            newBrightness = 1;
        }

        int newBrightnessPercentage = (int) (newBrightness * 100);
        attributes.screenBrightness = newBrightness;
        window.setAttributes(attributes);
        for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
            IControlComponent component = next.getKey();
            if (component instanceof IGestureComponent){
                ((IGestureComponent) component).onBrightnessChange(newBrightnessPercentage);
            }
        }
    }

    private void volumeChange(MotionEvent e, float touchSizeY) {
        if (mAudioManager == null) {
            return;
        }
        float touchSize = -touchSizeY;
        int streamMaxVolume =
                mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //当前 像素点/总像素点=改变的声音大小/总声音
        mLastStreamVolume =
                mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float deltaV = touchSize * 2 / PlayerScreenUtil.getScreenHeight(getContext()) * streamMaxVolume;
        int index;
        if (touchSize > 0) {
            index = (int) (mLastStreamVolume + deltaV + 1);
        } else {
            index = (int) (mLastStreamVolume + deltaV);
        }
        if (index > streamMaxVolume)
            index = streamMaxVolume;
        if (index < 0)
            index = 0;
        try {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        } catch (Exception e1) {
        }
        //变更进度条
        int volumePercentage = (int) (index * 1.0f / streamMaxVolume * 100);
        for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
            IControlComponent component = next.getKey();
            if (component instanceof IGestureComponent){
                ((IGestureComponent) component).onVolumeChange(volumePercentage);
            }
        }


    }

    /**
     * When off, the gated callbacks return early, including a long-press start; a long-press
     * release still reaches components.
     */
    public void setGestureEnabled(boolean gestureEnabled) {
        mIsGestureEnabled = gestureEnabled;
    }

    /**
     * Last state passed to setPlayState; null until then.
     */
    private VideoViewState mCurPlayState;

    /**
     * Slide start and stop need mCanSlide but no per-kind permission, so components learn of a
     * slide even when its value changes are not allowed.
     */
    @Override
    public void startSlide(MotionEvent event, boolean isHorizontal) {
        if (!isInPlaybackState())
            return;
        if (!mIsGestureEnabled)
            return;

        if (!mCanSlide || isLocked())
            return;
        for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
            IControlComponent component = next.getKey();
            if (component instanceof IGestureComponent){
                ((IGestureComponent) component).onStartSlide(isHorizontal);
            }
        }
    }
    @Override
    public void stopSlide(MotionEvent event, boolean isHorizontal) {
        if (!isInPlaybackState())
            return;
        if (!mIsGestureEnabled)
            return;

        if (!mCanSlide || isLocked())
            return;
        for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
            IControlComponent component = next.getKey();
            if (component instanceof IGestureComponent){
                ((IGestureComponent) component).onStopSlide(isHorizontal);
            }
        }
    }


}
