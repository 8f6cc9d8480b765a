/*
 * Turns Base64-encoded image data into a Drawable scaled from a stated source density to the
 * screen's density, returning null if any step throws.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

import app.crypto.Base64Codec;

public abstract class DrawableUtils {
    public static Drawable decodeDrawable(String base64, Context context) {
        // Assumes the image was authored at 480 dpi.
        return DrawableUtils.decodeDrawableWithDensity(base64, context, 480);
    }

    public static Drawable decodeDrawableWithDensity(String base64, Context context, int density) {
        BitmapDrawable drawable = null;
        ByteArrayInputStream in = null;
        try {
            in = new ByteArrayInputStream(Base64Codec.decode(base64));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Non-positive densities fall back to 240. BitmapFactory scales by
            // inTargetDensity/inDensity, so a 480-dpi source on a 240-dpi screen decodes at half
            // width and height.
            options.inDensity = density <= 0 ? 240 : density;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable throwable) {
        } finally {
            DrawableUtils.closeQuietly(in);
        }
        return drawable;
    }

    /**
     * Null-safe close that swallows any error thrown by close.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable throwable) {
            }
        }
    }
}
