/*
 * Handles the buttons of the denial dialog raised by CameraPermissionRequest. The left (cancel)
 * button reports failure to the web callback at once. The right (settings) button opens the
 * permission checker and reports failure only when it calls onSuccess. Either path passes false
 * with an empty ImageFetchResult, and a null callback is skipped.
 */
package com.elnerix.exercise.activity.web.hybridimp;

import android.app.Activity;

import webaction.ImageFetchCallback;
import webaction.ImageFetchResult;

import app.dialog2.ToastUtils;

import settings.PermissionChecker;
import settings.PermissionCheckerBuilder;

class CameraPermissionDialogListener implements ToastUtils.DialogButtonListener {
    final CameraPermissionRequest request;
    final ImageFetchCallback callback;
    final Activity activity;

    CameraPermissionDialogListener(CameraPermissionRequest request, ImageFetchCallback callback, Activity activity) {
        this.request = request;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void OnLeftButtonClick() {
        // The web side still gets an answer on cancel, so its pending image request is closed
        // rather than left waiting.
        if (this.callback != null) {
            this.callback.fetchImgCallback(false, new ImageFetchResult());
        }

    }

    @Override
    public void OnRightButtonClick() {
        // Even on onSuccess the web side gets false with an empty result, because no image is
        // captured on this path.
        PermissionChecker.with(this.activity).setup().enableCallback().onResult(new PermissionCheckerBuilder.ResultCallback() {
            @Override
            public void onSuccess() {
                if (CameraPermissionDialogListener.this.callback != null) {
                    CameraPermissionDialogListener.this.callback.fetchImgCallback(false, new ImageFetchResult());
                }

            }
        }).start();
    }
}
