/*
 * Handles a camera request from the hybrid web layer in onActivityResult. When the activity is
 * still usable, it asks for the CAMERA permission through PermissionHelper with a rationale
 * message. Once that helper reports the permission allowed or granted, it hands off to a
 * CameraPermissionRequest, which asks again through PermissionUtils and shows a settings dialog on
 * denial. onPrepare does nothing.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import android.Manifest;
import android.app.Activity;

import util.ActivityUtil;

import webaction.CameraAction;
import webaction.CameraParams;
import webaction.ImageFetchCallback;
import app.permission.PermissionHelper;

public class CameraPermissionAction implements CameraAction {
    public CameraPermissionAction() {
    }

    @Override
    public void onPrepare(Activity activity, CameraParams params, ImageFetchCallback callback) {
    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, CameraParams params, final ImageFetchCallback callback) {
        // An invalid activity is skipped entirely, so in that case the web callback is never
        // invoked.
        if (!ActivityUtil.isInvalid(activity)) {
            String[] permissions = new String[]{Manifest.permission.CAMERA};
            // The request is built up front and captured by the adapter below, so the second
            // permission step reuses the same activity, callback and permission array.
            CameraPermissionRequest request = new CameraPermissionRequest(this, activity, callback, permissions);
            PermissionHelper.requestPermissions(activity, permissions, "相机将用于扫码、设置头像、客服等功能，请允许访问", new PermissionHelper.PermissionCallbackAdapter() {
                @Override
                public void onGranted() {
                    super.onGranted();
                    // onGranted routes through onAllowed, so both outcomes reach the single
                    // requestCameraPermission call.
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
