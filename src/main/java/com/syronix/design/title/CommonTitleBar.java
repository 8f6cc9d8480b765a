package com.syronix.design.title;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Page title bar: back button on the left, centred title, optional right button(s), a thin
 * indeterminate progress bar and a bottom divider line. Clicks are reported with a position code:
 * {@link #LEFT_BUTTON} (81), {@link #RIGHT_BUTTON} (82), {@link #TITLE} (83), and right-array
 * buttons from {@link #RIGHT_ARRAY_BASE} (84) upward.
 */
public class CommonTitleBar extends RelativeLayout {

    public static final int LEFT_BUTTON = 81;
    public static final int RIGHT_BUTTON = 82;
    public static final int TITLE = 83;
    public static final int RIGHT_ARRAY_BASE = 84;

    public interface OnTitleBarClickListener {
        void onTitleBarClick(View v, int buttonPosition);
    }

    /** Row of right-side icon buttons made by setRightArrayButton. */
    public static class ButtonArray extends LinearLayout {
        public ButtonArray(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
        }

        public View getFirstButton() {
            return getChildCount() > 0 ? getChildAt(0) : null;
        }
    }

    private final FrameLayout leftContainer;
    private final ImageButton leftButton;
    private final TextView titleTextView;
    private final FrameLayout rightContainer;
    private final ImageButton rightButton;
    private final ProgressBar progressBar;
    private final View lineView;
    private OnTitleBarClickListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = dp(48);
        setMinimumHeight(height);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        leftContainer = new FrameLayout(context);
        leftContainer.setId(View.generateViewId());
        leftButton = new ImageButton(context);
        leftButton.setBackground(null);
        leftButton.setImageDrawable(AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material));
        leftButton.setContentDescription("back");
        leftButton.setOnClickListener(v -> dispatch(v, LEFT_BUTTON));
        leftContainer.addView(leftButton, new FrameLayout.LayoutParams(height, height));
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_START);
        lp.addRule(CENTER_VERTICAL);
        addView(leftContainer, lp);

        rightContainer = new FrameLayout(context);
        rightContainer.setId(View.generateViewId());
        rightButton = new ImageButton(context);
        rightButton.setBackground(null);
        rightButton.setVisibility(GONE);
        rightButton.setOnClickListener(v -> dispatch(v, RIGHT_BUTTON));
        rightContainer.addView(rightButton, new FrameLayout.LayoutParams(height, height));
        lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        lp.addRule(ALIGN_PARENT_END);
        lp.addRule(CENTER_VERTICAL);
        addView(rightContainer, lp);

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setTextColor(0xFF333333);
        titleTextView.setGravity(Gravity.CENTER);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(android.text.TextUtils.TruncateAt.END);
        titleTextView.setOnClickListener(v -> dispatch(v, TITLE));
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.leftMargin = height;
        lp.rightMargin = height;
        lp.addRule(CENTER_IN_PARENT);
        addView(titleTextView, lp);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(GONE);
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(2));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(progressBar, lp);

        lineView = new View(context);
        lineView.setBackgroundColor(0xFFEEEEEE);
        lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(lineView, lp);
    }

    private void dispatch(View v, int position) {
        if (listener != null) {
            listener.onTitleBarClick(v, position);
        }
    }

    public void setTitleBarClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getLineView() {
        return lineView;
    }

    public ImageButton getLeftButton() {
        return leftButton;
    }

    /** Replaces the right side with a text button (clicks report RIGHT_BUTTON) and returns it. */
    public TextView setRightTextView() {
        rightContainer.removeAllViews();
        TextView text = new TextView(getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setTextColor(0xFF333333);
        text.setGravity(Gravity.CENTER);
        text.setPadding(dp(12), 0, dp(12), 0);
        text.setOnClickListener(v -> dispatch(v, RIGHT_BUTTON));
        rightContainer.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        return text;
    }

    /** Replaces the right side with one icon button per drawable id. */
    public ButtonArray setRightArrayButton(int[] iconRes) {
        rightContainer.removeAllViews();
        ButtonArray array = new ButtonArray(getContext());
        if (iconRes != null) {
            for (int i = 0; i < iconRes.length; i++) {
                ImageButton b = new ImageButton(getContext());
                b.setBackground(null);
                b.setImageResource(iconRes[i]);
                final int position = RIGHT_ARRAY_BASE + i;
                b.setOnClickListener(v -> dispatch(v, position));
                array.addView(b, new LinearLayout.LayoutParams(dp(44), dp(48)));
            }
        }
        rightContainer.addView(array);
        return array;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
