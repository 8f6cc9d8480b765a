package crop;

import app.util3.ActivityRequest;

/** Hears a crop-camera run: when it starts and its activity result. */
public interface CropResultCallback {
    void onCropStart(int requestCode);

    void onCropResult(ActivityRequest activityRequest);
}
