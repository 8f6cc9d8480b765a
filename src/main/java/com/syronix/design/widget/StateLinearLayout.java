package com.syronix.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that shows its state: dimmed while pressed, faded while disabled. Its children
 * follow its enabled state.
 */
public class StateLinearLayout extends LinearLayout {

    public StateLinearLayout(Context context) {
        super(context);
    }

    public StateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
        updateAlpha();
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        updateAlpha();
    }

    private void updateAlpha() {
        setAlpha(!isEnabled() ? 0.4f : isPressed() ? 0.7f : 1f);
    }
}
