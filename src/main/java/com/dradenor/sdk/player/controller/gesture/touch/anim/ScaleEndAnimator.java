/*
 * Animates a view transform between two matrices by interpolating their nine values. A subclass
 * supplies applyMatrix to push each in-between matrix to the view, and onFinished to react when
 * the run ends. setMatrices must be given two non-null matrices before start, because that call
 * fills the value arrays and configures the 0-to-1 float animation. Each frame then goes through
 * onAnimationUpdate to applyFraction.
 */
package com.dradenor.sdk.player.controller.gesture.touch.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;

abstract public class ScaleEndAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    protected abstract void onFinished(ValueAnimator animator);

    protected abstract void applyMatrix(Matrix currentMatrix);

    private Matrix startMatrix = new Matrix();

    private Matrix endMatrix = new Matrix();

    private Matrix currentMatrix = new Matrix();

    private float[] startValues, endValues, currentValues;

    /**
     * Linearly interpolates each entry; for example, a translate-x going from 40 to 0 is 30 at
     * fraction 0.25.
     */
    public void applyFraction(float fraction) {
        if (startMatrix != null && endMatrix != null) {
            for (int i = 0; i < 9; i++) {
                currentValues[i] = startValues[i] + (endValues[i] - startValues[i]) * fraction;
            }
            currentMatrix.setValues(currentValues);
            applyMatrix(currentMatrix);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onFinished(this);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        applyFraction((Float) animation.getAnimatedValue());
    }

    protected void setupAnimator() {
        // The animated value runs from 0 to 1 over 100 ms and serves directly as the interpolation
        // fraction.
        setFloatValues(0, 1);
        setDuration(100);
        addUpdateListener(this);
        addListener(this);
    }

    public void setMatrices(Matrix start, Matrix end) {
        startMatrix = start;
        endMatrix = end;
        currentMatrix.reset();

        if (startMatrix != null && endMatrix != null) {
            startValues = new float[9];
            startMatrix.getValues(startValues);

            endValues = new float[9];
            endMatrix.getValues(endValues);

            currentValues = new float[9];

            setupAnimator();
        }
    }
}
