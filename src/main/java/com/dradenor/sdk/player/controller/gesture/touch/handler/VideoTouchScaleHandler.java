/*
 * Turns pinch gestures from CustomScaleGestureDetector into scale and pan changes on the
 * TextureView's transform matrix. onScaleBegin cancels the end animation and records the starting
 * focus and span. Each onScale scales by the span ratio since the last applied event, pivoting on
 * the starting focus, and pans by the focus movement. onScaleEnd passes the running scale to the
 * end animation. Each change works on a new copy of the view's transform, which is written back
 * with setTransform.
 */
package com.dradenor.sdk.player.controller.gesture.touch.handler;

import android.content.Context;
import android.graphics.Matrix;
import android.view.TextureView;

import com.dradenor.sdk.player.controller.gesture.CustomScaleGestureDetector;
import com.dradenor.sdk.player.controller.gesture.touch.adapter.IVideoTouchAdapter;

/**
 * 视频的，双指缩放手势的处理器
 */

public class VideoTouchScaleHandler implements CustomScaleGestureDetector.OnScaleGestureListener {

    private Context context;

    IVideoTouchAdapter touchAdapter;

    private float startSpan, currentSpan, lastSpan;

    private float scale = 1f;

    private float minScale = 1.0f;

    private float maxScale = 3.0f;

    private boolean scaling;

    protected boolean scaleEnded;

    private float focusX, focusY, curFocusX, curFocusY, prevFocusX, prevFocusY;

    public VideoTouchScaleHandler(Context context, IVideoTouchAdapter adapter) {
        this.context = context;
        this.touchAdapter = adapter;
    }

    private Matrix getViewTransform() {
        return isViewAvailable() ? touchAdapter.getTextureView().getTransform(null) : null;
    }

    private boolean isScaleAllowed(float scale) {
        return true;
    }

    private boolean isViewAvailable() {
        return touchAdapter.getTextureView() != null && touchAdapter.getTextureView().isAvailable();
    }

    private void applyScale(Matrix matrix, float scaleFactor, float px, float py) {
        // Scale is kept within [minScale, maxScale], and a step that would leave the range is
        // ignored. For example, scale 2.8 and factor 1.1 give 3.08, which is above 3, so the
        // matrix keeps its scale.
        if (scale - minScale < 0 || maxScale - scale < 0) {
            return;
        }
        float currentScale = scale * scaleFactor;
        if (currentScale - minScale < 0 || maxScale - currentScale < 0) {
            return;
        }

        scale = currentScale;
        matrix.postScale(scaleFactor, scaleFactor, px, py);
    }

    private boolean applyScaleGesture(CustomScaleGestureDetector detector) {
        // find scale factor
        float scaleFactor = currentSpan / lastSpan;
        Matrix matrix = getViewTransform();

        // The pan is applied even when applyScale rejected the step.
        if (touchAdapter.isFullScreen() && matrix != null) {
            applyScale(matrix, scaleFactor, focusX, focusY);
            matrix.postTranslate(detector.getFocusX() - prevFocusX, detector.getFocusY() - prevFocusY);
            applyTransform(matrix);
            return true;
        }

        return false;
    }

    private void applyTransform(Matrix matrix) {
        if (isViewAvailable()) {
            TextureView view = touchAdapter.getTextureView();
            view.setTransform(matrix);
            // A paused video draws no new frames, so the view is invalidated to show the new
            // transform.
            if (!touchAdapter.isPlaying()) {
                view.invalidate();
            }
        }
    }

    @Override
    public void onScaleEnd(CustomScaleGestureDetector detector) {
        if (scaling) {
            scaling = false;
            scaleEnded = true;
            touchAdapter.getTouchEndAnim().setScale(scale);
        }
    }

    @Override
    public boolean onScale(CustomScaleGestureDetector detector) {
        if (scaling) {
            currentSpan = detector.getCurrentSpan();

            curFocusX = detector.getFocusX();
            curFocusY = detector.getFocusY();

            // The previous focus and span advance only when the transform was applied, so a
            // skipped event's change carries into the next ratio.
            if (applyScaleGesture(detector)) {
                prevFocusX = curFocusX;
                prevFocusY = curFocusY;

                lastSpan = currentSpan;
            }
        }
        return false;
    }

    @Override
    public boolean onScaleBegin(CustomScaleGestureDetector detector) {
        // Without an available view, scaling stays false and later onScale calls do nothing.
        if (isViewAvailable()) {
            touchAdapter.getTouchEndAnim().cancel();
            scaling = true;
        }

        focusX = detector.getFocusX();
        focusY = detector.getFocusY();

        prevFocusX = focusX;
        prevFocusY = focusY;

        startSpan = detector.getCurrentSpan();
        lastSpan = startSpan;
        return true;
    }

    public float getScale() {
        return scale;
    }

    /**
     * isScaleAllowed accepts any scale, so this is always true.
     */
    public boolean isScaleValid() {
        return isScaleAllowed(scale);
    }
}
