package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images from a content/file Uri, sampled down to about the size asked for.
 */
public abstract class BitmapDecoder {

    /**
     * Largest power-of-two sample size that keeps both sides at or above the requested size.
     * A request of 0 or less for a side ignores that side.
     */
    public static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 && reqHeight <= 0) {
            return sample;
        }
        while ((reqWidth <= 0 || width / (sample * 2) >= reqWidth)
                && (reqHeight <= 0 || height / (sample * 2) >= reqHeight)) {
            sample *= 2;
        }
        return sample;
    }

    /** Returns null when the Uri cannot be opened or is not an image. */
    public static Bitmap decodeSampled(Context context, Uri uri, int reqWidth, int reqHeight) {
        if (context == null || uri == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | SecurityException e) {
            return null;
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight, reqWidth, reqHeight);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, opts);
        } catch (IOException | SecurityException | OutOfMemoryError e) {
            return null;
        }
    }
}
