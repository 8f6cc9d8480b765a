package com.syronix.design.dialog.template;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cg.OperationCallback;

/**
 * Operation (promotion) dialog template: a rounded card with the message, and a close mark in the
 * top corner. A tap on the card reports onContentClick, the close mark onCloseClick.
 */
public class OperationDialogView extends FrameLayout {

    private final GradientDrawable background = new GradientDrawable();
    private OperationCallback callback;

    public OperationDialogView(Activity activity, String message) {
        super(activity);
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(dp(16));
        TextView content = new TextView(activity);
        content.setText(message);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.setTextColor(0xFF333333);
        content.setGravity(Gravity.CENTER);
        int pad = dp(24);
        content.setPadding(pad, dp(40), pad, pad);
        content.setBackground(background);
        content.setMinHeight(dp(160));
        content.setOnClickListener(v -> {
            if (callback != null) {
                callback.onContentClick();
            }
        });
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(activity);
        close.setText("\u2715");
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        close.setTextColor(0xFF999999);
        close.setGravity(Gravity.CENTER);
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCloseClick();
            }
        });
        addView(close, new LayoutParams(dp(40), dp(40), Gravity.TOP | Gravity.END));
    }

    public void setCornerRadius(int radius) {
        background.setCornerRadius(radius);
    }

    public void setOperationCallBack(OperationCallback callback) {
        this.callback = callback;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
