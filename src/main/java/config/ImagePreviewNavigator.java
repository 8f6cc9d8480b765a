package config;

import android.app.Activity;

/** Opens the app's full-screen image preview for a page. */
public interface ImagePreviewNavigator {
    void openImagePreview(Activity activity, String[] imageUrls, int currentPage, int mode);
}
