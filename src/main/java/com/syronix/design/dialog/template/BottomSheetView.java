package com.syronix.design.dialog.template;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cg.BottomSheetCallback;

/**
 * Content of the custom bottom sheet: an optional title row with a close button, then the
 * caller's content view. Built in code; sizes are in px unless named dp.
 */
public class BottomSheetView extends LinearLayout {

    private final boolean fullWidth;
    private final FrameLayout titleRow;
    private final TextView titleView;
    private final TextView closeView;
    private final FrameLayout contentContainer;
    private BottomSheetCallback callback;

    public BottomSheetView(Activity activity, boolean fullWidth) {
        super(activity);
        this.fullWidth = fullWidth;
        setOrientation(VERTICAL);
        if (!fullWidth) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            float r = dp(16);
            bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
            setBackground(bg);
        }

        titleRow = new FrameLayout(activity);
        titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER);
        titleRow.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48), Gravity.CENTER));
        closeView = new TextView(activity);
        closeView.setText("\u2715");
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        closeView.setTextColor(0xFF999999);
        closeView.setGravity(Gravity.CENTER);
        closeView.setContentDescription("close");
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onClose();
            }
        });
        titleRow.addView(closeView, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.END | Gravity.CENTER_VERTICAL));
        titleRow.setVisibility(GONE);
        addView(titleRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        contentContainer = new FrameLayout(activity);
        addView(contentContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setBottomSheetCallBack(BottomSheetCallback callback) {
        this.callback = callback;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
        updateTitleRow();
    }

    public void setCloseBtn(boolean show) {
        closeView.setVisibility(show ? VISIBLE : GONE);
        updateTitleRow();
    }

    private void updateTitleRow() {
        boolean show = !TextUtils.isEmpty(titleView.getText()) || closeView.getVisibility() == VISIBLE;
        titleRow.setVisibility(show ? VISIBLE : GONE);
    }

    /** Replaces the content; null clears it. */
    public void setContentView(View content) {
        contentContainer.removeAllViews();
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            contentContainer.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setBottomSheetViewBackground(Drawable background) {
        setBackground(background);
    }

    public void setContentViewMargins(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) contentContainer.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        contentContainer.setLayoutParams(lp);
    }

    public void setSheetLayoutPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
