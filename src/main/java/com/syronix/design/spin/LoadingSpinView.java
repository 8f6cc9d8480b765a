package com.syronix.design.spin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Blocking loading overlay: a dark rounded rectangle with a spinner in the middle of the page.
 * While shown it swallows touches to the page below.
 */
public class LoadingSpinView extends FrameLayout {

    public LoadingSpinView(Context context) {
        this(context, null);
    }

    public LoadingSpinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        FrameLayout box = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(10));
        box.setBackground(bg);
        ProgressBar bar = new ProgressBar(context);
        box.addView(bar, new LayoutParams(dp(40), dp(40), Gravity.CENTER));
        addView(box, new LayoutParams(dp(88), dp(88), Gravity.CENTER));
        setVisibility(GONE);
    }

    /**
     * Adds a (hidden) overlay over the activity's content and returns it; call showLoading to show
     * it. Returns a detached view when the activity is finishing.
     */
    public static LoadingSpinView showLoadingRectangle(Activity activity) {
        LoadingSpinView view = new LoadingSpinView(activity);
        if (activity != null && !activity.isFinishing()) {
            View content = activity.findViewById(android.R.id.content);
            if (content instanceof ViewGroup) {
                ((ViewGroup) content).addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return view;
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        bringToFront();
    }

    /** Hides the overlay and removes it from the page. */
    public void dismissLoading() {
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
