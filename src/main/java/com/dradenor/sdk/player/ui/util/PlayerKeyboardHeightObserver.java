package com.dradenor.sdk.player.ui.util;

/**
 * Notified when the soft keyboard height or screen orientation changes.
 */
public interface PlayerKeyboardHeightObserver {

    /**
     * 键盘高度改变监听
     *
     * @param height      键盘高度
     * @param orientation 屏幕方向
     */
    void onKeyboardHeightChanged(int height, int orientation);
}
