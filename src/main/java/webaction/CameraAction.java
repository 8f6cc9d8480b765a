package webaction;

import android.app.Activity;

/** The app's hook for a page's camera request: before the camera opens and with its result. */
public interface CameraAction {
    void onPrepare(Activity activity, CameraParams params, ImageFetchCallback callback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, CameraParams params, ImageFetchCallback callback);
}
