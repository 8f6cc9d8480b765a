/*
 * Resolves a remote preview image to a local file, then hands that file to LocalImageLoader. The
 * background step looks for a cached copy named by page position. If none exists, displayImage
 * downloads the URL while a loading view is shown. It then decodes the downloaded file on success,
 * or shows a failure toast.
 */
package com.elnerix.exercise.activity.web.hybridimp.imagebrowser;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetException;

import app.resource.StringRes;

import app.dialog2.ToastUtils;

import java.io.File;

public class RemoteImageLoader extends AsyncTask {
    View loadingView;
    Activity activity;
    PreviewTouchImageView imageView;
    String imagePath;
    @Override
    protected String doInBackground(Object... objects) {
        imagePath = (String)objects[0];
        int position = (Integer)objects[1];
        activity = (Activity)objects[2];
        imageView = (PreviewTouchImageView)objects[3];
        loadingView = (View)objects[4];
        // The cache name depends only on position; for example, position 2 looks for
        // cache_more_big_picture_path_2.jpg.
        File file = Net.getImageCacheFile(imagePath, "cache_more_big_picture_path_" + String.valueOf(position) + ".jpg");
        if (file != null && file.exists()) return file.getAbsolutePath();
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        displayImage((String)o);
    }

    /**
     * Runs on the UI thread through onPostExecute, so it can change view visibility directly.
     */
    protected void displayImage(String cachePath) {
        if (cachePath != null) {
            new LocalImageLoader().execute(cachePath, imageView);
        } else {
            setLoadingVisible(true);
            Net.download(activity, imagePath, new Net.SuccessListener<File>() {
                @Override
                public void onResponse(File response) {

                    setLoadingVisible(false);
                    // imagePath is replaced by the downloaded file's local path before decoding.
                    imagePath = response.getAbsolutePath();
                    new LocalImageLoader().execute(imagePath, imageView);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetException error) {
                    setLoadingVisible(false);
                    if (activity != null)
                        ToastUtils.showToast(activity, StringRes.image_preview_load_fail, false);

                }
            });
        }
    }

    void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            if (visible) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
    }
}
