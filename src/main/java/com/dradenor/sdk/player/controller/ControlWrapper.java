package com.dradenor.sdk.player.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.dradenor.sdk.player.base.videoview.BaseVideoView;

/**
 * Hands the control components one object for both the player (MediaPlayerControl) and the
 * controller view (IVideoController), plus a few combined actions.
 */
public class ControlWrapper implements MediaPlayerControl, IVideoController {
    protected MediaPlayerControl mPlayerControl;
    protected IVideoController mController;
    private long maskTimeLimit = Long.MAX_VALUE;

    public ControlWrapper(MediaPlayerControl playerControl, IVideoController controller) {
        mPlayerControl = playerControl;
        mController = controller;
    }

    /** The video view behind this wrapper, or null when the player is not a BaseVideoView. */
    public BaseVideoView getVideoView() {
        return mPlayerControl instanceof BaseVideoView ? (BaseVideoView) mPlayerControl : null;
    }

    /** Latest play position (ms) at which a paywall mask may appear; unlimited by default. */
    public long getMaskTimeLimit() {
        return maskTimeLimit;
    }

    @Override
    public void start() {
        mPlayerControl.start();
    }

    @Override
    public void pause() {
        mPlayerControl.pause();
    }

    @Override
    public long getDuration() {
        return mPlayerControl.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mPlayerControl.getCurrentPosition();
    }

    @Override
    public void seekTo(long pos) {
        mPlayerControl.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return mPlayerControl.isPlaying();
    }

    @Override
    public int getBufferedPercentage() {
        return mPlayerControl.getBufferedPercentage();
    }

    @Override
    public void startFullScreen() {
        mPlayerControl.startFullScreen();
    }

    @Override
    public void stopFullScreen() {
        mPlayerControl.stopFullScreen();
    }

    @Override
    public boolean isFullScreen() {
        return mPlayerControl.isFullScreen();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mPlayerControl.setVolume(leftVolume, rightVolume);
    }

    @Override
    public boolean isMute() {
        return mPlayerControl.isMute();
    }

    @Override
    public int[] getVideoSize() {
        return mPlayerControl.getVideoSize();
    }

    @Override
    public void skipPositionWhenPlay(long position) {
        mPlayerControl.skipPositionWhenPlay(position);
    }

    @Override
    public float getSpeed() {
        return mPlayerControl.getSpeed();
    }

    @Override
    public void setSpeed(float speed) {
        mPlayerControl.setSpeed(speed);
    }

    @Override
    public void replay(boolean resetPosition) {
        mPlayerControl.replay(resetPosition);
    }

    /** Pauses when playing, plays otherwise. */
    public void togglePlay() {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
    }

    /** Leaves or enters full screen, turning the activity to match. */
    public void toggleFullScreen(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isFullScreen()) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            stopFullScreen();
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            startFullScreen();
        }
    }

    /** Hides the controls when shown, shows them otherwise. */
    public void toggleShowState() {
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public void show() {
        mController.show();
    }

    @Override
    public void hide() {
        mController.hide();
    }

    @Override
    public boolean isShowing() {
        return mController.isShowing();
    }

    @Override
    public void startProgress() {
        mController.startProgress();
    }

    @Override
    public void stopProgress() {
        mController.stopProgress();
    }

    @Override
    public void startFadeOut() {
        mController.startFadeOut();
    }

    @Override
    public void stopFadeOut() {
        mController.stopFadeOut();
    }

    @Override
    public void setMaskShowState(boolean showState) {
        mController.setMaskShowState(showState);
    }

    @Override
    public boolean hasCutout() {
        return mController.hasCutout();
    }

    @Override
    public int getCutoutHeight() {
        return mController.getCutoutHeight();
    }
}
