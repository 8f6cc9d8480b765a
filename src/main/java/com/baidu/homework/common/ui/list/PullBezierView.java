/*
 * Fills a white shape whose top edge is a quadratic Bézier curve sagging downward between the two
 * upper corners, with straight sides down to the bottom corners. onMeasure creates and positions
 * the five corner and control points from the measured size, and onDraw rebuilds the path from
 * them on every draw.
 */
package com.baidu.homework.common.ui.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

class PullBezierView extends View {
    private Paint mPaint;
    Path path;
    private Point pBLeft;
    private Point pBRight;
    private Point pLeft;
    private Point pRight;
    private Point pTop;

    public PullBezierView(Context context) {
        this(context, null);
    }

    public PullBezierView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullBezierView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.path = new Path();
        init();
    }

    private void init() {
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setDither(true);
        // -1 as an ARGB int is 0xFFFFFFFF, opaque white.
        this.mPaint.setColor(-1);
        this.mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The points exist only after the first onMeasure, so drawing is skipped until then; pLeft
        // stands in for all five.
        if (this.pLeft == null) {
            return;
        }
        this.path.reset();
        this.path.moveTo(this.pLeft.x, this.pLeft.y);
        this.path.quadTo(this.pTop.x, this.pTop.y, this.pRight.x, this.pRight.y);
        this.path.lineTo(this.pBRight.x, this.pBRight.y);
        this.path.lineTo(this.pBLeft.x, this.pBLeft.y);
        this.path.close();
        canvas.drawPath(this.path, this.mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        if (this.pLeft == null) {
            // pLeft is set once here; the other points are reset below on every measure so they
            // track size changes.
            this.pLeft = new Point(0, 10);
            this.pRight = new Point();
            this.pTop = new Point();
            this.pBLeft = new Point();
            this.pBRight = new Point();
        }
        this.pRight.set(w, 10);
        // The control point lies below the view, so the curve's midpoint falls at 5 + 0.75h, e.g.
        // y=80 when h=100.
        this.pTop.set(w / 2, (int) (h * 1.5d));
        this.pBLeft.set(0, h);
        this.pBRight.set(w, h);
    }
}
