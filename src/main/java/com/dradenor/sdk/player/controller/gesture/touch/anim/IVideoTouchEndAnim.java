/*
 * Contract for the animation run after a touch gesture ends.
 */
package com.dradenor.sdk.player.controller.gesture.touch.anim;

public interface IVideoTouchEndAnim {

    void cancel();

    void setScale(float scale);

    /**
     * 开始 touch 事件触发的动画
     */
    void start();

}
