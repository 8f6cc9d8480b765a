package com.elnerix.exercise.activity.web.hybridimp.imagebrowser;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The preview's image: shown fitted to the view, pinched to zoom (1 to 4 times). While zoomed in
 * the pager leaves horizontal swipes to it.
 */
public class PreviewTouchImageView extends AppCompatImageView {
    private static final float MAX_ZOOM = 4f;
    private float zoom = 1f;
    private final ScaleGestureDetector scaleDetector;

    public PreviewTouchImageView(Context context) {
        this(context, null);
    }

    public PreviewTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(zoom * detector.getScaleFactor());
                return true;
            }
        });
    }

    /** Zoom around the view's centre; 1 shows the whole image. */
    public void setZoom(float scale) {
        zoom = Math.max(1f, Math.min(MAX_ZOOM, scale));
        if (zoom == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        setScaleType(ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        if (getDrawable() != null) {
            // Starts from the fitted image that zoom 1 shows.
            matrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        matrix.postScale(zoom, zoom, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
    }

    /** True while zoomed in: the image, not the pager, takes the horizontal swipe. */
    public boolean canScrollHorizontallyFroyo(int direction) {
        return zoom > 1f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return super.onTouchEvent(event) || event.getPointerCount() > 1 || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
