package com.dradenor.sdk.player.controller;

/**
 * MediaPlayerControl
 * 播放器的控制器接口
 */
public interface MediaPlayerControl {
    /**
     * 开始播放
     */
    void start();
    
    /**
     * 暂停播放
     */
    void pause();
    
    /**
     * 获取视频总时长
     *
     * @return 总时长
     */
    long getDuration();
    
    /**
     * 获取视频当前播放的位置
     *
     * @return 当前位置
     */
    long getCurrentPosition();
    
    /**
     * 调整播放位置
     *
     * @param pos 新位置
     */
    void seekTo(long pos);
    
    /**
     * 是否正在播放
     *
     * @return true表示正在播放
     */
    boolean isPlaying();
    
    /**
     * 获取缓冲百分比
     *
     * @return percentage
     */
    int getBufferedPercentage();
    
    /**
     * 进入全屏
     */
    void startFullScreen();
    
    /**
     * 退出全屏
     */
    void stopFullScreen();
    
    /**
     * 是否处于全屏状态
     */
    boolean isFullScreen();
    
    /**
     * 设置视频的背景音量
     *
     * @param leftVolume:左声道
     * @param rightVolume:右声道
     */
    void setVolume(float leftVolume, float rightVolume);
    
    /**
     * 是否静音
     *
     * @return true:静音
     */
    boolean isMute();
    
    /**
     * 获取当前视频的宽高
     *
     * @return an array of width and height.
     */
    int[] getVideoSize();

    /**
     * 当视频加载时要跳到某个位置
     * @param position 跳转的位置
     */
    void skipPositionWhenPlay(long position);

    /**
     * The unit and allowed range of the speed value are left to the implementation.
     */
    float getSpeed();

    /**
     * Callers that need the applied value should read it back through getSpeed().
     */
    void setSpeed(float speed);

      /**
     * 重新播放
     *
     * @param resetPosition 是否要从头播放
     */
    void replay(boolean resetPosition);
}
