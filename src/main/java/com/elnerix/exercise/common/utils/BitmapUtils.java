/*
 * Turns an image Uri into a size-limited JPEG temp file. compressImageToFile decodes a downsampled
 * bitmap and can rotate it upright from the EXIF orientation of a file path. It then re-encodes
 * the bitmap at falling JPEG quality until it fits the KB limit and writes the bytes to a
 * timestamped file in the temp directory. rotateBitmap shrinks its output when it runs out of
 * memory.
 */
package com.elnerix.exercise.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import file.UriUtils;
import image.BitmapDecoder;
import com.baidu.homework.common.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BitmapUtils {


    /**
     * Encodes first at the given quality. While the size in whole KB (integer division) is above
     * maxKB, it re-encodes at 95, 90, and so on down to 0. Example: with maxKB 200, a 310,000-byte
     * first encode is retried at 95; a 205,000-byte result counts as 200 KB and stops the loop.
     * After quality 0 the loop ends even if the output is still too large.
     */
    private static ByteArrayOutputStream compressToSize(int defatltQuality, int maxKB, Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, defatltQuality, baos);
        int options = 100;
        int length = baos.toByteArray().length;
        while (options > 0 && length / 1024 > maxKB) {
            baos.reset();
            options -= 5;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            length = baos.toByteArray().length;
        }
        return baos;
    }

    /**
     * Only 90, 180 and 270 degree rotations are applied; normal, undefined and mirrored
     * orientations leave the bitmap unchanged. Any throwable from reading EXIF is printed and the
     * input bitmap is returned. A null from rotateBitmap is passed through as is.
     */
    public static Bitmap rotateByExif(String path, Bitmap b) {
        try {
            if (!TextUtils.isEmpty(path)) {
                ExifInterface ei = new ExifInterface(path);
                int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                        || orientation == ExifInterface.ORIENTATION_ROTATE_180
                        || orientation == ExifInterface.ORIENTATION_ROTATE_270
                ) {
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                        b = rotateBitmap(b, 90);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                        b = rotateBitmap(b, 180);
                    } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        b = rotateBitmap(b, 270);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ExceptionInInitializerError error) {
            error.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return b;

    }

    /**
     * Each out-of-memory retry halves the scale again on top of the previous scale. For example, a
     * 4000×3000 bitmap turned 90 degrees is tried at 3000×4000, then 1500×2000, 750×1000 and
     * 375×500. If the last attempt also fails, it returns null.
     */
    private static Bitmap rotateBitmap(Bitmap src, int angle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle);
        try {
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            // 内存不足时缩小一半后重试.
            e.printStackTrace();
            try {
                matrix.postScale(0.5f, 0.5f);
                return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            } catch (OutOfMemoryError e1) {
                // 如果旋转失败了，则再尝试缩小一次.
                e1.printStackTrace();
                try {
                    matrix.postScale(0.5f, 0.5f);
                    return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                } catch (OutOfMemoryError e2) {
                    try {
                        matrix.postScale(0.5f, 0.5f);
                        return Bitmap.createBitmap(src, 0, 0, src.getWidth(),
                                src.getHeight(), matrix, true);
                    } catch (OutOfMemoryError e3) {
                        e3.printStackTrace();
                        return null;
                    }
                }
            }
        }

    }


    /**
     * Returns null for a null Uri, a failed decode or a failed write.
     * With isRotate and no path, the path is resolved from the Uri; if none is found,
     * rotation is skipped.
     */
    public static File compressImageToFile(Context context, Uri imageUri, String path, int reqWidth, int reqHeight, int quality, int maxKB, boolean isRotate) {
        if (imageUri == null) {
            return null;
        }
        Bitmap b = BitmapDecoder.decodeSampled(context, imageUri, reqWidth, reqHeight);
        if (b == null) {
            return null;
        }
        if (isRotate) {
            try {
                if (path == null) {
                    path = UriUtils.getPath(context, imageUri);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (path != null) {
                b = rotateByExif(path, b);
            }
        }
        // The name is "tmp-" plus the current time in milliseconds, then ".jpg".
        String prefix = "tmp-" + System.currentTimeMillis();
        String subName = ".jpg";
        File f = new File(FileUtils.getDir(FileUtils.DirType.TMP), prefix + subName);
        ByteArrayOutputStream baos = compressToSize(quality, maxKB, b);

        // A FileNotFoundException means the file never opened, so nothing is deleted. Any other
        // IOException during the write deletes the partial file. Both cases return null.
        try (FileOutputStream fos = new FileOutputStream(f)) {
            fos.write(baos.toByteArray());
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            f.delete();
            return null;
        }
        return f;
    }

}
