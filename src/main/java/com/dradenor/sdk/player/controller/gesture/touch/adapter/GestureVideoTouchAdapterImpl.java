/*
 * Adapts a ControlWrapper for the pinch-zoom code, giving it the video's TextureView, the end
 * animation set from outside, and the playback state. The TextureView is looked up through the
 * wrapper on every call and is never cached.
 */
package com.dradenor.sdk.player.controller.gesture.touch.adapter;

import android.view.TextureView;

import com.dradenor.sdk.player.base.videoview.BaseVideoView;
import com.dradenor.sdk.player.controller.ControlWrapper;
import com.dradenor.sdk.player.controller.gesture.touch.anim.IVideoTouchEndAnim;
import com.dradenor.sdk.player.render.IRenderView;

public class GestureVideoTouchAdapterImpl implements IVideoTouchAdapter {
    ControlWrapper controlWrapper;

    private IVideoTouchEndAnim touchEndAnim;

    public GestureVideoTouchAdapterImpl(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    /**
     * Returns null if the wrapper, its video view or its render view is missing, or if the render
     * view is not a TextureView.
     */
    @Override
    public TextureView getTextureView() {

        if (controlWrapper == null){
            return null;
        }

        if (controlWrapper != null && controlWrapper.getVideoView() == null){
            return null;
        }

        BaseVideoView videoView = controlWrapper.getVideoView();
        if (videoView != null){
            if (videoView != null && videoView.getRenderView() != null){
                IRenderView renderView = videoView.getRenderView();
                if (renderView instanceof TextureView){
                    return (TextureView) renderView;
                }
            }
        }

        return null;
    }

    @Override
    public IVideoTouchEndAnim getTouchEndAnim() {
        return touchEndAnim;
    }

    public void setTouchEndAnim(IVideoTouchEndAnim touchEndAnim) {
        this.touchEndAnim = touchEndAnim;
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * 视频正在播放
     */
    @Override
    public boolean isPlaying() {
        return controlWrapper.isPlaying();
    }
}
