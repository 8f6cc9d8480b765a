/*
 * Second step of shareImage. It runs after the comment write, checks that the activity is still
 * usable and builds a WeChat image message. The message holds re-encoded image bytes, a 150x150
 * thumbnail and the file's path or URI, and goes to the scene stored in the parent
 * SendImageCallback. Any exception becomes a failure toast.
 */
package com.baidu.homework.share;

import android.app.Activity;

import app.callback.Callback2;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;

class SendImageReadyCallback implements Callback2 {
    final SendImageCallback parent;
    final WeakReference activityRef;
    final IWXAPI api;

    SendImageReadyCallback(SendImageCallback parent, WeakReference activityRef, IWXAPI api) {
        this.parent = parent;
        this.activityRef = activityRef;
        this.api = api;
    }

    public void onReady(Boolean ready) {
        final Activity activity = (Activity) activityRef.get();
        if (WeChatShareHelper.isActivityInvalid(activity)) {
            return;
        }
        try {
            final SendImageCallback outer = parent;
            WXImageObject imageObject = new WXImageObject();
            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = imageObject;
            // Bounded to 1280x1280 at JPEG quality 90. This is null when the file is missing or
            // cannot be decoded.
            imageObject.imageData = outer.helper.compressImageBytes(outer.file, 1280, 1280, 90);
            message.thumbData = outer.helper.buildThumbnail(outer.file);
            // Set as well as imageData, so WeChat gets both the bytes and a way to open the file.
            // See getShareFileUri for the URI and path choice.
            imageObject.imagePath = WeChatShareHelper.getShareFileUri(activity, api, outer.file);
            outer.helper.sendToScene(activity, api, message, outer.scene, "image");
        } catch (Exception ex) {
            final SendImageCallback outer = parent;
            outer.helper.showShareFailure(activity, outer.scene);
        }
    }

    @Override
    public void callback(Object result) {
        onReady((Boolean) result);
    }
}
