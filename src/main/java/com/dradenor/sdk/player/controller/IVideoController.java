package com.dradenor.sdk.player.controller;

/**
 * 播放界面控制接口.
 */
public interface IVideoController {

  /**
   * 设置控制器显示状态。
   */
  void show();

  /**
   * 设置控制器隐藏状态。
   */
  void hide();

  /**
   * 控制器是否处于显示状态。
   *
   * @return true:显示
   */
  boolean isShowing();

  /**
   * 开始更新进度
   */
  void startProgress();

  /**
   * 停止更新进度
   */
  void stopProgress();

  /**
   * 开始渐隐
   */
  void startFadeOut();

  /**
   * 停止渐隐
   */
  void stopFadeOut();

  /**
   * Shows or hides the mask according to showState.
   */
  void setMaskShowState(boolean showState);

  /**
   * 判断当前设备是否有刘海
   */
  boolean hasCutout();
  /**
   * Paired with hasCutout(); the height is relevant when a cutout is reported.
   */
  int getCutoutHeight();
}
