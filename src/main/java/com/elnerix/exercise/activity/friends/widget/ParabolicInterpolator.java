/*
 * Maps input t to 3.8t − 2.8t², so 0 gives 0 and 1 gives 1, peaking near 1.29 at t ≈ 0.68.
 */
package com.elnerix.exercise.activity.friends.widget;

import android.view.animation.Interpolator;

public final class ParabolicInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return 3.8f * input + -2.8f * (float) Math.pow(input, 2);
    }
}
