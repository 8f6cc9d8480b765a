/*
 * After a pinch gesture, slides the TextureView's transformed content back so it covers the view
 * or sits centred in it. setScale marks that a gesture changed the scale. start then cancels any
 * running slide, builds a ScaleEndAnimator from the current transform to a shifted one, and runs
 * it. When that animator finishes while it is still the current one, the scale state is reset, so
 * later start calls build no animator until setScale is called again.
 */
package com.dradenor.sdk.player.controller.gesture.touch.anim;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.TextureView;

import com.dradenor.sdk.player.controller.gesture.touch.adapter.IVideoTouchAdapter;

public class VideoTouchFixEndAnim implements IVideoTouchEndAnim {

    private IVideoTouchAdapter touchAdapter;

    private ValueAnimator animator;

    float scale = 1f;

    boolean scaleChanged = false;

    public VideoTouchFixEndAnim(final IVideoTouchAdapter touchAdapter) {
        this.touchAdapter = touchAdapter;
    }

    /**
     * Returns null when there is no TextureView or when the content needs no shift.
     */
    private ValueAnimator createFixAnimator() {
        TextureView view = touchAdapter.getTextureView();
        if (view == null) {
            return null;
        }

        final Matrix matrix = view.getTransform(null);

        final Matrix endMatrix = new Matrix();

        RectF viewRect = new RectF(0, 0, view.getWidth(), view.getHeight());

        float dx = 0;
        float dy = 0;
        endMatrix.set(matrix);

        RectF mapRect = new RectF(0, 0, view.getWidth(), view.getHeight());
        endMatrix.mapRect(mapRect);

        // Content is moved only when an edge of the mapped rectangle leaves a gap inside the view.
        if (mapRect.left > viewRect.left || mapRect.right < viewRect.right ||
                mapRect.top > viewRect.top || mapRect.bottom < viewRect.bottom) {

            // An axis no larger than the view is centred, and a larger one is pushed to close the
            // gap. For example, with view width 1000 and mapped left 50, right 2050, the width
            // 2000 exceeds 1000, so dx = 0 - 50 = -50.
            if (mapRect.width() <= viewRect.width()) {
                dx = viewRect.right / 2 - (mapRect.right + mapRect.left) / 2;
            } else if (mapRect.left > viewRect.left) {
                dx = viewRect.left - mapRect.left;
            } else if (mapRect.right < viewRect.right) {
                dx = viewRect.right - mapRect.right;
            }

            if (mapRect.height() <= viewRect.height()) {
                dy = viewRect.bottom / 2 - (mapRect.bottom + mapRect.top) / 2;
            } else if (mapRect.top > viewRect.top) {
                dy = viewRect.top - mapRect.top;
            } else if (mapRect.bottom < viewRect.bottom) {
                dy = viewRect.bottom - mapRect.bottom;
            }
        }

        endMatrix.postTranslate(dx, dy);

        if (dx == 0 && dy == 0) {
            return null;
        }

        ScaleEndAnimator endAnimator = new ScaleEndAnimator() {
            @Override
            protected void onFinished(ValueAnimator anim) {
                // An animator already cleared by cancel() fails this check, so only a run that
                // finished on its own resets the scale state.
                if (anim == animator) {
                    animator = null;
                    resetScale();
                }
            }

            @Override
            protected void applyMatrix(Matrix currentMatrix) {
                TextureView view = touchAdapter.getTextureView();
                if (view != null) {
                    view.setTransform(currentMatrix);
                }
            }
        };
        endAnimator.setMatrices(matrix, endMatrix);
        return endAnimator;
    }

    private void resetScale() {
        scaleChanged = false;
        scale = 1f;
    }

    @Override
    public void cancel() {
        // end() jumps to the final matrix and fires onAnimationEnd. The field is cleared first, so
        // that callback leaves the scale state alone.
        ValueAnimator running = animator;
        animator = null;
        if (running != null && (running.isRunning() || running.isStarted())) {
            running.end();
        }
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
        this.scaleChanged = true;
    }

    @Override
    public void start() {
        cancel();
        // If createFixAnimator returns null, scaleChanged stays true for the next start.
        if (scaleChanged) {
            animator = createFixAnimator();
            if (animator != null) {
                animator.start();
            }
        }
    }
}
