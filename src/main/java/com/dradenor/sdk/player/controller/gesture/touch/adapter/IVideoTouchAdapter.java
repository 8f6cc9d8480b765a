/*
 * Gives gesture code the TextureView to transform, the end-of-gesture animation, and whether zoom
 * is allowed and playback is running.
 */
package com.dradenor.sdk.player.controller.gesture.touch.adapter;

import android.view.TextureView;

import com.dradenor.sdk.player.controller.gesture.touch.anim.IVideoTouchEndAnim;

public interface IVideoTouchAdapter {

    TextureView getTextureView();

    /**
     * @return 缩放的 Animator
     */
    IVideoTouchEndAnim getTouchEndAnim();

    /**
     * 是否支持手势缩放
     */
    boolean isFullScreen();

    /**
     * 视频正在播放
     */
    boolean isPlaying();

}
