package com.syronix.design.widget;

import android.widget.PopupWindow;

/**
 * A plain PopupWindow of the given size (px or MATCH_PARENT / WRAP_CONTENT), without animation.
 */
public class SimplePopupWindow extends PopupWindow {

    public SimplePopupWindow(int width, int height) {
        super(width, height);
    }
}
