/*
 * Decodes, samples, scales, measures and saves Bitmaps. loadScaledBitmap reads the image bounds
 * first, then fits the requested box to the image's aspect ratio with computeTargetDimension. It
 * decodes with a power-of-two sample size from computeInSampleSize and then scales down exactly
 * with createScaledBitmap. decodeSampledBySize picks its sample size from a pixel budget instead
 * and decodes through decodeFileWithRetry, which doubles the sample size after an
 * OutOfMemoryError. The remaining helpers stand alone: JPEG encoding to bytes or to a file, and
 * decoding a resource or only an image's bounds.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;

import stats.StatReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap相关的工具函数
 */
public abstract class BitmapUtils {

    /**
     * Encodes the bitmap as JPEG into memory at the given quality, which Bitmap.compress takes in
     * the range 0–100, and returns the written bytes; a failure while closing the stream is only
     * printed.
     */
    public static byte[] compressToJpegBytes(Bitmap bmp, int compressQuality) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, compressQuality, bos);
        byte[] byteArray = bos.toByteArray();
        try {
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteArray;
    }

    /**
     * Tries to decode up to retryTimes times, doubling options.inSampleSize after each
     * OutOfMemoryError so every attempt needs about a quarter of the previous memory; a retryTimes
     * of zero or less goes straight to the plain Exception below.
     */
    public static Bitmap decodeFileWithRetry(String filePath, BitmapFactory.Options options, int retryTimes) throws Exception {
        while (retryTimes > 0) {
            try {
                return BitmapFactory.decodeFile(filePath, options);
            } catch (OutOfMemoryError e) {
                options.inSampleSize *= 2;
                retryTimes--;
                decodeFileWithRetry(filePath, options, retryTimes);
            }
        }

        throw new Exception();
    }

    /**
     * Computes the largest power-of-two sample size that does not exceed
     * the ratio between the source size and the render size.
     */
    static int computeInSampleSize(int inWidth, int inHeight, int renderWidth, int renderHeight) {
        double inSampleSize = 1;

        double widthRate = ((double) inWidth) / ((double) renderWidth);
        double heightRate = ((double) inHeight) / ((double) renderHeight);

        // The smaller ratio is used, so neither side falls below its render size; e.g. 4000x3000
        // rendered at 1000x1000 gives rates 4 and 3, min 3, and the loop goes 1 to 2 and stops
        // because 4 > 3, returning 2.
        double expectSample = Math.min(widthRate, heightRate);

        while (inSampleSize * 2 <= expectSample) {
            inSampleSize *= 2;
        }
        return (int) inSampleSize;
    }

    /**
     * 从资源中加载Bitmap，内存不足时返回null
     */
    public static Bitmap decodeResourceSafely(Context context, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // A fixed 100 KB scratch buffer is handed to the decoder for this one decode.
        options.inTempStorage = new byte[100 * 1024];
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeResource(context.getResources(), id, options);
            return bitmap;
        } catch (OutOfMemoryError ex) {
            // Only OutOfMemoryError is caught here; it is reported as a stat event and the method
            // falls through to return null.
            StatReporter.reportEvent("INIT_OOM_EEROR");
        }
        return null;
    }

    public static Point getImageSize(String path){
        Point p = new Point();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels; if the file
        // cannot be decoded, BitmapFactory leaves both at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        p.y = options.outHeight;
        p.x = options.outWidth;
        options.inJustDecodeBounds = false;
        return p;
    }

    /**
     * Returns the size for the first dimension so that the result fits inside the requested box
     * while keeping the source aspect ratio. Example with source 2000x1000: request (0, 500) gives
     * 2000*(500/1000) = 1000; request (1200, 500) has ratio 0.5, 1200*0.5 = 600 > 500, so it
     * becomes 500/0.5 = 1000; request (800, 500) stays 800. A request whose second dimension is 0
     * is returned unchanged.
     */
    public static int computeTargetDimension(
            int rawRequestDimension, int rawSecondDimension, int rawSrcDimension, int rawSecondSrcDimension) {
        if (rawRequestDimension == 0 && rawSecondDimension == 0) {
            return rawSrcDimension;
        }
        if (rawRequestDimension == 0) {
            return (int) ((double) rawSrcDimension * ((double) rawSecondDimension / (double) rawSecondSrcDimension));
        }
        if (rawSecondDimension != 0) {
            double aspectRatio = (double) rawSecondSrcDimension / rawSrcDimension;
            double secondDimension = rawSecondDimension;
            if (rawRequestDimension * aspectRatio > secondDimension) {
                rawRequestDimension = (int) (secondDimension / aspectRatio);
            }
        }
        return rawRequestDimension;
    }

    /**
     * Decodes with the default bitmap config, passing null as the preferred config.
     */
    public static Bitmap loadBitmap(File file, int requestWidth, int requestHeight) {
        return loadScaledBitmap(file, requestWidth, requestHeight, null);
    }

    public static Bitmap loadScaledBitmap(File srcFile, int requestWidth, int requstHeight, Bitmap.Config preferredConfig) {
        if (srcFile == null) return null;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            // This first pass only reads the image size, so targets can be computed before any
            // pixels are allocated.
            BitmapFactory.decodeFile(srcFile.getAbsolutePath(), opt);
            int imgWidth = opt.outWidth;
            int imgHeight = opt.outHeight;

            int targetWidth = computeTargetDimension(requestWidth, requstHeight, imgWidth, imgHeight);
            // The arguments are swapped so the same fitting rule yields the height.
            int targetHeight = computeTargetDimension(requstHeight, requestWidth, imgHeight, imgWidth);

            opt.inJustDecodeBounds = false;
            if (preferredConfig != null) opt.inPreferredConfig = preferredConfig;
            // Sampling only divides by powers of two, so the decoded bitmap can still be larger
            // than the target; the exact resize below handles that remainder.
            opt.inSampleSize = computeInSampleSize(imgWidth, imgHeight, targetWidth, targetHeight);
            Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getAbsolutePath(), opt);
            if (bitmap != null) {
                if (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight) {
                    // Both targets are clamped to at least 1 because createScaledBitmap rejects
                    // zero or negative sizes.
                    targetWidth = targetWidth > 0 ? targetWidth : 1;
                    targetHeight = targetHeight > 0 ? targetHeight : 1;
                    Bitmap dst = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                    // The sampled bitmap is recycled as soon as the scaled copy exists, and only
                    // the copy is returned.
                    bitmap.recycle();
                    bitmap = dst;
                }
            }
            return bitmap;
        } catch (OutOfMemoryError oom) {
            return null;
        }
    }

    /**
     * Decodes the file so that its pixel count is at most the given budget; a budget of zero or
     * less, or a null file, returns null.
     */
    public static Bitmap decodeSampledBySize(File file, long pixels) throws Exception {
        if (pixels <= 0 || file == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();

        int sampleSize = 1;
        // A budget of Integer.MAX_VALUE means no limit: the size probe is skipped and the sample
        // size stays 1.
        if (pixels != Integer.MAX_VALUE) {
            // Get image size
            BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
            sizeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), sizeOptions);

            int width = sizeOptions.outWidth;
            int height = sizeOptions.outHeight;
            sizeOptions.inJustDecodeBounds = false;

            long totalPixels = width * height;
            int i = 0;
            // Tries sample sizes 2, 4, 8 and so on until the sampled pixel count fits; e.g.
            // 4000x3000 = 12,000,000 with a budget of 2,000,000 gives 3,000,000 at 2 and 750,000
            // at 4, so 4 is used.
            while (totalPixels > pixels) {
                i++;
                sampleSize = (int) Math.pow(2, i);
                totalPixels = (width * height) / (sampleSize * sampleSize);
            }
        }

        options.inSampleSize = sampleSize;
        return decodeFileWithRetry(file.getAbsolutePath(), options, 8);
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, File file, int quality) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            // Any existing file is removed first, so createNewFile can succeed and the JPEG
            // replaces the old content.
            if (file.exists()) {
                file.delete();
            }
            if (file.createNewFile()) {
                fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            } else {
                // Throwing null raises a NullPointerException, which the catch below turns into a
                // false return when the file could not be created.
                throw null;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is flushed and closed in finally whether or not compress succeeded; a
            // failure there is only printed and does not change the result already chosen.
            try {
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
