package com.elnerix.exercise.activity.web.hybridimp.imagebrowser;

import android.app.Activity;
import android.content.Intent;

import config.ImagePreviewNavigator;

/**
 * Opens ImagePreviewActivity tagged with source "image_preview". A null activity opens nothing.
 */
public class ImagePreviewLauncher implements ImagePreviewNavigator {
    @Override
    public void openImagePreview(Activity activity, String[] imageUrls, int currentPage, int mode) {
        // mode 参数未使用
        if (activity != null) {
            Intent intent = ImagePreviewActivity.createShowIntent(activity, imageUrls, "image_preview", currentPage);
            activity.startActivity(intent);
        }
    }
}
