/*
 * Shows an avatar with no decoration. Every bind overload ends in the Sex overload, which picks a
 * loading placeholder from the square flag. It then either shows the default avatar for an empty
 * URL or passes the URL on to the superclass loader. Calls to setSquare only affect binds made
 * after them.
 */
package com.baidu.homework.common.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.sapi2.social.config.Sex;
import com.bumptech.glide.Glide;

import app.login.LoginManager;

import image.ImageLoadCallback;
import image.ImageLoadOptions;

import app.resources3.CommonRes;

/**
 * 这个控件是一个无装饰角标的头像，只显示头像
 */
public class NoDecorAvatarView extends RecyclingImageView {

	public static enum AvatarSize {
		Small, Big
	}

	/**
	 * Shared by every instance; the overloads without a callback argument pass this one.
	 */
	private static ImageLoadCallback mCircleTrasformer = new ImageLoadOptions();
	private boolean isMe = false;
	private AvatarSize mLevel = AvatarSize.Small;

    private boolean isSquare;

    public NoDecorAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NoDecorAvatarView(Context context) {
		super(context);
		init();
	}

	@Override
	public void bind(String url) {
		bind(url, null);
	}

	public void bind(String url, Sex gender) {
		bind(url, gender, mCircleTrasformer);
	}

	public void bind(String url, int gender) {
		bind(url, gender, mCircleTrasformer);
	}

	public void bindLocalResource(int resId) {
		bindLocalResource(resId, mCircleTrasformer);
	}

	public void bind(String url, Sex gender, ImageLoadCallback trasformer) {
		// Null is treated the same as UNKNOWN, which is how the one-argument bind(url) gets here.
		if (gender == null || gender == Sex.UNKNOWN) {
			gender = Sex.UNKNOWN;
			if (isMe) {
				LoginManager.getInstance().getUserInfo();
			}
		}
		// The ring placeholder is used for round avatars; a square view swaps in the plain loading
		// placeholder.
		int defaultRes = CommonRes.uxc_placeholder_loading_ring;

        if (isSquare) {
            defaultRes = CommonRes.common_uxc_placeholder_loading;
        }

		// For a null or empty URL, any pending Glide load on this view is cleared first, so a late
		// result cannot replace the default avatar set next.
		if (TextUtils.isEmpty(url)) {
            Glide.with(getContext().getApplicationContext()).clear(this);
            defaultRes = CommonRes.uxc_img_default_avatar;
            setImageResource(defaultRes);
		} else {
			// The chosen placeholder goes into both resource slots of the superclass four-argument
			// bind.
			bind(url, defaultRes, defaultRes, trasformer);
		}

	}

	public void bind(String url, int gender, ImageLoadCallback trasformer) {
		// Only 2 maps to FEMALE; any other value, for example 0 or 1, becomes MALE.
		bind(url, gender == 2 ? Sex.FEMALE : Sex.MALE, trasformer);
	}

	public void bindLocalResource(int resId, ImageLoadCallback trasformer) {
		// Gives the superclass bind an empty URL with resId in both resource slots.
		bind("", resId, resId, trasformer);
	}

	private void init() {
		// FIT_XY stretches the image to the view bounds without keeping its aspect ratio.
		setScaleType(ScaleType.FIT_XY);
	}

	public NoDecorAvatarView setLevel(AvatarSize level) {
		mLevel = level;
		return this;
	}

	public NoDecorAvatarView setMe(boolean me) {
		isMe = me;
		return this;
	}

	public void setSquare(boolean square) {
		isSquare = square;
	}
}
