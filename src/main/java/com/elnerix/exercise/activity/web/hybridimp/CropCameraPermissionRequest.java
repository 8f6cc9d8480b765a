/*
 * Second step of the crop-camera flow: it asks for the stored permissions through PermissionUtils.
 * When they are granted, it starts the shared CameraCropper with a CropCameraResultListener. When
 * they are denied, it shows a confirm dialog driven by CropCameraPermissionDialogListener.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import android.app.Activity;

import webaction.ImageFetchCallback;
import crop.CameraCropper;

import permission.PermissionUtils;

import app.dialog2.ToastUtils;

class CropCameraPermissionRequest {
    /**
     * Back-reference both listeners use to reach returnEmptyResult and noopCameraResult.
     */
    final CropCameraPermissionAction owner;
    final Activity activity;
    final ImageFetchCallback callback;
    final String[] permissions;

    CropCameraPermissionRequest(CropCameraPermissionAction owner, Activity activity, ImageFetchCallback callback, String[] permissions) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
        this.permissions = permissions;
    }

    void requestCameraPermission() {
        PermissionUtils.requestWithCallbacks(activity, (granted) -> {
            // The cropper is reached through getInstance(), and the listener carries this request
            // so its outcome is routed back to the owning action.
            CameraCropper.getInstance().startCrop(activity, new CropCameraResultListener(
                    this,
                    activity,
                    this.callback
            ));
        }, (denied) -> {
            (new ToastUtils()).showConfirmDialog(
                    this.activity,
                    "温馨提示",
                    "取消",
                    "去设置",
                    new CropCameraPermissionDialogListener(this, this.callback, this.activity),
                    "相机将用于扫码、设置头像、客服等功能，请允许访问",
                    false,
                    false,
                    null
            );
        }, permissions);
    }
}
