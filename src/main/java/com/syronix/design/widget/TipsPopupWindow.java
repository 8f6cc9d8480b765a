package com.syronix.design.widget;

import android.widget.PopupWindow;

/**
 * The PopupWindow that hosts a UxcTipsView bubble; size in px or MATCH_PARENT / WRAP_CONTENT.
 */
public class TipsPopupWindow extends PopupWindow {

    public TipsPopupWindow(int width, int height) {
        super(width, height);
    }
}
