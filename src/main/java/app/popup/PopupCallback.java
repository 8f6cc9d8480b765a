package app.popup;

import android.view.View;

/**
 * 控制 PopupWindow 显示与消失的回调。
 */
public interface PopupCallback {

    /**
     * 在指定坐标展示 PopupWindow。
     *
     * @param anchorView 锚点视图
     * @param x x 坐标
     * @param y y 坐标
     */
    void onShowAt(View anchorView, int x, int y);

    /**
     * 隐藏 PopupWindow。
     */
    void dismiss();
}
