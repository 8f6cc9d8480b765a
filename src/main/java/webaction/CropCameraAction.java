package webaction;

import android.app.Activity;

/** The app's hook for a page's request to take a photo and crop it. */
public interface CropCameraAction {
    void onRequest(Activity activity, CameraParams params, ImageFetchCallback callback);
}
