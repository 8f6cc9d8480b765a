/*
 * Handles the buttons of the crop flow's denial dialog. Both the cancel button and a successful
 * permission-checker result finish the request through the owning action's returnEmptyResult. In
 * either case the web side gets false with an empty path.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import android.app.Activity;

import webaction.ImageFetchCallback;

import app.dialog2.ToastUtils;

import settings.PermissionChecker;
import settings.PermissionCheckerBuilder;

class CropCameraPermissionDialogListener implements ToastUtils.DialogButtonListener {
    final CropCameraPermissionRequest request;
    final ImageFetchCallback callback;
    final Activity activity;

    CropCameraPermissionDialogListener(CropCameraPermissionRequest request, ImageFetchCallback callback, Activity activity) {
        this.request = request;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void OnLeftButtonClick() {
        // request.owner is the CropCameraPermissionAction that started the flow, so failure
        // reporting stays in one place.
        request.owner.returnEmptyResult(this.callback);
    }

    @Override
    public void OnRightButtonClick() {
        // Opens the permission checker; the empty result is reported only when the checker calls
        // onSuccess.
        PermissionChecker.with(this.activity).setup().enableCallback().onResult(new PermissionCheckerBuilder.ResultCallback() {
            @Override
            public void onSuccess() {
                CropCameraPermissionDialogListener.this.request.owner.returnEmptyResult(CropCameraPermissionDialogListener.this.callback);
            }
        }).start();
    }
}
