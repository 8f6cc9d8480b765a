package com.dradenor.sdk.player.controller;

/**
 * A control component that also receives the gestures GestureVideoController recognizes.
 */
public interface IGestureComponent extends IControlComponent {
    void onStartSlide(boolean isHorizontal);

    void onStopSlide(boolean isHorizontal);

    /** @return false stops the position change from reaching later components */
    boolean onPositionChange(int currentPosition);

    void onBrightnessChange(int percent);

    void onVolumeChange(int percent);

    void onSingleTapConfirmed();

    void onDoubleTap();

    void onLongPressed(boolean isLongPressed);

    void onScale(float scale);
}
