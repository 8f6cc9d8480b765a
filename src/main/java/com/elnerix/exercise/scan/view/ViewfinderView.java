/*
 * Draws the scan overlay as a fixed square that the constructor computes from the screen size, not
 * from the camera. Candidate points are double-buffered: the decoder adds them to one set, and
 * each frame swaps in a fresh set and keeps the drawn one to show dimmer on the next frame. The
 * laser position lives in static fields shared by every instance and moves down each frame. While
 * no result bitmap is set, onDraw schedules the next redraw every 10 ms. drawResultBitmap freezes
 * that loop and drawViewfinder restarts it.
 */
package com.elnerix.exercise.scan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.baidu.homework.common.utils.BitmapUtils;
import com.google.zxing.ResultPoint;

import app.resource.DrawableIds;
import app.resource.StyleableRes;

import v2.DensityUtil;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It draws the scan frame, the label text,
 * the laser scanner animation and result points.
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 10L;
    private final Paint paint;
    private Bitmap resultBitmap;
    private int resultPointColor;
    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastPossibleResultPoints;
    /**
     * Gap between the frame bottom and the label baseline, converted from 30 dp to pixels.
     */
    private static int TEXT_TOP_MARGIN = DensityUtil.dp2px(30);

    Drawable drawable;
    private int labelTextColor;
    private String labelText;
    private float labelTextSize;
    private Bitmap laserBitmap;

    private Rect mRect;
    private static final int SCANNER_LINE_MOVE_DISTANCE = 8;
    private static final int SCANNER_LINE_HEIGHT = 150;
    private static final int OPAQUE = 0xFF;
    /**
     * Static, so every instance shares them and they keep their values when a new view is created.
     * scannerStart is the laser's current top and scannerEnd the last top it may reach.
     */
    public static int scannerStart = 0;
    public static int scannerEnd = 0;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable = ContextCompat.getDrawable(getContext(),DrawableIds.bg_scan_code);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.QsxlViewfinderView);
        resultPointColor = ta.getColor(StyleableRes.QsxlViewfinderView_vf_point_color, 0xC0FFFF00);
        labelTextColor = ta.getColor(StyleableRes.QsxlViewfinderView_vf_text_color, 0x90ffffff);
        labelText = ta.getString(StyleableRes.QsxlViewfinderView_vf_text);
        // Falls back to 32 px when the attribute is absent.
        labelTextSize = ta.getDimensionPixelSize(StyleableRes.QsxlViewfinderView_vf_text_size, 32);
        ta.recycle();
        paint = new Paint();
        paint.setAntiAlias(true);
        possibleResultPoints = new HashSet<>(5);
        laserBitmap = BitmapUtils.decodeResourceSafely(context, DrawableIds.laser_scan);

        int marginWidth = DensityUtil.dip2px(context, 56f);
        // Example: a 1080 px wide screen at density 3 gives a margin of 168 and a side of 1080 -
        // 336 = 744. With a height of 1920, topDiff is (1920 - 744) / 2 = 588, so mRect is (168,
        // 588, 912, 1332).
        int defaultW = DensityUtil.getScreenWidth() - (marginWidth * 2);

        //TOP
        int topDiff = (DensityUtil.getScreenHeight() - defaultW) / 2;
        //LEFT RIGHT
        int leftRightDiff = marginWidth;


        mRect = new Rect(leftRightDiff, topDiff, leftRightDiff +  defaultW, topDiff + defaultW);
        drawable.setBounds(mRect);
    }

    private void drawCorrnet(Canvas canvas) {
        drawable.draw(canvas);
    }

    private void drawLaserScanner(Canvas canvas, Rect frame) {
        // While start ≤ end, the 150 px laser image is drawn and moved down 8 px. Once past the
        // end, it jumps back to frame.top without drawing that frame. For the example frame, end
        // is 1332 - 150 = 1182.
        if (scannerStart <= scannerEnd) {
            RectF rectF = new RectF(frame.left + 10, scannerStart,
                    frame.right - 10, scannerStart + SCANNER_LINE_HEIGHT);
            canvas.drawBitmap(laserBitmap, null, rectF, null);
            scannerStart += SCANNER_LINE_MOVE_DISTANCE;
        } else {
            scannerStart = frame.top;
        }
    }

    private void drawTextInfo(Canvas canvas, Rect frame) {
        if (TextUtils.isEmpty(labelText)) {
            return;
        }
        paint.setColor(labelTextColor);
        paint.setTextSize(labelTextSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text is centred horizontally on the frame, with its baseline TEXT_TOP_MARGIN below
        // the frame bottom.
        canvas.drawText(labelText, frame.left + frame.width() / 2,
                mRect.bottom + TEXT_TOP_MARGIN, paint);

    }

    public void setLabelText(String text) {
        this.labelText = text;
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = mRect;
        if (frame == null) {
            return;
        }
        // A zero in either field counts as unset, so the first onDraw of any instance fills them
        // for all instances.
        if (scannerStart == 0 || scannerEnd == 0) {
            scannerStart = frame.top;
            scannerEnd = frame.bottom - SCANNER_LINE_HEIGHT;
        }
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(OPAQUE);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            drawCorrnet(canvas);
            drawTextInfo(canvas, frame);
            drawLaserScanner(canvas, frame);

            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // A fresh set replaces the live one before drawing, so points that arrive now go
                // to the next frame. The set drawn here becomes the last set, shown again once at
                // half alpha and radius 3, then dropped.
                possibleResultPoints = new HashSet<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(OPAQUE);
                paint.setColor(resultPointColor);
                try {
                    for (ResultPoint point : currentPossible) {
                        // Point coordinates are offsets from the frame's top-left corner.
                        canvas.drawCircle(frame.left + point.getX(), frame.top
                                + point.getY(), 6.0f, paint);
                    }
                } catch (Exception ignore) {
                    // ignored
                }
            }
            if (currentLast != null) {
                paint.setAlpha(OPAQUE / 2);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 3.0f, paint);
                }
            }
            // Only the frame area is redrawn. The result-bitmap branch schedules nothing, which
            // stops the animation.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top,
                    frame.right, frame.bottom);
        }
    }

    /**
     * Draw a bitmap with the result points highlighted instead of the live scanning display.
     *
     * @param result the result bitmap to draw
     */
    public void drawResultBitmap(Bitmap result) {
        // A non-null bitmap makes onDraw paint only this image, with no laser, label or points.
        resultBitmap = result;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        Collection<ResultPoint> points = possibleResultPoints;
        if (points != null && point != null) {
            points.add(point);
        }
    }

    public void drawViewfinder() {
        // Clearing the bitmap sends onDraw back to the live branch, which restarts the redraw
        // loop.
        resultBitmap = null;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        laserBitmap = null;
    }
}
