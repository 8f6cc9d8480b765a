package com.dradenor.sdk.player.controller;

import android.view.View;
import android.view.animation.Animation;

import com.dradenor.sdk.player.base.videoview.VideoViewState;

/**
 * 控制组件的接口.
 */
public interface IControlComponent {

  /**
   * May return null, as GestureAdapterComponent does, so callers must not assume a view exists.
   */
  View getView();

  /**
   * 控制组件的显示和隐藏
   *
   * @param isVisible true为显示，false为隐藏
   * @param anim      动画
   */
  void onVisibilityChanged(boolean isVisible, Animation anim);

  /**
   * 播放状态改变
   *
   * @param playState 状态值,见VideoView的状态定义
   */
  void onPlayStateChanged(VideoViewState playState);

  /**
   * 播放器状态改变
   *
   * @param playerState 状态值, 见VideoView的状态定义
   */
  void onPlayerStateChanged(VideoViewState playerState);

  /**
   * 设置播放进度
   *
   * @param duration 视频总时长
   * @param position 视频当前播放位置
   */
  void setProgress(int duration, int position);

  /**
   * 锁定状态改变
   *
   * @param isLocked 是否锁定
   */
  void onLockStateChanged(boolean isLocked);

  /**
   * Gives the component the ControlWrapper it is attached to.
   */
  void attach(ControlWrapper controlWrapper);
}
