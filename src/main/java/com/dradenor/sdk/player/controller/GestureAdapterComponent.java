/*
 * Gives a do-nothing implementation of IGestureComponent. Every void callback has an empty body,
 * getView returns null and onPositionChange returns false. A caller can use it, or a subclass of
 * it, where a gesture component is required but only some callbacks, or none, need handling.
 */
package com.dradenor.sdk.player.controller;

import android.view.View;
import android.view.animation.Animation;

import com.dradenor.sdk.player.base.videoview.VideoViewState;

public class GestureAdapterComponent implements IGestureComponent {
    @Override
    public View getView() {
        // No view of its own is supplied.
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void onPlayStateChanged(VideoViewState playState) {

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
    public void attach(ControlWrapper controlWrapper) {

    }

    @Override
    public void onVolumeChange(int progress) {

    }

    @Override
    public void onBrightnessChange(int brightness) {

    }

    @Override
    public boolean onPositionChange(int currentPosition) {
        // Always answers false, whatever position is passed.
        return false;
    }

    @Override
    public void onStartSlide(boolean isHorizontal) {

    }

    @Override
    public void onScale(float scale) {

    }

    @Override
    public void onStopSlide(boolean isHorizontal) {

    }

    @Override
    public void onSingleTapConfirmed() {

    }

    @Override
    public void onDoubleTap() {

    }

    @Override
    public void onLongPressed(boolean isLongPressed) {

    }
}
