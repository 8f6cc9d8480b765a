package com.dradenor.sdk.player.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.sdk.player.base.videoview.VideoViewState;
import com.dradenor.sdk.player.util.PlayerUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The view laid over the video. It holds the control components, forwards play and screen states
 * to them, shows and hides them (hiding again after a timeout) and refreshes their progress while
 * the video plays.
 */
public abstract class BaseVideoController extends FrameLayout
        implements IVideoController, OrientationHelper.OnOrientationChangeListener {

    protected ControlWrapper mControlWrapper;
    /** component -> true when it is private (its view is not added to this controller) */
    protected LinkedHashMap<IControlComponent, Boolean> mControlComponents = new LinkedHashMap<>();
    @Nullable
    protected Activity mActivity;
    protected OrientationHelper mOrientationHelper;

    private boolean mShowing;
    private boolean mIsLocked;
    private boolean mMaskShowing;
    private int mDismissTimeout = 4000;
    private boolean mEnableOrientation;
    private boolean mIsStartProgress;
    private Boolean mHasCutout;
    private int mCutoutHeight;

    private final Animation mShowAnim;
    private final Animation mHideAnim;

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            int pos = setProgress();
            if (mControlWrapper != null && mControlWrapper.isPlaying()) {
                float speed = mControlWrapper.getSpeed();
                if (speed <= 0) {
                    speed = 1f;
                }
                postDelayed(this, (long) ((1000 - pos % 1000) / speed));
            } else {
                mIsStartProgress = false;
            }
        }
    };

    public BaseVideoController(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mShowAnim = new AlphaAnimation(0f, 1f);
        mShowAnim.setDuration(300);
        mHideAnim = new AlphaAnimation(1f, 0f);
        mHideAnim.setDuration(300);
        initView();
    }

    protected void initView() {
        if (getLayoutId() != 0) {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        }
        mOrientationHelper = new OrientationHelper(getContext().getApplicationContext());
        mActivity = PlayerUtils.scanForActivity(getContext());
    }

    protected abstract int getLayoutId();

    /** Called by the video view when this controller is set on it. */
    public void setMediaPlayer(MediaPlayerControl mediaPlayer) {
        mControlWrapper = getControlWrapper(mediaPlayer, this);
        for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
            next.getKey().attach(mControlWrapper);
        }
        mOrientationHelper.setListener(this);
    }

    /** Subclasses may wrap the player in a richer wrapper. */
    public ControlWrapper getControlWrapper(MediaPlayerControl media, BaseVideoController controller) {
        return new ControlWrapper(media, controller);
    }

    public void addControlComponent(IControlComponent... components) {
        for (IControlComponent component : components) {
            addControlComponent(component, false);
        }
    }

    /**
     * @param isPrivate true: the component gets states but its view is not added here
     */
    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        if (component == null) {
            return;
        }
        mControlComponents.put(component, isPrivate);
        if (mControlWrapper != null) {
            component.attach(mControlWrapper);
        }
        View view = component.getView();
        if (view != null && !isPrivate && view.getParent() == null) {
            addView(view, 0);
        }
    }

    public void removeAllPrivateComponents() {
        Iterator<Map.Entry<IControlComponent, Boolean>> it = mControlComponents.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue()) {
                it.remove();
            }
        }
    }

    public void setDismissTimeout(int timeout) {
        if (timeout > 0) {
            mDismissTimeout = timeout;
        }
    }

    public void setEnableOrientation(boolean enableOrientation) {
        mEnableOrientation = enableOrientation;
    }

    @Override
    public void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        handleVisibilityChanged(true, mShowAnim);
        startFadeOut();
    }

    @Override
    public void hide() {
        if (!mShowing) {
            return;
        }
        stopFadeOut();
        mShowing = false;
        handleVisibilityChanged(false, mHideAnim);
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void startFadeOut() {
        stopFadeOut();
        postDelayed(mFadeOut, mDismissTimeout);
    }

    @Override
    public void stopFadeOut() {
        removeCallbacks(mFadeOut);
    }

    @Override
    public void startProgress() {
        if (mIsStartProgress) {
            return;
        }
        post(mShowProgress);
        mIsStartProgress = true;
    }

    @Override
    public void stopProgress() {
        if (!mIsStartProgress) {
            return;
        }
        removeCallbacks(mShowProgress);
        mIsStartProgress = false;
    }

    private int setProgress() {
        if (mControlWrapper == null) {
            return 0;
        }
        int position = (int) mControlWrapper.getCurrentPosition();
        int duration = (int) mControlWrapper.getDuration();
        for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
            next.getKey().setProgress(duration, position);
        }
        setProgress(duration, position);
        return position;
    }

    /** Hook for subclasses: called with every progress refresh. */
    protected void setProgress(int duration, int position) {
    }

    @Override
    public void setMaskShowState(boolean showState) {
        mMaskShowing = showState;
    }

    public boolean isLocked() {
        return mIsLocked;
    }

    /** @return true when the controller consumed the back press */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean hasCutout() {
        checkCutout();
        return mHasCutout != null && mHasCutout;
    }

    @Override
    public int getCutoutHeight() {
        checkCutout();
        return mCutoutHeight;
    }

    private void checkCutout() {
        if (mHasCutout != null) {
            return;
        }
        boolean has = false;
        int height = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && mActivity != null) {
            WindowInsets insets = mActivity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                has = true;
                height = Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetLeft());
            }
            if (insets == null) {
                // Not attached yet: ask again later.
                mCutoutHeight = 0;
                return;
            }
        }
        mHasCutout = has;
        mCutoutHeight = height;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mControlWrapper != null && mControlWrapper.isPlaying()) {
            startProgress();
        }
        if (mEnableOrientation) {
            mOrientationHelper.enable();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopProgress();
        stopFadeOut();
        mOrientationHelper.disable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (mActivity == null || !mEnableOrientation || orientation == OrientationHelper.ORIENTATION_UNKNOWN) {
            return;
        }
        // Turning the phone to either landscape side follows the sensor (reverse landscape too).
        if ((orientation > 60 && orientation < 120) || (orientation > 240 && orientation < 300)) {
            mActivity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    private void handleVisibilityChanged(boolean isVisible, Animation anim) {
        if (!mIsLocked) {
            for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
                next.getKey().onVisibilityChanged(isVisible, anim);
            }
        }
        onVisibilityChanged(isVisible, anim);
    }

    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    /** Called by the video view on every play state change. */
    public void setPlayState(VideoViewState playState) {
        for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
            next.getKey().onPlayStateChanged(playState);
        }
        onPlayStateChanged(playState);
    }

    protected void onPlayStateChanged(VideoViewState playState) {
        switch (playState) {
            case STATE_IDLE:
                mIsLocked = false;
                mShowing = false;
                stopProgress();
                removeAllPrivateComponents();
                break;
            case STATE_PLAYING:
            case STATE_RENDERING_START:
                startProgress();
                break;
            case STATE_PLAYBACK_COMPLETED:
                mIsLocked = false;
                mShowing = false;
                stopProgress();
                setProgress();
                break;
            case STATE_ERROR:
                mShowing = false;
                stopProgress();
                break;
            default:
                break;
        }
    }

    /** Called by the video view on every screen state change. */
    public void setPlayerState(VideoViewState playerState) {
        for (Map.Entry<IControlComponent, Boolean> next : mControlComponents.entrySet()) {
            next.getKey().onPlayerStateChanged(playerState);
        }
        onPlayerStateChanged(playerState);
    }

    protected void onPlayerStateChanged(VideoViewState playerState) {
    }

    protected void onLockStateChanged(boolean isLocked) {
    }
}
