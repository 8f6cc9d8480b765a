package image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Changes a loaded image before it is shown (for example crops it to a circle).
 */
public interface ImageTransformer {
    /** Returns the bitmap to show; may return source itself. */
    Bitmap transform(Context context, Bitmap source);
}
