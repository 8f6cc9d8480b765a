/*
 * Entry point for a crop-camera request. onRequest checks that the activity is usable, calls
 * params.prepare(), then asks for CAMERA through PermissionHelper with a rationale. Once the
 * permission is allowed or granted, it delegates to CropCameraPermissionRequest, which runs a
 * second permission check and starts the cropper. returnEmptyResult is the shared failure exit
 * used by the dialog and crop listeners, and noopCameraResult is the hook the crop listener calls
 * after a RESULT_OK crop.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import android.Manifest;
import android.app.Activity;

import util.ActivityUtil;

import webaction.CropCameraAction;
import webaction.CameraParams;
import webaction.ImageFetchCallback;
import webaction.ImageFetchResult;
import app.permission.PermissionHelper;

public class CropCameraPermissionAction implements CropCameraAction {
    public CropCameraPermissionAction() {
    }

    /**
     * Reports failure with an ImageFetchResult whose path is set to the empty string rather than
     * left unset; a null callback is ignored.
     */
    final void returnEmptyResult(ImageFetchCallback callback) {
        ImageFetchResult result = new ImageFetchResult();
        result.setResultPath("");
        if (callback != null) {
            callback.fetchImgCallback(false, result);
        }

    }

    public void noopCameraResult(Activity activity, ImageFetchCallback fetchCallback) {
    }

    @Override
    public void onRequest(final Activity activity, CameraParams params, final ImageFetchCallback callback) {
        // An invalid activity returns before prepare() runs and without invoking the callback.
        if (!ActivityUtil.isInvalid(activity)) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            // prepare() runs before any permission prompt, so the params are set up even if the
            // user later denies.
            params.prepare();
            CropCameraPermissionRequest request = new CropCameraPermissionRequest(this, activity, callback, permissions);
            PermissionHelper.requestPermissions(activity, permissions, "相机将用于扫码、设置头像、客服等功能，请允许访问", new PermissionHelper.PermissionCallbackAdapter() {
                @Override
                public void onGranted() {
                    super.onGranted();
                    // onGranted routes through onAllowed, so both outcomes start the same second
                    // permission step.
                    this.onAllowed();
                }

                @Override
                public void onAllowed() {
                    super.onAllowed();
                    request.requestCameraPermission();
                }
            });
        }
    }
}
