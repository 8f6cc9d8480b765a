package com.syronix.design.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small label ("tag") text view of the design kit: a rounded background filled with one colour.
 */
public class TagTextView extends AppCompatTextView {

    /** Corner radius of 2dp, converted to pixels when bound. */
    public static final int TAG_RADIUS_2DP = 2;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Gives the tag a solid background of solidColor with corners of radiusDp (dp), plus a small
     * inner padding, and returns this view for chained calls.
     */
    public TagTextView bindSolidView(int solidColor, int radiusDp) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(solidColor);
        background.setCornerRadius(radiusDp * density);
        setBackground(background);
        int h = Math.round(4 * density);
        int v = Math.round(1 * density);
        setPadding(h, v, h, v);
        return this;
    }
}
