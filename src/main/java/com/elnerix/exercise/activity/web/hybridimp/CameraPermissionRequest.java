/*
 * Second permission step for CameraPermissionAction: it asks for the stored permissions through
 * PermissionUtils. On denial, it shows a confirm dialog with a cancel button and a settings
 * button, whose clicks go to CameraPermissionDialogListener.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import android.app.Activity;

import webaction.ImageFetchCallback;

import permission.PermissionUtils;

import app.dialog2.ToastUtils;

class CameraPermissionRequest {
    final CameraPermissionAction owner;
    final Activity activity;
    final ImageFetchCallback callback;
    final String[] permissions;

    /**
     * The permissions array is the same one the action passed to PermissionHelper, so both steps
     * ask for the same set.
     */
    CameraPermissionRequest(CameraPermissionAction owner, Activity activity, ImageFetchCallback callback, String[] permissions) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
        this.permissions = permissions;
    }

    void requestCameraPermission() {
        // Each denial builds a new listener bound to this request, its callback and its activity,
        // so the dialog reports to the caller that started the flow.
        PermissionUtils.requestWithCallbacks(this.activity, (granted) -> {
        }, (denied) -> {
            (new ToastUtils()).showConfirmDialog(
                    activity,
                    "温馨提示",
                    "取消",
                    "去设置",
                    new CameraPermissionDialogListener(this, callback, activity),
                    "相机将用于扫码、设置头像、客服等功能，请允许访问",
                    false,
                    false,
                    null
            );
        }, permissions);
    }
}
