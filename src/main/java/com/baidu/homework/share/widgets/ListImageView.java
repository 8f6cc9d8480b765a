/*
 * Sizes an image view to an image's aspect ratio within pixel bounds, then shows the image. The
 * String overload reads the image size through BitmapUtils and passes it to calcLayoutParams. It
 * applies the returned params and decodes a bitmap at that size. The PictureSource overloads fill
 * in the default placeholder drawables and delegate to the five-argument form, which calls bind
 * with the loading and error drawables. The bounds start from dp defaults in init and can be
 * changed with setMaxRect and setMinRect.
 */
package com.baidu.homework.share.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.utils.BitmapUtils;
import com.baidu.homework.share.DrawableIds;

import java.io.File;
import java.io.Serializable;

import image.ImageLoadCallback;
import v2.DensityUtil;

/**
 * 列表图片的自适应：根据图片宽高计算需要的视图宽高
 */
public class ListImageView extends RecyclingImageView {
    public ListImageView(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
        // Converts the default dp bounds to pixels before any setPicture call reads them.
        init();
    }

    public void setPicture(final PictureSource url) {
        setPicture(url, LOADING_DEFAULT_DRAWABLE, ERROR_DEFAULT_DRAWABLE, false);
    }

    public void setPicture(final PictureSource url, final ImageLoadCallback callback) {
        setPicture(url, LOADING_DEFAULT_DRAWABLE, ERROR_DEFAULT_DRAWABLE, false, callback);
    }

    public void setPicture(final PictureSource url, final boolean isNeedCache) {
        setPicture(url, LOADING_DEFAULT_DRAWABLE, ERROR_DEFAULT_DRAWABLE, isNeedCache);
    }

    public void setPicture(String imageUrl) {
        Point point = BitmapUtils.getImageSize(imageUrl);
        // calcLayoutParams changes and returns the view's existing layout params, so the view must
        // already have params, for example from inflation.
        ViewGroup.LayoutParams layoutParams = calcLayoutParams(point.x, point.y);
        setLayoutParams(layoutParams);
        //先读出来再进行缩放
        try {
            // Decodes to the computed size, which already includes padding. On failure the stack
            // trace is printed and the previous image stays.
            Bitmap bitmap = BitmapUtils.loadBitmap(new File(imageUrl),
                    layoutParams.width, layoutParams.height);
            this.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPicture(final PictureSource url, int loadingDefault, int errorDefault, boolean isNeedCache) {
        setPicture(url, loadingDefault, errorDefault, isNeedCache, null);
    }


    public void setPicture(final PictureSource url, int loadingDefault, int errorDefault, boolean isNeedCache,
                           ImageLoadCallback callback) {
        String originUrl = "";
        bind(originUrl, loadingDefault, errorDefault);
    }

    /**
     * The loading and error states share one placeholder drawable.
     */
    private final int ERROR_DEFAULT_DRAWABLE = DrawableIds.common_image_list_placeholder_loading;
    private final int LOADING_DEFAULT_DRAWABLE = ERROR_DEFAULT_DRAWABLE;


    /**
     * Bounds in pixels; the constants below are their dp defaults.
     */
    private float maxHeight, minHeight, maxWidth, minWidth;
    private static final float MAX_HEIGHT = 100f;
    private static final float MIN_HEIGHT = 50f;
    private static final float MAX_WIDTH = 260f;
    private static final float MIN_WIDTH = 50f;
    private final ScaleType defaultScaleType = ScaleType.CENTER_INSIDE; // 默认拉伸情况


    /**
     * 根据图片宽高计算视图宽高和拉伸方式：
     * 宽高都小于最小值时，高固定为最小值，宽按比例缩放；
     * 图片过高或过宽时，按最大值/最小值固定尺寸并裁切；
     * 其他情况按比例缩放到最大高度或最大宽度以内。
     */
    private ViewGroup.LayoutParams calcLayoutParams(float w, float h) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Small image in both directions, e.g. 20x40 with a minimum height of 50: height becomes
        // 50 and width 50/40*20 = 25.
        if (w < minWidth && h < minHeight) {//当宽高都小于最小值时, 高固定放到最小值
            setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.FIT_START);  // 默认拉伸情况
            layoutParams.height = (int) (minHeight);
            layoutParams.width = (int) (minHeight / h * w);
        } else if (h / w >= maxHeight / minWidth) { //图片过高时裁切
            setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.CENTER_CROP);
            layoutParams.height = (int) (maxHeight);
            layoutParams.width = (int) (minWidth);
        } else if (w / h >= maxWidth / minHeight) {
            setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.CENTER_CROP);
            layoutParams.width = (int) maxWidth;
            layoutParams.height = (int) minHeight;
        } else if (h / w >= maxHeight / maxWidth) {
            setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.FIT_START);
            layoutParams.height = (int) (maxHeight);
            layoutParams.width = (int) (maxHeight / h * w);
        } else if (h / w < maxHeight / maxWidth) {
            setScaleTypes(defaultScaleType, defaultScaleType, ScaleType.FIT_START);
            layoutParams.width = (int) maxWidth;
            layoutParams.height = (int) (maxWidth / w * h);
        }
        // Padding is added on top, so the content area keeps the computed size.
        layoutParams.width = layoutParams.width + getPaddingLeft() + getPaddingRight();
        layoutParams.height = layoutParams.height + getPaddingTop() + getPaddingBottom();
        return layoutParams;
    }

    /**
     * 按默认的最大/最小尺寸初始化（dp转px）
     */
    private void init() {
        // The dp bounds scale with screen density once converted.
        maxHeight = DensityUtil.dp2px(MAX_HEIGHT);
        minHeight = DensityUtil.dp2px(MIN_HEIGHT);
        maxWidth = DensityUtil.dp2px(MAX_WIDTH);
        minWidth = DensityUtil.dp2px(MIN_WIDTH);
    }

    /**
     * Arguments are in dp and take effect on the next setPicture(String) call.
     */
    public void setMaxRect(int maxWidth,int maxHeight){
        this.maxWidth=DensityUtil.dp2px(maxWidth);
        this.maxHeight=DensityUtil.dp2px(maxHeight);
    }
    public void setMinRect(int minWidth,int minHeight){
        this.minWidth=DensityUtil.dp2px(minWidth);
        this.minHeight=DensityUtil.dp2px(minHeight);
    }
    public abstract class PictureSource implements Serializable{}
}
