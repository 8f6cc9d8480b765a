/*
 * Decodes a local image file off the UI thread and puts it into a preview image view on
 * completion.
 */
package com.elnerix.exercise.activity.web.hybridimp.imagebrowser;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.homework.common.utils.BitmapUtils;

import v2.DensityUtil;

import java.io.File;

public class LocalImageLoader extends AsyncTask<Object, Void, Void> {
    Bitmap bitmap;
    PreviewTouchImageView imageView;
    @Override
    protected Void doInBackground(Object... objects) {
        // Arguments by position: the file path, then the target view.
        String imgPath = (String) objects[0];
        imageView = (PreviewTouchImageView) objects[1];
        try {
            // The pixel budget is 1.5 times the screen area: 1080 by 1920 gives 2,073,600, so the
            // limit passed is 3,110,400.
            int screenArea = DensityUtil.getScreenWidth() * DensityUtil.getScreenHeight();
            bitmap = BitmapUtils.decodeSampledBySize(new File(imgPath), (long) (screenArea * 1.5));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        showBitmap(aVoid);
    }

    protected void showBitmap(Void aVoid) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        try {
            imageView.setImageBitmap(bitmap);
            // Zoom is reset to 1 for the newly set bitmap.
            imageView.setZoom(1);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
