/*
 * Receives the cropper's outcome. A RESULT_OK result is passed to the owning action's
 * noopCameraResult. Any other result code is logged as a crop failure and reported through
 * returnEmptyResult.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import android.app.Activity;

import com.syronix.hybrid.util.NlogUtils;

import webaction.ImageFetchCallback;
import app.util3.ActivityRequest;
import crop.CropResultCallback;

class CropCameraResultListener implements CropResultCallback {
    final CropCameraPermissionRequest owner;
    final Activity activity;
    final ImageFetchCallback callback;

    CropCameraResultListener(CropCameraPermissionRequest owner, Activity activity, ImageFetchCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCropStart(int requestCode) {

    }

    @Override
    public void onCropResult(ActivityRequest activityRequest) {
        if (activityRequest.getResultCode() == Activity.RESULT_OK) {
            // owner.owner is the CropCameraPermissionAction behind the request.
            owner.owner.noopCameraResult(activity, callback);
        } else {
            // Any code other than RESULT_OK, including a user cancel, counts as failure and is
            // logged before the empty result is sent.
            NlogUtils.INSTANCE.statDeprecated("LIVE_UPLOAD_CROP_CAMERA_FAIL", 50, new Object[]{"from", "from_homework", "impl2", "1"});
            owner.owner.returnEmptyResult(callback);
        }
    }
}
