/*
 * Binds optional text to a TextView, hiding the view when there is nothing to show.
 */
package com.dradenor.sdk.player.ui.util;

import android.view.View;
import android.widget.TextView;

/**
 * TextView扩展方法
 */
public final class TextViewExtKt {
    /**
     * 设置文本或隐藏
     * 
     * 如果文本不为空，显示TextView并设置文本；
     * 如果文本为空或null，隐藏TextView
     * 
     * @param textView TextView实例
     * @param text 要设置的文本
     */
    public static final void setTextOrHide(TextView textView, String text) {
        // A null view is ignored without error.
        if (textView != null) {
            boolean isEmpty = true;
            if (text != null && text.length() != 0) {
                isEmpty = false;
            }
            if (isEmpty) {
                // GONE rather than INVISIBLE, so the view gives up its layout space. The old text
                // is left in place.
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }
    }
}
