package com.syronix.design.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;

/**
 * A RecyclingImageView whose content is clipped to rounded corners (radius in pixels, or taken
 * from a dimension resource).
 */
public class RoundRecyclingImageView extends RecyclingImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundRecyclingImageView(Context context) {
        super(context);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRecyclingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radiusPx) {
        cornerRadius = Math.max(0f, radiusPx);
        invalidate();
    }

    public void setCornerRadiusForDimen(int dimenRes) {
        setCornerRadius(getResources().getDimension(dimenRes));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius <= 0f) {
            super.onDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
