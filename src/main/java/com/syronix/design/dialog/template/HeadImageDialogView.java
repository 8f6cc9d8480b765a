package com.syronix.design.dialog.template;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cg.HeadImageCallback;

/**
 * Dialog template with a head image (from a drawable or loaded from a URL with Glide, optionally
 * circular), a title, a message and a cancel button.
 */
public class HeadImageDialogView extends LinearLayout {

    private final ImageView imageView;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView cancelView;
    private final String imageUrl;
    private final boolean circular;
    private HeadImageCallback callback;
    private int cornerRadius;

    public HeadImageDialogView(Activity activity, String title, String message, String imageUrl,
                               String placeholder, boolean circular) {
        super(activity);
        this.imageUrl = imageUrl;
        this.circular = circular;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(20);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(dp(16));
        setBackground(bg);

        imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setContentDescription(placeholder);
        imageView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onImageClick();
            }
        });
        addView(imageView, new LayoutParams(dp(96), dp(96)));

        titleView = text(activity, title, 18, 0xFF333333);
        messageView = text(activity, message, 14, 0xFF666666);
        cancelView = text(activity, "取消", 15, 0xFF999999);
        cancelView.setPadding(0, dp(16), 0, 0);
        cancelView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCancelClick();
            }
        });
        addView(titleView);
        addView(messageView);
        addView(cancelView);
        loadImage();
    }

    private TextView text(Activity activity, String text, int sp, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, dp(8), 0, 0);
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        tv.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private void loadImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        RequestOptions options = circular ? RequestOptions.circleCropTransform()
                : cornerRadius > 0 ? RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cornerRadius))
                : new RequestOptions();
        try {
            Glide.with(imageView).load(imageUrl).apply(options).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Text of the cancel button; empty hides it. */
    public void setCancelButton(String text) {
        if (text == null) {
            return;
        }
        cancelView.setText(text);
        cancelView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** A drawable shown instead of (or until) the URL image. */
    public void setImageDrawable(Drawable drawable) {
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    public void setHeadImageCallBack(HeadImageCallback callback) {
        this.callback = callback;
    }

    /** Rounded corners (px) for a non-circular URL image. */
    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
        loadImage();
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
