/*
 * Forwards each candidate point reported by the ZXing decoder to a ViewfinderView, which collects
 * the points for its next frame.
 */
package com.elnerix.exercise.scan.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderCallback implements ResultPointCallback {
    private final ViewfinderView view;

    public ViewfinderCallback(ViewfinderView view) {
        this.view = view;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        view.addPossibleResultPoint(point);
    }
}
