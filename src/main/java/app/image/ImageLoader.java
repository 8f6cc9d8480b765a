/*
 * Contract for loading an image from a Uri into an ImageView, for a variant that also takes a
 * drawable resource id and a fallback Drawable, and for resuming with a Context.
 */
package app.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 图像加载器接口
 */
public interface ImageLoader {

    void loadInto(Context context, int category, int min, ImageView target, Uri uri);

    void resume(Context context);

    void loadPlaceholder(Context context, int drawable, Drawable defaultImage,
                         ImageView target, Uri uri);
}
