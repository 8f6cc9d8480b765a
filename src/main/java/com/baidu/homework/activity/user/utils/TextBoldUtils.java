/*
 * Draws a TextView's text as bold by stroking each glyph outline with a 1-pixel line on top of the
 * fill; a null view does nothing.
 */
package com.baidu.homework.activity.user.utils;

import android.graphics.Paint;
import android.widget.TextView;

public abstract class TextBoldUtils {

    public static void makeTextBold(TextView view) {
        if (view == null) {
            return;
        }
        Paint paint = view.getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1.0f);
    }
}
