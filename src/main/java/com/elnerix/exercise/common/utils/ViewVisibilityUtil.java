/*
 * Provides a singleton and a static helper that switches a visible view to GONE. Null, INVISIBLE
 * or already GONE views are left untouched.
 */
package com.elnerix.exercise.common.utils;

import android.view.View;

/**
 * 视图可见性
 */
public final class ViewVisibilityUtil {
    public static final ViewVisibilityUtil INSTANCE;

    private ViewVisibilityUtil() {
    }

    static {
        INSTANCE = new ViewVisibilityUtil();
    }

    public static final void hideView(View view) {
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

}
