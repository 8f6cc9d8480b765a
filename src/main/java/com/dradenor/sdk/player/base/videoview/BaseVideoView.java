package com.dradenor.sdk.player.base.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenor.sdk.player.controller.BaseVideoController;
import com.dradenor.sdk.player.controller.MediaPlayerControl;
import com.dradenor.sdk.player.player.AbstractPlayer;
import com.dradenor.sdk.player.player.PlayerFactory;
import com.dradenor.sdk.player.player.ProgressManager;
import com.dradenor.sdk.player.render.IRenderView;
import com.dradenor.sdk.player.render.RenderViewFactory;
import com.dradenor.sdk.player.util.PlayerLog;
import com.dradenor.sdk.player.util.PlayerUtils;
import com.google.android.exoplayer2.PlaybackException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The video view: owns the player, the render view and the controller, runs the play state
 * machine and reports every state change to the controller and the listeners.
 */
public class BaseVideoView<P extends AbstractPlayer> extends FrameLayout
        implements MediaPlayerControl, AbstractPlayer.PlayerEventListener {

    protected AbstractPlayer mMediaPlayer;
    protected PlayerFactory<? extends AbstractPlayer> mPlayerFactory;
    protected RenderViewFactory mRenderViewFactory;
    @Nullable
    protected ProgressManager mProgressManager;
    @Nullable
    protected BaseVideoController mVideoController;
    protected FrameLayout mPlayerContainer;
    @Nullable
    protected IRenderView mRenderView;

    protected String mUrl;
    protected Map<String, String> mHeaders;
    protected AssetFileDescriptor mAssetFileDescriptor;
    protected long mCurrentPosition;
    protected int[] mVideoSize = {0, 0};
    protected boolean mIsMute;
    protected boolean mIsLooping;
    protected boolean mIsFullScreen;
    protected int mScreenScaleType;
    private float mSpeed = 1f;

    protected VideoViewState mCurrentPlayState = VideoViewState.STATE_IDLE;
    protected VideoViewState mCurrentPlayerState = VideoViewState.PLAYER_NORMAL;

    protected final List<OnStateChangeListener> mOnStateChangeListeners = new ArrayList<>();

    public BaseVideoView(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        VideoViewConfig<AbstractPlayer> config = VideoViewConfig.Companion.createBuilder().build();
        mPlayerFactory = config.getPlayerFactory();
        mRenderViewFactory = config.getRenderViewFactory();
        mProgressManager = config.getProgressManager();
        mIsFullScreen = config.getFullScreen();
        mPlayerContainer = new FrameLayout(getContext());
        mPlayerContainer.setBackgroundColor(config.getBackgroundColor() == 0 ? Color.BLACK : config.getBackgroundColor());
        addView(mPlayerContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- sources ----

    public void setUrl(String url) {
        setUrl(url, null);
    }

    public void setUrl(String url, Map<String, String> headers) {
        mAssetFileDescriptor = null;
        mUrl = url;
        mHeaders = headers;
    }

    // ---- control ----

    @Override
    public void start() {
        if (isInIdleState() || mCurrentPlayState == VideoViewState.STATE_START_ABORT) {
            startPlay();
        } else if (isInPlaybackState()) {
            startInPlaybackState();
        }
    }

    protected boolean startPlay() {
        if (showNetWarning()) {
            // The prepare view asks the user; it calls start() again once mobile data is allowed.
            setPlayState(VideoViewState.STATE_START_ABORT);
            return false;
        }
        if (mProgressManager != null && !TextUtils.isEmpty(mUrl)) {
            long saved = mProgressManager.getSavedProgress(mUrl);
            if (mCurrentPosition == 0 && saved > 0) {
                mCurrentPosition = saved;
            }
        }
        initPlayer();
        addDisplay();
        startPrepare(false);
        return true;
    }

    /** True when playing now would use mobile data the user has not allowed yet. */
    protected boolean showNetWarning() {
        if (VideoViewGlobalConfig.allowPlayWithoutWifi || isLocalDataSource()) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    protected boolean isLocalDataSource() {
        if (mAssetFileDescriptor != null) {
            return true;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            String scheme = android.net.Uri.parse(mUrl).getScheme();
            return scheme == null || "file".equals(scheme) || "android.resource".equals(scheme) || "asset".equals(scheme);
        }
        return false;
    }

    protected void initPlayer() {
        mMediaPlayer = mPlayerFactory.createPlayer(getContext());
        mMediaPlayer.setPlayerEventListener(this);
        mMediaPlayer.initPlayer();
        mMediaPlayer.setLooping(mIsLooping);
        float volume = mIsMute ? 0f : 1f;
        mMediaPlayer.setVolume(volume, volume);
        if (mSpeed != 1f) {
            mMediaPlayer.setSpeed(mSpeed);
        }
    }

    protected void addDisplay() {
        if (mRenderView != null) {
            mPlayerContainer.removeView(mRenderView.getView());
            mRenderView.release();
        }
        mRenderView = mRenderViewFactory.createRenderView(getContext());
        mRenderView.attachToPlayer(mMediaPlayer);
        mRenderView.setScaleType(mScreenScaleType);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER);
        mPlayerContainer.addView(mRenderView.getView(), 0, params);
    }

    protected void startPrepare(boolean reset) {
        if (reset) {
            mMediaPlayer.reset();
            mMediaPlayer.setLooping(mIsLooping);
        }
        if (prepareDataSource()) {
            mMediaPlayer.prepareAsync();
            setPlayState(VideoViewState.STATE_PREPARING);
            setPlayerState(isFullScreen() ? VideoViewState.PLAYER_FULL_SCREEN : VideoViewState.PLAYER_NORMAL);
        }
    }

    /** @return false when there is nothing to play; the error state is set then. */
    protected boolean prepareDataSource() {
        if (mAssetFileDescriptor != null) {
            mMediaPlayer.setDataSource(mAssetFileDescriptor);
            return true;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            mMediaPlayer.setDataSource(mUrl, mHeaders);
            return true;
        }
        PlayerLog.logError("BaseVideoView: no url to play");
        setPlayState(VideoViewState.STATE_ERROR);
        return false;
    }

    protected void startInPlaybackState() {
        mMediaPlayer.start();
        setPlayState(VideoViewState.STATE_PLAYING);
        mPlayerContainer.setKeepScreenOn(true);
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(VideoViewState.STATE_PAUSED);
            mPlayerContainer.setKeepScreenOn(false);
        }
    }

    public void resume() {
        if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            startInPlaybackState();
        }
    }

    public void release() {
        if (!isInIdleState()) {
            saveProgress();
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            if (mRenderView != null) {
                mPlayerContainer.removeView(mRenderView.getView());
                mRenderView.release();
                mRenderView = null;
            }
            mPlayerContainer.setKeepScreenOn(false);
            mCurrentPosition = 0;
            setPlayState(VideoViewState.STATE_IDLE);
        }
    }

    protected void saveProgress() {
        if (mProgressManager != null && mMediaPlayer != null && !TextUtils.isEmpty(mUrl)) {
            // Out of playback (preparing, or after an error) the player may not have sought to the
            // resume position yet, so the position this view holds is saved instead.
            mProgressManager.saveProgress(mUrl, mCurrentPlayState == VideoViewState.STATE_PLAYBACK_COMPLETED ? 0
                    : isInPlaybackState() ? mMediaPlayer.getCurrentPosition() : mCurrentPosition);
        }
    }

    @Override
    public void replay(boolean resetPosition) {
        if (resetPosition) {
            mCurrentPosition = 0;
        }
        if (mMediaPlayer == null) {
            startPlay();
            return;
        }
        addDisplay();
        startPrepare(true);
    }

    @Override
    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
            return mCurrentPosition;
        }
        return 0;
    }

    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferedPercentage() {
        return mMediaPlayer != null ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    @Override
    public void skipPositionWhenPlay(long position) {
        mCurrentPosition = position;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    @Override
    public float getSpeed() {
        return isInPlaybackState() ? mMediaPlayer.getSpeed() : mSpeed;
    }

    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mMediaPlayer != null) {
            mMediaPlayer.setSpeed(speed);
        }
    }

    @Override
    public int[] getVideoSize() {
        return mVideoSize;
    }

    public IRenderView getRenderView() {
        return mRenderView;
    }

    // ---- screen ----

    @Override
    public void startFullScreen() {
        if (mIsFullScreen) {
            return;
        }
        mIsFullScreen = true;
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        setPlayerState(VideoViewState.PLAYER_FULL_SCREEN);
    }

    @Override
    public void stopFullScreen() {
        if (!mIsFullScreen) {
            return;
        }
        mIsFullScreen = false;
        Activity activity = PlayerUtils.scanForActivity(getContext());
        if (activity != null) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        setPlayerState(VideoViewState.PLAYER_NORMAL);
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    // ---- controller and listeners ----

    public void setVideoController(@Nullable BaseVideoController controller) {
        if (mVideoController != null) {
            mPlayerContainer.removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            mPlayerContainer.addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.setPlayerState(mCurrentPlayerState);
            controller.setPlayState(mCurrentPlayState);
        }
    }

    @Nullable
    public BaseVideoController getVideoController() {
        return mVideoController;
    }

    public void addOnStateChangeListener(@NonNull OnStateChangeListener listener) {
        mOnStateChangeListeners.add(listener);
    }

    /** Sets and reports a play state (PLAYER_RELOAD_VIDEO goes the same way). */
    public void setPlayState(VideoViewState playState) {
        mCurrentPlayState = playState;
        if (mVideoController != null) {
            mVideoController.setPlayState(playState);
        }
        for (OnStateChangeListener l : PlayerUtils.getSnapshot(mOnStateChangeListeners)) {
            l.onPlayStateChanged(playState);
        }
    }

    protected void setPlayerState(VideoViewState playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) {
            mVideoController.setPlayerState(playerState);
        }
        for (OnStateChangeListener l : PlayerUtils.getSnapshot(mOnStateChangeListeners)) {
            l.onPlayerStateChanged(playerState);
        }
    }

    public VideoViewState getCurrentPlayState() {
        return mCurrentPlayState;
    }

    protected boolean isInPlaybackState() {
        return mMediaPlayer != null
                && mCurrentPlayState != VideoViewState.STATE_ERROR
                && mCurrentPlayState != VideoViewState.STATE_IDLE
                && mCurrentPlayState != VideoViewState.STATE_PREPARING
                && mCurrentPlayState != VideoViewState.STATE_START_ABORT
                && mCurrentPlayState != VideoViewState.STATE_PLAYBACK_COMPLETED;
    }

    protected boolean isInIdleState() {
        return mCurrentPlayState == VideoViewState.STATE_IDLE;
    }

    // ---- player events ----

    @Override
    public void onPrepared() {
        setPlayState(VideoViewState.STATE_PREPARED);
        if (mCurrentPosition > 0) {
            mMediaPlayer.seekTo(mCurrentPosition);
        }
        mMediaPlayer.start();
    }

    @Override
    public void onInfo(int what, int extra) {
        switch (what) {
            case AbstractPlayer.MEDIA_INFO_BUFFERING_START:
                setPlayState(VideoViewState.STATE_BUFFERING);
                break;
            case AbstractPlayer.MEDIA_INFO_BUFFERING_END:
                setPlayState(VideoViewState.STATE_BUFFERED);
                break;
            case AbstractPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                setPlayState(VideoViewState.STATE_RENDERING_START);
                setPlayState(VideoViewState.STATE_PLAYING);
                mPlayerContainer.setKeepScreenOn(true);
                break;
            case AbstractPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                if (mRenderView != null) {
                    mRenderView.setVideoRotation(extra);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompletion() {
        mPlayerContainer.setKeepScreenOn(false);
        mCurrentPosition = 0;
        if (mProgressManager != null && !TextUtils.isEmpty(mUrl)) {
            mProgressManager.saveProgress(mUrl, 0);
        }
        setPlayState(VideoViewState.STATE_PLAYBACK_COMPLETED);
    }

    @Override
    public void onError(@NonNull PlaybackException error) {
        mPlayerContainer.setKeepScreenOn(false);
        PlayerLog.logError("BaseVideoView: play error " + error.errorCode + " " + error.getMessage());
        setPlayState(VideoViewState.STATE_ERROR);
        for (OnStateChangeListener l : PlayerUtils.getSnapshot(mOnStateChangeListeners)) {
            l.onErrorLog(error.errorCode, error.getMessage());
        }
    }

    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        mVideoSize[0] = videoWidth;
        mVideoSize[1] = videoHeight;
        if (mRenderView != null) {
            mRenderView.setScaleType(mScreenScaleType);
            mRenderView.setVideoSize(videoWidth, videoHeight);
        }
    }

    public interface OnStateChangeListener {
        void onPlayerStateChanged(VideoViewState playerState);

        void onPlayStateChanged(VideoViewState playState);

        /** The player's error code (PlaybackException.errorCode) and message. */
        void onErrorLog(int errorCode, String errorMsg);
    }

    public static class SimpleOnStateChangeListener implements OnStateChangeListener {
        @Override
        public void onPlayerStateChanged(VideoViewState playerState) {
        }

        @Override
        public void onPlayStateChanged(VideoViewState playState) {
        }

        @Override
        public void onErrorLog(int errorCode, String errorMsg) {
        }
    }
}
