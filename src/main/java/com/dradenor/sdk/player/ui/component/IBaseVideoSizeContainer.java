/*
 * Contract for views that recompute layout parameters from the video size.
 */
package com.dradenor.sdk.player.ui.component;

public interface IBaseVideoSizeContainer {

    /**
     * 更新基于视频大小的布局参数
     */
    void updateLayoutParamsBaseVideoSize();
}
