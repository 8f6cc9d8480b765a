package com.syronix.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tips bubble: text on a rounded dark (type 2) or light (other types) background with a small
 * triangle ("trigon") on top pointing at the anchor. The triangle sits left, centre or right
 * (Gravity.LEFT / CENTER / RIGHT), moved by the tag offset in dp.
 */
public class UxcTipsView extends TextView {
    private static final int TRIGON_DP = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path trigon = new Path();
    private final RectF body = new RectF();
    private final float density;
    private int trigonGravity = Gravity.CENTER;
    private int tagOffset;

    public UxcTipsView(Context context, int type) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        boolean dark = type == 2;
        paint.setColor(dark ? 0xCC000000 : Color.WHITE);
        setTextColor(dark ? Color.WHITE : 0xFF333333);
        setTextSize(14);
        int pad = Math.round(12 * density);
        setPadding(pad, pad / 2 + Math.round(TRIGON_DP * density), pad, pad / 2);
    }

    public void setTrigonGravity(int gravity) {
        trigonGravity = gravity;
        invalidate();
    }

    public void setTipsTagOffset(int offsetDp) {
        tagOffset = offsetDp;
        invalidate();
    }

    public void setContentText(String text) {
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float t = TRIGON_DP * density;
        float radius = 4 * density;
        body.set(0, t, getWidth(), getHeight());
        canvas.drawRoundRect(body, radius, radius, paint);
        float x;
        int horizontal = trigonGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            x = 2 * t;
        } else if (horizontal == Gravity.RIGHT) {
            x = getWidth() - 2 * t;
        } else {
            x = getWidth() / 2f;
        }
        x += tagOffset * density;
        trigon.reset();
        trigon.moveTo(x - t, t);
        trigon.lineTo(x, 0);
        trigon.lineTo(x + t, t);
        trigon.close();
        canvas.drawPath(trigon, paint);
        super.onDraw(canvas);
    }
}
