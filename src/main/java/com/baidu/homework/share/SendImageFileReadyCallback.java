/*
 * Second step of shareImageFile. It runs when the comment write reports back and sends an image
 * message to the chosen scene. The message points WeChat at the file by path or content URI and
 * carries only a small thumbnail, with no full image bytes.
 */
package com.baidu.homework.share;

import android.app.Activity;

import app.callback.Callback2;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;

class SendImageFileReadyCallback implements Callback2 {
    final SendImageFileCallback parent;
    final WeakReference activityRef;
    final IWXAPI api;

    SendImageFileReadyCallback(SendImageFileCallback parent, WeakReference activityRef, IWXAPI api) {
        this.parent = parent;
        this.activityRef = activityRef;
        this.api = api;
    }

    /**
     * The ready flag is not consulted, and the send goes ahead whatever it holds. A null,
     * finishing or destroyed activity ends the share with no message.
     */
    public void onReady(Boolean ready) {
        final Activity activity = (Activity) activityRef.get();
        if (WeChatShareHelper.isActivityInvalid(activity)) {
            return;
        }

        WXImageObject imageObject = new WXImageObject();
        try {
            final SendImageFileCallback outer = parent;
            // Gives a FileProvider URI when WeChat is new enough and a raw path otherwise. It
            // gives null for a missing file.
            imageObject.imagePath = WeChatShareHelper.getShareFileUri(activity, api, outer.file);
            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = imageObject;
            message.thumbData = outer.helper.buildThumbnail(outer.file);
            outer.helper.sendToScene(activity, api, message, outer.scene, "image");
        } catch (Exception ex) {
            final SendImageFileCallback outer = parent;
            outer.helper.showShareFailure(activity, outer.scene);
        }
    }

    @Override
    public void callback(Object result) {
        onReady((Boolean) result);
    }
}
