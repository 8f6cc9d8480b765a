/*
 * First step of an image share. prepareApi hands it the WeChat API, and a null API ends the share
 * silently. Otherwise ExifWriter.saveUserCommentAsync stores the comment in the file, and a
 * SendImageReadyCallback is passed along to build and send the message.
 */
package com.baidu.homework.share;

import android.app.Activity;

import app.callback.Callback2;
import app.share.ExifWriter;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.lang.ref.WeakReference;

class SendImageCallback implements Callback2 {
    final WeChatShareHelper helper;
    final Activity activity;
    final File file;
    final String comment;
    final WeChatShareHelper.ShareScene scene;

    SendImageCallback(WeChatShareHelper helper, Activity activity, File file, String comment, WeChatShareHelper.ShareScene scene) {
        this.helper = helper;
        this.activity = activity;
        this.file = file;
        this.comment = comment;
        this.scene = scene;
    }

    public void onApiReady(IWXAPI api) {
        if (api == null) {
            return;
        }
        // Only a weak reference goes through the asynchronous write, so the next stage can find
        // out whether the activity has since gone away.
        final WeakReference activityRef = new WeakReference(activity);
        ExifWriter.saveUserCommentAsync(file, comment, new SendImageReadyCallback(this, activityRef, api));
    }

    @Override
    public void callback(Object result) {
        onApiReady((IWXAPI) result);
    }
}
