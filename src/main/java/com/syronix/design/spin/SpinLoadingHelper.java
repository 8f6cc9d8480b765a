package com.syronix.design.spin;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Runs the design kit's frame-by-frame loading spinner (an animation-list drawable) in an image
 * view, and stops it.
 */
public final class SpinLoadingHelper {
    private SpinLoadingHelper() {
    }

    public static void startLoading(ImageView view, int animListRes) {
        if (view == null) {
            return;
        }
        view.setImageResource(animListRes);
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    public static void stopLoading(ImageView view) {
        if (view == null) {
            return;
        }
        Drawable drawable = view.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }
}
