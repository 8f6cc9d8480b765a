/*
 * Static helpers that set a view to gone, invisible or visible and hand back the same view, so
 * calls can be chained.
 */
package com.elnerix.exercise.common.ext;

import android.view.View;

public abstract class ViewExtKt
{
    /**
     * A null view comes back as null with no call made, and setVisibility runs only when the state
     * differs, so a view that is already gone is left alone; setInvisible and setVisible follow
     * the same steps.
     */
    public static final View setGone(View view) {
        if (view != null) {
            if ((view.getVisibility() == View.GONE)) {
                return view;
            }
        }
        if (view == null) {
            return view;
        }
        view.setVisibility(View.GONE);
        return view;
    }
    
    public static final View setInvisible(View view) {
        if (view != null) {
            if ((view.getVisibility() == View.INVISIBLE)) {
                return view;
            }
        }
        if (view == null) {
            return view;
        }
        view.setVisibility(View.INVISIBLE);
        return view;
    }
    
    public static final View setVisible(View view) {
        if (view != null) {
            if ((view.getVisibility() == View.VISIBLE)) {
                return view;
            }
        }
        if (view == null) {
            return view;
        }
        view.setVisibility(View.VISIBLE);
        return view;
    }
}
